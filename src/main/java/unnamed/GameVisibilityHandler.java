/*
 * Makes the activity's ad view visible on any message, if the view exists; with no looper
 * argument, it runs on the thread that creates it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.brameto.android.crazyestate.GameActivity;

public class GameVisibilityHandler extends Handler
{
	final GameActivity activity;
	
	public GameVisibilityHandler(GameActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		if (activity.adView != null)
		{
			activity.adView.setVisibility(View.VISIBLE);			
		}
	}
}
