package com.pelvaro.xpbar.logging;

import com.bugsense.trace.BugSenseHandler;

/*
 * Sends exceptions to the BugSense tracker
 */
public class ExceptionLogger {
	/**
	 * Forwards the exception to BugSense; nothing is logged locally.
	 */
	public void exception(Exception e) {
		BugSenseHandler.sendException(e);
	}
}
