/*
 * Empty ORMLite table entity with no fields or behavior.
 */
package com.pelvaro.xpbar.models;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class User {

}
