package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.brameto.android.crazyestate.R;

import java.util.List;

/**
 * Each item is a plain zone name string. The row's tag is set to that same string so click
 * handlers can read it from the view.
 */
public class TextItemAdapter extends ArrayAdapter {

	private LayoutInflater inflater;
	private Context context;

	public TextItemAdapter(Context context, int resource, int textViewResourceId,
			List objects) {
		super(context, resource, textViewResourceId, objects);

		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated only when no recycled one is given. The text and tag are reset
		// every time.
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.citymore_listitem, null, false);
		}

		String zoneName = (String) this.getItem(position);
		TextView textView = (TextView) convertView.findViewById(R.id.citymore_item_name);
		textView.setText(zoneName);
		convertView.setTag(zoneName);

		return convertView;
	}
}
