/*
 * Stand-in for Helpshift's HSCallable (com.helpshift), which no registry serves: the callback
 * that supplies a conversation's metadata.
 */
package com.helpshift;

import java.util.HashMap;

public interface HSCallable {
	HashMap<String, String> call();
}
