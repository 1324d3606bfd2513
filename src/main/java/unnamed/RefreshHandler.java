package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler
{
	final RefreshRecordTask task;
	
	RefreshHandler(RefreshRecordTask task)
	{
		this.task = task;
	}
	
	/**
	 * Any message triggers the global-list update broadcast and ends the task's thread.
	 */
	public void handleMessage(Message msg)
	{
		task.activity.sendBroadcast(new Intent("cn.brameto.android.crazyestate.ACTION_GLOBAL_RECORD_UPDATEUI"));
		getLooper().quit();
	}
}
