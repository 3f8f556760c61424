package com.pelvaro.xpbar;

import com.pelvaro.xpbar.database.DatabaseManager;

import java.lang.reflect.Field;

/**
 * The application of every test (robolectric.properties): Robolectric keeps the app's static state
 * from one test to the next, where Android would start a fresh process. The database manager of
 * the last test is dropped first, so RaiseTheBarApplication.onCreate opens this test's database.
 */
public class TestApplication extends RaiseTheBarApplication {

	@Override
	public void onCreate() {
		try {
			Field instance = DatabaseManager.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		super.onCreate();
	}
}
