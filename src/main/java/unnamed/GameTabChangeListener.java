/*
 * Shows the ad view when the portfolio tab is selected; other tabs leave its visibility as it was,
 * and nothing happens without an ad view.
 */
package unnamed;

import android.view.View;
import android.widget.TabHost;

import cn.brameto.android.crazyestate.GameActivity;

public class GameTabChangeListener implements TabHost.OnTabChangeListener 
{
	final GameActivity activity;
	
	public GameTabChangeListener(GameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tab) 
	{
		if ((activity.adView != null) &&
			tab.equals("tab_portfolio")
			)
		{
			activity.adView.setVisibility(View.VISIBLE);	
		}		
	}
}
