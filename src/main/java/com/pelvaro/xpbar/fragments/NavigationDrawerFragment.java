package com.pelvaro.xpbar.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.activities.MainBaseActivity;
import com.pelvaro.xpbar.adapters.TagsAdapter;
import com.pelvaro.xpbar.dialogs.EditNewTagDialog;
import com.pelvaro.xpbar.models.RTBTag;

/**
 * The main screen's drawer: the tag list with each tag's enable toggle, a button that creates a
 * tag, and the entries to the settings and about pages. A host that never calls setUp (the widget
 * configure screen) gets the drawer locked closed.
 */
public class NavigationDrawerFragment extends Fragment implements EditNewTagDialog.EditNewTagDialogListener {
	
	private DrawerLayout			mDrawerLayout;
	private View					mFragmentContainerView;
	private ActionBarDrawerToggle	mDrawerToggle;
	private TagsAdapter				tagsAdapter;
	/**
	 * True while a sub page is shown, so the home button goes back instead of opening the drawer.
	 */
	private boolean					disabled;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Lets the drawer toggle receive the home button.
		setHasOptionsMenu(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
		
		tagsAdapter = new TagsAdapter(getActivity(), RTBTag.getAllTags());
		((ListView) v.findViewById(R.id.nav_tags_list)).setAdapter(tagsAdapter);
		
		v.findViewById(R.id.nav_add_tag).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				EditNewTagDialog dialog = new EditNewTagDialog();
				dialog.setListener(NavigationDrawerFragment.this);
				dialog.show(getFragmentManager(), EditNewTagDialog.class.getSimpleName());
			}
		});
		v.findViewById(R.id.nav_settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				((MainBaseActivity) getActivity()).showReminderOptions();
			}
		});
		v.findViewById(R.id.nav_about).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				((MainBaseActivity) getActivity()).showAbout();
			}
		});
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		// A tag dialog restored after recreation needs its listener again.
		EditNewTagDialog dialog = (EditNewTagDialog) getFragmentManager().findFragmentByTag(EditNewTagDialog.class.getSimpleName());
		if (dialog != null)
		{
			dialog.setListener(this);
		}
		
		// The host never called setUp, so nothing here is wired to it: keep the drawer shut.
		if (mDrawerLayout == null && getActivity().findViewById(R.id.drawer_layout) instanceof DrawerLayout)
		{
			((DrawerLayout) getActivity().findViewById(R.id.drawer_layout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
	}
	
	/**
	 * Joins this fragment to its drawer and the action bar's home button.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout)
	{
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;
		
		ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		
		mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
			@Override
			public void onDrawerOpened(View drawerView)
			{
				super.onDrawerOpened(drawerView);
				// Tags may have been added elsewhere since the list was built.
				tagsAdapter.updateList();
				getActivity().supportInvalidateOptionsMenu();
			}
			
			@Override
			public void onDrawerClosed(View drawerView)
			{
				super.onDrawerClosed(drawerView);
				getActivity().supportInvalidateOptionsMenu();
			}
		};
		mDrawerLayout.addDrawerListener(mDrawerToggle);
		// The indicator state must follow the restored drawer state once the layout has run.
		mDrawerLayout.post(new Runnable() {
			@Override
			public void run()
			{
				mDrawerToggle.syncState();
			}
		});
		toggleDrawerActive(!disabled);
	}
	
	/**
	 * false locks the drawer closed and turns its indicator into a back arrow while a sub page is
	 * shown; true gives both back.
	 */
	public void toggleDrawerActive(boolean active)
	{
		disabled = !active;
		if (mDrawerLayout != null)
		{
			mDrawerLayout.setDrawerLockMode(active ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
		if (mDrawerToggle != null)
		{
			mDrawerToggle.setDrawerIndicatorEnabled(active);
		}
	}
	
	public boolean isDisabled()
	{
		return disabled;
	}
	
	public boolean isDrawerOpen()
	{
		return mDrawerLayout != null && mFragmentContainerView != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		if (mDrawerToggle != null)
		{
			mDrawerToggle.onConfigurationChanged(newConfig);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Only the home button while the drawer is active is handled here.
		if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item))
		{
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onDialogFinish(DialogFragment dialog)
	{
		tagsAdapter.updateList();
	}
}
