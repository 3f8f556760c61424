/*
 * ILogger that drops every message and tag call, so only exceptions still go on to BugSense.
 */
package com.pelvaro.xpbar.logging;

import com.bugsense.trace.BugSenseHandler;

/*
 * Used to stub out debug logging
 */
public class LoggerStub implements ILogger {

	@Override
	public void v(String tag, String msg) {}

	@Override
	public void v(String msg) {}

	@Override
	public void d(String tag, String msg) {}

	@Override
	public void d(String msg) {}

	@Override
	public void i(String tag, String msg) {}

	@Override
	public void i(String msg) {}

	@Override
	public void w(String tag, String msg) {}

	@Override
	public void w(String msg) {}

	@Override
	public void e(String tag, String msg) {}

	@Override
	public void e(String msg) {}

	@Override
	public void e(Exception e) {
		//exceptions are still sent to BugSense
		BugSenseHandler.sendException(e);
	}

	/**
	 * The tag is thrown away, so getLastTag never reflects it.
	 */
	@Override
	public void setDefaultTag(String tag) {}

	/**
	 * An empty string is returned because no tag is ever stored.
	 */
	@Override
	public String getLastTag() {
		return "";
	}

}
