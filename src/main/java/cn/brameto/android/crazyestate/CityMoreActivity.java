/*
 * Shows EstateApp.cities in a ListView. A blocking, non-cancelable dialog covers the screen while
 * CityMoreLoadRunnable works on its own thread. Helper classes outside the package reach the two
 * progress dialogs and the list through the static accessors, so these fields are state shared
 * between the activity and those helpers. startDownload shows a horizontal progress dialog and
 * runs CityLoaderRunnable with a CityMoreProgressHandler for that city. The receiver registered in
 * onCreate is released in onDestroy.
 */
package cn.brameto.android.crazyestate;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import unnamed.CityInfo;
import unnamed.CityLoaderRunnable;
import unnamed.CityMoreItemClickListener;
import unnamed.CityMoreLoadRunnable;
import unnamed.CityMoreProgressHandler;
import unnamed.CityMoreUpdateReceiver;
import unnamed.EnableFlagClickListener;
import unnamed.PortfolioAdapter;

/**
 * Lists the bundled, downloaded and downloadable cities; picking one switches to it or downloads
 * it. The list is loaded off the main thread and redrawn on ACTION_MoreCity_UPDATEUI.
 */
public class CityMoreActivity extends Activity
{
	/**
	 * Set in onCreate; refreshCityList reads its cities list, so the field is null before onCreate
	 * runs.
	 */
	public EstateApp app;
	
	private ListView cityList;
	
	/**
	 * Shown only during the first list load; helpers replace or clear it through the setter.
	 */
	private ProgressDialog cityLoadDialog = null;
	
	/**
	 * Holds the download dialog while a download runs; CityMoreTest waits for it to become null as
	 * the sign that a cancelled download has ended.
	 */
	private ProgressDialog progressDialog = null;
	
	private CityMoreUpdateReceiver receiver;
	
	// Static accessors used by the helper classes in the unnamed package
	public static ProgressDialog getCityLoadDialog(CityMoreActivity activity)
	{
		return activity.cityLoadDialog;
	}
	
	/**
	 * Returns the dialog it stored, so a caller can assign and use it in one expression.
	 */
	public static ProgressDialog setCityLoadDialog(CityMoreActivity activity, ProgressDialog dialog)
	{
		activity.cityLoadDialog = dialog;
		return dialog;
	}
	
	public static ProgressDialog getProgressDialog(CityMoreActivity activity)
	{
		return activity.progressDialog;
	}
	
	public static ProgressDialog setProgressDialog(CityMoreActivity activity, ProgressDialog dialog)
	{
		activity.progressDialog = dialog;
		return dialog;
	}
	
	public static void refreshCityList(CityMoreActivity activity)
	{
		// A new adapter is built on each call instead of notifying the old one, because
		// reloadCities assigns a fresh list object to app.cities each time.
		activity.cityList.setAdapter(new PortfolioAdapter(activity, 0, 0, activity.app.cities));
	}
	
	/**
	 * The download runs off the main thread; its progress, end or cancel comes back to a
	 * CityMoreProgressHandler.
	 */
	public static void startDownload(CityMoreActivity activity, CityInfo city)
	{
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMessage(activity.getText(R.string.download_progress));
		// The bar's maximum is the city's fileSize, and the loader's progress values are measured
		// against it.
		dialog.setMax(city.fileSize);
		// Back and outside touches do nothing; the negative button, handled by
		// EnableFlagClickListener, is the only way to cancel.
		dialog.setCancelable(false);
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getText(android.R.string.cancel), new EnableFlagClickListener(activity));
		dialog.show();
		// Stored before the thread starts, so the handler and the cancel listener can find it from
		// the first report.
		activity.progressDialog = dialog;
		new Thread(new CityLoaderRunnable(activity, city, new CityMoreProgressHandler(activity, city))).start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citymore);
		app = (EstateApp)this.getApplication();
		
		// The same listener object is given to the receiver, so both work on one instance.
		CityMoreItemClickListener listener = new CityMoreItemClickListener(this);
		cityList = (ListView)findViewById(R.id.list_citymore);
		cityList.setOnItemClickListener(listener);
		receiver = new CityMoreUpdateReceiver(this, listener);
		// Registered before the load thread starts, so a broadcast sent when loading ends cannot
		// arrive before the receiver exists.
		this.registerReceiver(receiver, new IntentFilter("cn.brameto.android.crazyestate.ACTION_MoreCity_UPDATEUI"));
		
		cityLoadDialog = new ProgressDialog(this);
		cityLoadDialog.setMessage(getText(R.string.citymore_loading));
		// Not cancelable, so the screen stays blocked until the load side dismisses it through the
		// accessors.
		cityLoadDialog.setCancelable(false);
		cityLoadDialog.show();
		new Thread(new CityMoreLoadRunnable(this)).start();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration in onCreate; without it the receiver would stay registered
		// after the activity is gone.
		this.unregisterReceiver(receiver);
	}
}
