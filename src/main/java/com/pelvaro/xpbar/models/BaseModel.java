/*
 * Base for ORM-backed models. It injects a database manager and loggers on construction, then
 * saves or deletes through the subclass's Dao. SQL errors go to the exception logger instead of
 * being thrown.
 */
package com.pelvaro.xpbar.models;

import com.j256.ormlite.dao.Dao;
import com.pelvaro.xpbar.RaiseTheBarApplication;
import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.logging.ExceptionLogger;
import com.pelvaro.xpbar.logging.ILogger;

import java.sql.SQLException;

import javax.inject.Inject;

public abstract class BaseModel {
	@Inject
	protected DatabaseManager db;

	@Inject
	protected ILogger log;

	@Inject
	protected ExceptionLogger eLog;

	/**
	 * Injection runs before subclass field initializers, so an injected field that also has an
	 * initializer would be overwritten.
	 */
	public BaseModel() {
		RaiseTheBarApplication.getApplicationGraph().inject(this);
	}

	protected abstract Dao getDao();

	/**
	 * Update or insert
	 */
	public void save() {
		try {
			this.getDao().createOrUpdate(this);
		} catch (SQLException e) {
			eLog.exception(e);
		}
	}

	/**
	 * Remove the underlying row corresponding to this object
	 */
	public void remove() {
		try {
			this.getDao().delete(this);
		} catch (SQLException e) {
			eLog.exception(e);
		}
	}
}
