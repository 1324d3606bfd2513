package unnamed;

import android.content.Intent;
import android.widget.TabHost;

import cn.brameto.android.crazyestate.RecordActivity;

public class RecordTabChangeListener implements TabHost.OnTabChangeListener
{
	final RecordActivity activity;
	
	public RecordTabChangeListener(RecordActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onTabChanged(String tabId)
	{
		if(tabId.equalsIgnoreCase("tab_global"))
		{
			// An empty globalRecords list means nothing has been loaded yet, so fetch. Otherwise
			// rebind from the list already in memory.
			if(activity.app.globalRecords.size()==0)
				RecordActivity.triggerGlobalRefresh(activity);
			else
				activity.sendBroadcast(new Intent("cn.brameto.android.crazyestate.ACTION_GLOBAL_RECORD_UPDATEUI"));
		}
	}
}
