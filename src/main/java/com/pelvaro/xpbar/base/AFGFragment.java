package com.pelvaro.xpbar.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.logging.ExceptionLogger;
import com.pelvaro.xpbar.utils.C;

import javax.inject.Inject;

/**
 * Base of every page. Its host is always an AFGActivity, whose header it sets.
 */
public class AFGFragment extends Fragment {

	@Inject
	protected DatabaseManager db;

	@Inject
	protected ExceptionLogger eLog;

	/**
	 * Injection runs here, before any subclass's onCreate reads an injected field.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		((AFGActivity) getActivity()).getActivityGraph().inject(this);
	}

	public DatabaseManager getDb() {
		return db;
	}

	public SharedPreferences getPrefs() {
		return getActivity().getSharedPreferences(C.SHARED_PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * True when the host shows the goals list in its own pane beside this page.
	 */
	public boolean isTablet() {
		return ((AFGActivity) getActivity()).isTenTablet();
	}

	public void setHeader(String header) {
		getActivity().setTitle(header);
	}

	public void toggleActionButton(boolean show) {
		((AFGActivity) getActivity()).toggleAction(show);
	}

	public void crouton(int resId) {
		((AFGActivity) getActivity()).crouton(resId);
	}

	public void crouton(String text) {
		((AFGActivity) getActivity()).crouton(text);
	}

	/**
	 * Images of this page's single tutorial. null means the page has none of its own, so
	 * TutorialFragment runs the full tutorial.
	 */
	public int[] getTutorialImages() {
		return null;
	}
}
