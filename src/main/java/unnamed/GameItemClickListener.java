/*
 * Handles a tap on a zone row. It stores the row's key in the activity, installs a detail listener
 * on the products list, fills the holding list and slides the view switcher to the next page.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.brameto.android.crazyestate.GameActivity;
import cn.brameto.android.crazyestate.R;

public class GameItemClickListener implements AdapterView.OnItemClickListener
{
	final GameActivity activity;
	
	public GameItemClickListener(GameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		GameActivity.scheduleAdRefresh(activity);
		// The tapped row's tag must be a String key; any other tag type fails at this cast.
		GameActivity.setSelectedKey(activity, (String)view.getTag());
		
		ListView productsList = (ListView)activity.findViewById(R.id.list_products);
		// A new detail listener is set on each tap. It links back to this one so the buy flow can
		// reach the activity.
		productsList.setOnItemClickListener(new GameDetailClickListener(this));
		GameActivity.showHoldingList(activity);
		GameActivity.getViewSwitcher(activity).setInAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_left_in));
		GameActivity.getViewSwitcher(activity).setOutAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_left_out));
		GameActivity.getViewSwitcher(activity).showNext();		
	}
}
