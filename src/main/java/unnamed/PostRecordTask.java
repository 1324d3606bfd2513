package unnamed;

import android.os.Handler;
import android.os.Looper;

import cn.brameto.android.crazyestate.RecordActivity;

public class PostRecordTask implements Runnable
{
	final RecordActivity activity;
	final long recordId;
	
	public PostRecordTask(RecordActivity activity, long recordId)
	{
		this.activity = activity;
		this.recordId = recordId;
	}
	
	public void run()
	{
		// The Handler needs a Looper on this background thread. loop() then delivers the queued
		// result, and PostResultHandler quits it.
		Looper.prepare();
		Handler handler = new PostResultHandler(this);
		
		RecordInfo record = activity.app.findRecord(recordId);
		boolean result = ApiClient.getInstance(activity)
				.uploadScore(record, activity.app.deviceId);
		
		// 0 means the upload succeeded and 1 means it failed. PostResultHandler maps these codes
		// to broadcasts.
		if(result)
			handler.sendEmptyMessage(0);
		else
			handler.sendEmptyMessage(1);
		
		Looper.loop();
	}
}
