package com.pelvaro.xpbar;

import android.content.Intent;

import com.pelvaro.xpbar.activities.MainActivity;
import com.pelvaro.xpbar.fragments.BarsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void mainScreenStartsWithTheGoalsList() {
		MainActivity activity = TestSupport.startMainAsIs(new Intent(TestSupport.app(), MainActivity.class)).get();
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(BarsFragment.class.getSimpleName()));
		assertTrue(activity.getSupportActionBar().isShowing());
	}
}
