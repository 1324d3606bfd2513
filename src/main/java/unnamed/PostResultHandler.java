package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Runs on the task's looper thread. It only broadcasts, so RecordReceiver does the UI work on the
 * main thread, then quits the looper so that the thread ends.
 */
class PostResultHandler extends Handler
{
	final PostRecordTask task;
	
	PostResultHandler(PostRecordTask task)
	{
		this.task = task;
	}
	
	public void handleMessage(Message msg)
	{
		if(msg.what==0)
			task.activity.sendBroadcast(new Intent("cn.brameto.android.crazyestate.ACTION_GLOBAL_RECORD_POST_SUCCESS"));
		else
			task.activity.sendBroadcast(new Intent("cn.brameto.android.crazyestate.ACTION_GLOBAL_RECORD_POST_FAIL"));
		getLooper().quit();
	}
}
