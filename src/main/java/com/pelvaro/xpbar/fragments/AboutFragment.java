package com.pelvaro.xpbar.fragments;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvaro.xpbar.BuildConfig;
import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.base.AFGFragment;

/**
 * About page opened from the drawer: the app name, its version and a line about the app.
 */
public class AboutFragment extends AFGFragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_about, container, false);
		
		String versionName = BuildConfig.VERSION_NAME;
		int versionCode = BuildConfig.VERSION_CODE;
		try
		{
			PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
			versionName = packageInfo.versionName;
			versionCode = packageInfo.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// Our own package is always installed; BuildConfig's values stay.
		}
		((TextView) v.findViewById(R.id.about_version)).setText(getString(R.string.about_version, versionName, versionCode));
		
		return v;
	}
}
