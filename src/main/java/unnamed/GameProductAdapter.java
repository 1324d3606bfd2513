/*
 * Renders HouseInfo entries for the product list. An entry with id -1 becomes a go-back row. Any
 * other entry becomes a card with title, thumbnail, price, first flat description and the change
 * from its previous price. Each row is tagged with its HouseInfo so click listeners can read it
 * from the view.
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

import cn.brameto.android.crazyestate.R;

import java.util.List;

public class GameProductAdapter extends ArrayAdapter
{
	private LayoutInflater inflater;
	private Context context;
	
	public GameProductAdapter(Context context, int resource, int textViewResourceId,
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
		HouseInfo item = (HouseInfo)this.getItem(position);
		// convertView is ignored, so each call inflates a fresh view in the layout that matches
		// the entry's kind.
		if(item.id==-1)
			view = inflater.inflate(R.layout.game_product_goback, null, false);
		else
		{
			view = inflater.inflate(R.layout.game_product_item, null, false);
			TextView nameView = (TextView)view.findViewById(R.id.producttext);
			nameView.setText(item.title);				
			
			ImageView imgView = (ImageView)view.findViewById(R.id.productimage);
			// Thumbnail size comes from dimension resources, and FIT_XY stretches the image to
			// exactly that box.
			int height = (int)parent.getResources().getDimension(R.dimen.map_ladma_thumb_height_size);
			int width = (int)parent.getResources().getDimension(R.dimen.map_ladma_thumb_width_size);
			imgView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
			imgView.setScaleType(ImageView.ScaleType.FIT_XY); 
			imgView.setImageDrawable(item.image);
			
			String price = Integer.toString(item.price) + context.getResources().getString(R.string.product_price_unit);
			TextView priceView = (TextView)view.findViewById(R.id.price);
			priceView.setText(price);
			
			// Only flats[0] is shown, so every non-go-back entry needs at least one flat.
			String desc = item.flats[0];
			TextView descView = (TextView)view.findViewById(R.id.desc);
			descView.setText(desc);
			
			// premium = price − previousPrice, e.g. 12000 after 11500 gives 500, shown in the
			// up colour.
			int premium = item.price - item.previousPrice;
			String premiumDesc = Integer.toString(premium) + context.getResources().getString(R.string.product_price_unit);
			TextView tv = (TextView)view.findViewById(R.id.premium);
			// Only a positive premium gets the up colour. Zero and negative premiums get the down
			// colour.
			if(premium>0)
				tv.setTextColor(context.getResources().getColor(R.color.product_premium_up));
			else
				tv.setTextColor(context.getResources().getColor(R.color.product_premium_down));					
			tv.setText(premiumDesc);
		
			descView.setVisibility(View.VISIBLE);
			priceView.setVisibility(View.VISIBLE);
			// An unchanged price, such as 12000 after 12000, hides the premium with GONE instead
			// of showing 0.
			if(premium!=0)
				tv.setVisibility(View.VISIBLE);
			else
				tv.setVisibility(View.GONE);						
		}
		
		if(view!=null)
			view.setTag(item);
		
		return view;
	}
}
