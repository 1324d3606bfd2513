/*
 * Wires four buttons to listeners that each open a screen, then runs UpdateCheckRunnable. getApp
 * and showAlert are static so that helper classes can reach the activity's application and present
 * the update dialog with the newer version's name and download address.
 */
package cn.brameto.android.crazyestate;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import unnamed.DismissEstateDialogListener;
import unnamed.OpenAboutClickListener;
import unnamed.OpenCityMoreClickListener;
import unnamed.OpenGameClickListener;
import unnamed.OpenRecordClickListener;
import unnamed.UpdateCheckRunnable;

/**
 * The main menu. On start it asks the update server, off the main thread, for a newer version.
 */
public class EstateActivity extends Activity
{
	public static EstateApp getApp(EstateActivity activity)
	{
		return (EstateApp)activity.getApplication();
	}
	
	/**
	 * Builds and shows a dialog, so it must run on the main thread.
	 */
	public static void showAlert(EstateActivity activity, String versionName, String downloadUrl)
	{
		new AlertDialog.Builder(activity)
			.setTitle(R.string.update_title)
			.setMessage(activity.getString(R.string.update_message, versionName, downloadUrl))
			.setPositiveButton(android.R.string.ok, new DismissEstateDialogListener(activity))
			.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		findViewById(R.id.btn_game).setOnClickListener(new OpenGameClickListener(this));
		findViewById(R.id.btn_record).setOnClickListener(new OpenRecordClickListener(this));
		findViewById(R.id.btn_city_more).setOnClickListener(new OpenCityMoreClickListener(this));
		findViewById(R.id.btn_about).setOnClickListener(new OpenAboutClickListener(this));
		
		// Started last, after every button is wired, so the menu can be used while the check waits
		// on the network.
		new Thread(new UpdateCheckRunnable(this)).start();
	}
}
