package com.pelvaro.xpbar.interfaces;

/**
 * Header control passes its single action through this method.
 */
public interface HeaderListener {
	/**
	 * Do current action: set entry amount or create new bar
	 */
	public void currentAction();
}
