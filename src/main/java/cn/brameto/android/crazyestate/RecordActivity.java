/*
 * Shows saved game records in two tabs: a local list read from the application object, and a
 * per-city global ranking fetched in the background. Context-menu actions post a local record or
 * refresh the ranking. Each starts a worker thread (PostRecordTask or RefreshRecordTask) while a
 * shared spinner dialog blocks input. The worker's result comes back as a broadcast.
 * RecordReceiver, registered in onCreate and unregistered in onDestroy, turns that broadcast into
 * dismissing the spinner, rebinding the global list or showing an alert.
 */
package cn.brameto.android.crazyestate;

import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;

import java.util.List;

import unnamed.PostRecordTask;
import unnamed.RankingAdapter;
import unnamed.RecordReceiver;
import unnamed.RecordTabChangeListener;
import unnamed.RefreshRecordTask;

public class RecordActivity extends TabActivity  
{
    /**
     * Assigned in onCreate, so it is null before then. The helper tasks and receivers read
     * records, preferences and the global ranking through it.
     */
    public EstateApp app;
	
	private ListView localList = null;
	private ListView globalList = null;
	
	private RankingAdapter localAdapter;
	private RankingAdapter globalAdapter;
	
	/**
	 * Shared by posting and refreshing. A second request while it is set reuses the spinner
	 * already shown instead of stacking another.
	 */
	private ProgressDialog progressDialog = null;

	/**
	 * Created with the activity so it exists when onCreate registers it and when onDestroy
	 * unregisters it.
	 */
	private RecordReceiver receiver = new RecordReceiver(this);
	
	// Static accessors used by the helper classes in the unnamed package
	public static ProgressDialog setProgressDialog(RecordActivity activity, ProgressDialog dialog)
	{
		// Returns the stored dialog. RecordReceiver passes null after dismissing, so the next post
		// or refresh builds a new spinner.
		activity.progressDialog = dialog;
		return dialog;
	}
	
	public static RankingAdapter setGlobalAdapter(RecordActivity activity, RankingAdapter adapter)
	{
		activity.globalAdapter = adapter;
		return adapter;
	}
	
	public static void triggerGlobalRefresh(RecordActivity activity)
	{
		activity.refreshGlobalRecords();
	}
	
	public static ProgressDialog getProgressDialog(RecordActivity activity)
	{
		return activity.progressDialog;
	}
	
	public static RankingAdapter getGlobalAdapter(RecordActivity activity)
	{
		return activity.globalAdapter;
	}
	
