/*
 * Loads the global ranking on a worker thread. A RefreshHandler on the same looper then broadcasts
 * the update and quits the loop, which ends the thread.
 */
package unnamed;

import android.os.Looper;

import cn.brameto.android.crazyestate.RecordActivity;

public class RefreshRecordTask implements Runnable
{
	final RecordActivity activity;
	
	public RefreshRecordTask(RecordActivity activity)
	{
		this.activity = activity;
	}
	
	public void run()
	{
		Looper.prepare();

		// Fills app.globalRecords before the update broadcast is queued.
		activity.app.loadGlobalRecords();

		new RefreshHandler(this).sendEmptyMessage(0);
		Looper.loop();
	}
}
