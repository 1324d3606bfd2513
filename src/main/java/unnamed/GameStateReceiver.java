package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.brameto.android.crazyestate.GameActivity;

/**
 * Handles game broadcasts for GameActivity. Any non-null action first closes the loading dialog,
 * even an action it does not recognise.
 */
public class GameStateReceiver extends BroadcastReceiver
{
	final GameActivity activity;

	public GameStateReceiver(GameActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (action == null)
		{
			return;
		}
		
		if(GameActivity.getLoadingDialog(activity)!=null)
		{
			GameActivity.getLoadingDialog(activity).dismiss();
			// Cleared so later null checks see that no dialog is showing.
			GameActivity.setLoadingDialog(activity, null);
		}
		
		if (action.equals("cn.brameto.android.crazyestate.ACTION_UPDATEUI"))
		{
			GameActivity.showZoneList(activity);
			GameActivity.showSummary(activity);
			GameActivity.refreshTip(activity);
		}
		else if (action.equals("cn.brameto.android.crazyestate.ACTION_PORTFOLIO"))
		{
			GameActivity.showSummary(activity);
			GameActivity.showHoldingList(activity);
		}
		else if (action.equals("cn.brameto.android.crazyestate.ACTION_GAMEOVER"))
		{
			// Game over only opens the game-over dialog.
			GameActivity.showGameOverDialog(activity);
		}
	}
}
