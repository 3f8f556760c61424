/*
 * Declares a type with no fields or methods, so its instances carry no data.
 */
package com.pelvaro.xpbar.models.nonpersisted;

public class NetworkResponse {
}
