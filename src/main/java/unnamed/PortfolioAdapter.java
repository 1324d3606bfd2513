/*
 * Renders CityInfo entries for a city data list. Each row shows the name, the download size in
 * kilobytes when known, and a status label chosen by the entry's type. Type 3 is also marked with
 * a colour and an icon. Row ids come from city.id, so list callbacks receive the city's id instead
 * of its position.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.brameto.android.crazyestate.R;

import java.util.List;

public class PortfolioAdapter extends ArrayAdapter
{
	private LayoutInflater inflater;
	private Context context;
	
	public PortfolioAdapter(Context context, int resource, int textViewResourceId,
			List objects)
	{
		super(context, resource, textViewResourceId, objects);
		
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
    public long getItemId(int position)
    {
    	// Replaces the position-based id, so two cities with the same id give the same row id.
    	CityInfo city = (CityInfo)this.getItem(position);
    	return city.id;
    }
		
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view;
		
		if(convertView==null)
			view = inflater.inflate(R.layout.portfolio_item, null, false);
		else
			view = convertView;
		
		CityInfo item = (CityInfo)this.getItem(position);
		
		TextView txtCityName = (TextView)view.findViewById(R.id.txtCityName);
		txtCityName.setText(item.name);
		
		TextView txtSize = (TextView)view.findViewById(R.id.txtDataSize);
		if(item.fileSize>0)
		{
			String strSize = context.getString(R.string.download_filesize);
			// Integer division truncates: 2560 bytes shows 2K, and any size from 1 to 1023 shows
			// 0K.
			strSize += Integer.toString(item.fileSize/1024);
			strSize += "K";
			txtSize.setText(strSize);
		}
		else
			txtSize.setText("");
		
		// Types 0, 2 and 3 have their own labels. Type 1 and any other value keep the unknown
		// label.
		String status = context.getString(R.string.status_unknown);
		if(item.type==0)
			status = context.getString(R.string.status_official);
		else if(item.type==2)
			status = context.getString(R.string.status_import);
		else if(item.type==3)
			status = context.getString(R.string.status_update);
		
		TextView txtStatus = (TextView)view.findViewById(R.id.txtDataStatus);
		txtStatus.setText(status);
		
		if(item.type==3)
		{
			txtStatus.setTextColor(context.getResources().getColor(R.color.status_update));
			Drawable img = context.getResources().getDrawable(R.drawable.ic_status_update);
			txtStatus.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
		}
		else
		{
			// The colour and icon are reset here, because a recycled row may still carry the
			// type-3 styling.
			txtStatus.setTextColor(context.getResources().getColor(android.R.color.white));
			txtStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}		
		
		view.setTag(item);
		
		return view;
	}
}
