/*
 * Inflates the about layout, fills its version label from the application's versionCode through a
 * format string, and hands the root layout's clicks to AboutCloseListener, which ends the screen.
 */
package cn.brameto.android.crazyestate;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import unnamed.AboutCloseListener;

/**
 * The about screen; a click anywhere closes it.
 */
public class AboutActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		
		((TextView)findViewById(R.id.about_version)).setText(getString(R.string.about_version, ((EstateApp)getApplication()).versionCode));
		findViewById(R.id.about_layout).setOnClickListener(new AboutCloseListener(this));
	}
}
