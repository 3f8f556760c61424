/*
 * Checks TimeUtils' formatting and day and week helpers against fixed millisecond values, that
 * Utils.ding releases the media player it creates, and that DatabaseHelper upgrades a version 3
 * database without losing its rows. The sound test needs TestSupport.hostMedia so the shadow
 * player accepts any source. The upgrade test must close the shared database helper and delete its
 * file before it builds the old schema under the same name.
 */
package com.pelvaro.xpbar;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvaro.xpbar.database.DatabaseHelper;
import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.models.Task;
import com.pelvaro.xpbar.utils.TimeUtils;
import com.pelvaro.xpbar.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	/**
	 * One day in milliseconds, 86,400,000.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	@Test
	public void timeFormats() {
		// 5,025,000 ms is 3,600,000 + 23 × 60,000 + 45 × 1,000, so 1 h 23 m 45 s; minus one minute
		// keeps the sign in front of a zero hour.
		assertEquals("1h 23m 45s", TimeUtils.convertLongToTimeForCounter(5025000));
		assertEquals("-0h 01m 00s", TimeUtils.convertLongToTimeForCounter(-60000));
		assertEquals("1:23:45", TimeUtils.convertLongToTimeForCounterNoLabels(5025000));
		assertEquals("1h 23m", TimeUtils.convertLongToTimeForStats(5025000, false));
		assertEquals("1h 23m 45s", TimeUtils.convertLongToTimeForStats(5025000, true));
		// 5,400,000 ms is 90 minutes, split into 1 hour and 30 minutes.
		assertEquals("1", TimeUtils.getHoursFromTimeStamp(5400000));
		assertEquals("30", TimeUtils.getMinutesFromTimeStamp(5400000));
	}

	@Test
	public void dayAndWeekChecks() {
		Date now = new Date();
		assertTrue(TimeUtils.sameDay(now, TimeUtils.getDateFromDayOffset(0)));
		assertFalse(TimeUtils.sameDay(now, TimeUtils.getDateFromDayOffset(-1)));
		assertFalse(TimeUtils.sameDay(now, null));
		assertTrue(TimeUtils.thisWeek(now));
		// Seven days is a whole week, so the date can't share the current week.
		assertFalse(TimeUtils.thisWeek(new Date(now.getTime() - 7 * DAY)));
		assertFalse(TimeUtils.thisWeek(null));
	}

	@Test
	public void dingReleasesItsPlayerOnceTheSoundHasPlayed() {
		TestSupport.hostMedia();
		final List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		Utils.ding();
		// Advancing the main looper's clock two seconds lets the sound finish and the release it
		// triggers run before the single player's state is read.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(1, players.size());
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}

	@Test
	public void olderDatabaseIsUpgradedKeepingItsRows() {
		Context context = TestSupport.app();
		// The shared manager's helper holds rtb.db open, so it is closed before the file is
		// deleted and rebuilt.
		DatabaseManager.getInstance().getHelper().close();
		context.deleteDatabase("rtb.db");
		// A version 3 database whose task table lacks the completion columns.
		SQLiteDatabase old = context.openOrCreateDatabase("rtb.db", Context.MODE_PRIVATE, null);
		old.execSQL("CREATE TABLE task (id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR, taskGoal_id INTEGER)");
		old.execSQL("INSERT INTO task (name) VALUES ('old task')");
		old.setVersion(3);
		old.close();

		// A new helper opens the version 3 file and upgrades it; the old row must still be
		// readable through the new complete column.
		SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
		assertEquals(4, db.getVersion());
		Cursor cursor = db.rawQuery("SELECT name, complete FROM task", null);
		assertTrue(cursor.moveToFirst());
		assertEquals("old task", cursor.getString(0));
		cursor.close();
		// The query throws if the upgrade left no levelgoal table; the count itself isn't checked.
		Cursor goals = db.rawQuery("SELECT COUNT(*) FROM levelgoal", null);
		assertTrue(goals.moveToFirst());
		goals.close();
	}
}
