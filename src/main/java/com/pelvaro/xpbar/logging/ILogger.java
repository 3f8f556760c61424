/*
 * Logging contract with verbose, debug, info, warning and error levels, each with or without a
 * tag, plus exception logging and default-tag control.
 */
package com.pelvaro.xpbar.logging;

public interface ILogger {
	public void v(String tag, String msg);

	public void v(String msg);

	public void d(String tag, String msg);

	public void d(String msg);

	public void i(String tag, String msg);

	public void i(String msg);

	public void w(String tag, String msg);

	public void w(String msg);

	public void e(String tag, String msg);

	public void e(String msg);

	public void e(Exception e);
	
	public void setDefaultTag(String tag);
	
	public String getLastTag();
}
