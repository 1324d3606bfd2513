/*
 * Renders HoldingItem entries for the holdings list. Each row shows the name and a thumbnail from
 * the matching property in the shared game data. It also shows the quantity, the market value and
 * the profit or loss, coloured by sign. Rows are recycled through convertView and tagged with
 * their item for HoldingClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brameto.android.crazyestate.GameActivity;
import cn.brameto.android.crazyestate.R;

import java.util.List;

public class HoldingListAdapter extends ArrayAdapter
{
	private LayoutInflater inflater;
	private Context context;
	
	public HoldingListAdapter(Context context, int resource, int textViewResourceId,
			List objects)
	{
		super(context, resource, textViewResourceId, objects);
		
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view;
		// Reuses convertView when one is given. Every text, image and colour below is rewritten,
		// so no values from a recycled row remain.
		if(convertView==null)
			view = inflater.inflate(R.layout.holding_item, null, false);
		else
			view = convertView;
		
		HoldingItem item = (HoldingItem)this.getItem(position);
		// findProperty must return a house for item.propertyId, because house.image is read without
		// a check.
		HouseInfo house = GameActivity.gameData.findProperty(item.propertyId);
		
		TextView nameView = (TextView)view.findViewById(R.id.house_name);
		nameView.setText(item.name);
		
		ImageView imgView = (ImageView)view.findViewById(R.id.house_image);
		int height = (int)parent.getResources().getDimension(R.dimen.map_ladma_thumb_height_size);
		int width = (int)parent.getResources().getDimension(R.dimen.map_ladma_thumb_width_size);
		imgView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		imgView.setImageDrawable(house.image);
		
		String quantity = context.getResources().getString(R.string.holding_shu)
				+ item.quantity;
		quantity += context.getResources().getString(R.string.holding_tao);
		TextView qtyView = (TextView)view.findViewById(R.id.quantity);
		qtyView.setText(quantity);
		
		// Profit is value − cost; for example, value 1200000 with cost 1000000 shows 200000.
		String marketValue = context.getResources().getString(R.string.holding_shi)
				+ item.value;
		marketValue += context.getResources().getString(R.string.holding_ying)
				+ (item.value - item.cost);
		marketValue += context.getResources().getString(R.string.holding_value_unit);
		TextView mktView = (TextView)view.findViewById(R.id.value);
		mktView.setText(marketValue);
		
		// Break-even (profit 0) and losses use the down colour. Only a positive profit uses the up
		// colour.
		if((item.value - item.cost)>0) 
			mktView.setTextColor(context.getResources().getColor(R.color.product_premium_up));
		else
			mktView.setTextColor(context.getResources().getColor(R.color.product_premium_down));
		
		// The tag lets HoldingClickListener get the item back from the tapped row.
		view.setTag(item);
		
		return view;
	}
}