	public static ListView getGlobalList(RecordActivity activity)
	{
		return activity.globalList;
	}
	
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
    	// Serves the items of both context menus. It always returns true, so menu handling stops
    	// here, even for ids the switch does not list.
    	switch(item.getItemId())
    	{
    	case R.id.menu_post_score:
    		// The menu info holds the long-pressed row's position. The row id, not the position,
    		// is passed on so the app can find the record.
    		AdapterView.AdapterContextMenuInfo mi_post = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
    		if(mi_post.position>=0)
    			postRecord(localList.getItemIdAtPosition(mi_post.position));
    		break;
    	case R.id.menu_remove_record:
    		AdapterView.AdapterContextMenuInfo mi_remove = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
    		if(mi_remove.position>=0)
    		{
        		// The row id is what app.removeRecord expects. The local list is then rebuilt from
        		// the app's records, so the removed row disappears.
        		long removeId = localList.getItemIdAtPosition(mi_remove.position);
        		app.removeRecord(removeId);
        		reloadLocalRecords();
    		}
    		break;
    	case R.id.menu_refresh_record:
			// Comes from the global list's menu and fetches the ranking again even if one is
			// already loaded.
			refreshGlobalRecords();
			break;
    	}
		return true;
    }	
    
    @Override
    public void onCreateContextMenu(ContextMenu cMenu, View v, ContextMenu.ContextMenuInfo cmi)
    {
    	// Picks the menu by which list was long-pressed. Both lists are registered in onCreate;
    	// any other view gets an empty menu.
    	if(v.getId()==R.id.list_local_records)
    		this.getMenuInflater().inflate(R.menu.record_local_menu, cMenu);
    	else if(v.getId()==R.id.list_global_records)
    		this.getMenuInflater().inflate(R.menu.record_global_menu, cMenu);
    }
    
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
        IntentFilter filter = new IntentFilter();
        // These three actions are the ones the refresh and post handlers and the tab listener
        // broadcast back to this screen.
        filter.addAction("cn.brameto.android.crazyestate.ACTION_GLOBAL_RECORD_UPDATEUI");
        filter.addAction("cn.brameto.android.crazyestate.ACTION_GLOBAL_RECORD_POST_SUCCESS");
        filter.addAction("cn.brameto.android.crazyestate.ACTION_GLOBAL_RECORD_POST_FAIL");
        this.registerReceiver(receiver, filter);		
        
		app = (EstateApp)this.getApplication();
		TabHost tabHost = this.getTabHost();
		// The layout goes into the tab content view, so its two lists can be named as tab contents
		// by id below.
		LayoutInflater.from(this).inflate(R.layout.record_layout, tabHost.getTabContentView(), true);
		
		tabHost.addTab(tabHost.newTabSpec("tab_local")
                .setIndicator(getResources().getString(R.string.records_locals), getResources().getDrawable(R.drawable.ic_tab_records_local))
                .setContent(R.id.list_local_records));
		
		SharedPreferences prefs = app.preferences;
		// The global tab label is the stored city name plus a suffix string. With no stored name,
		// a fixed default name is used.
		String currentCityName = prefs.getString("key_current_city_name", "北京");
        tabHost.addTab(tabHost.newTabSpec("tab_global")
                .setIndicator(currentCityName+getString(R.string.records_globals), getResources().getDrawable(R.drawable.ic_tab_records_global))
                .setContent(R.id.list_global_records));
        
        localList = (ListView)findViewById(R.id.list_local_records);
        this.registerForContextMenu(localList);
        globalList = (ListView)findViewById(R.id.list_global_records);
        this.registerForContextMenu(globalList);
        
        // Only the local list is filled at creation. The global list waits for the first switch to
        // its tab.
        reloadLocalRecords();
        
        // Set after the tabs are added, so building them does not fire it. Only a later switch to
        // the global tab loads or shows the ranking.
        tabHost.setOnTabChangedListener(new RecordTabChangeListener(this));
	}

	private void reloadLocalRecords()
	{
		// Each call builds a new adapter from app.getRecords(). It runs at creation and after each
		// removal.
		List records = app.getRecords();
        localAdapter = new RankingAdapter(this, 0, 0, records);
        localList.setAdapter(localAdapter);
	}
	
	/**
	 * Shows the spinner if none is open, then uploads on a new thread. The outcome returns as a
	 * POST_SUCCESS or POST_FAIL broadcast.
	 */
	private void postRecord(long recordId)
	{
		if(progressDialog==null)
		{
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(this.getResources().getText(R.string.records_posting));
			// Not cancelable, so only RecordReceiver's dismiss closes the spinner once a result
			// broadcast arrives.
			progressDialog.setCancelable(false);
			progressDialog.show();    
		}
		new Thread(new PostRecordTask(this, recordId)).start();		
	}
		
	/**
	 * Follows the same pattern as postRecord with a fetching message. RefreshRecordTask fills
	 * app.globalRecords and then broadcasts UPDATEUI.
	 */
	private void refreshGlobalRecords()
	{
		if(progressDialog==null)
		{
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(this.getResources().getText(R.string.records_fetching));
			progressDialog.setCancelable(false);
			progressDialog.show();    
		}
		new Thread(new RefreshRecordTask(this)).start();		
	}
	
	@Override
    protected void onDestroy()
    {
		super.onDestroy();
    	// Pairs with the registerReceiver call in onCreate.
    	this.unregisterReceiver(receiver);
    }
}
