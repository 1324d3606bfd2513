/*
 * Renders ranking rows for a list of RecordInfo objects, reusing recycled row views. Each row
 * shows a medal chosen by position, the player name, the score in units of ten thousand with the
 * record date, and the play time. The row's tag is set to its RecordInfo. getItemId reports each
 * record's id field rather than its position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brameto.android.crazyestate.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class RankingAdapter extends ArrayAdapter {

	private LayoutInflater inflater;
	private Context context;

	public RankingAdapter(Context context, int resource, int textViewResourceId,
			List objects) {
		super(context, resource, textViewResourceId, objects);

		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public long getItemId(int position) {
		RecordInfo item = (RecordInfo) this.getItem(position);
		return item.id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Rows are inflated without a parent. Every field below is rewritten, including clearing
		// the medal past position 7, so a recycled row keeps nothing from its previous item.
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.ranking_listitem, null, false);
		}

		RecordInfo item = (RecordInfo) this.getItem(position);

		ImageView iconView = (ImageView) convertView
				.findViewById(R.id.ranking_item_image);
		// The medal is picked by list position alone: positions 0 to 7 get medal01 to medal08, later
		// positions none.
		switch (position) {
		case 0:
			iconView.setImageResource(R.drawable.medal01);
			break;
		case 1:
			iconView.setImageResource(R.drawable.medal02);
			break;
		case 2:
			iconView.setImageResource(R.drawable.medal03);
			break;
		case 3:
			iconView.setImageResource(R.drawable.medal04);
			break;
		case 4:
			iconView.setImageResource(R.drawable.medal05);
			break;
		case 5:
			iconView.setImageResource(R.drawable.medal06);
			break;
		case 6:
			iconView.setImageResource(R.drawable.medal07);
			break;
		case 7:
			iconView.setImageResource(R.drawable.medal08);
			break;
		default:
			iconView.setImageDrawable(null);
			break;
		}
		
		String playerName = item.name;
		TextView tv = (TextView) convertView
				.findViewById(R.id.ranking_item_player);
		tv.setText(playerName);
		
		// The score is divided by 10000 and printed with one decimal: 1234567 prints as 123.5.
		// Because "#" allows no integer digits, values under 1 lose their leading zero, so 5000
		// prints as .5.
		String scoreString = this.context.getResources().getString(R.string.ecital_score)
			+ new DecimalFormat("#.0").format(item.score / 10000f)
			+ this.context.getResources().getString(R.string.ecital_score_unit) + "@";
		String recordDate = scoreString + new SimpleDateFormat("yyyy-MM-dd").format(item.date);
		
		tv = (TextView) convertView
				.findViewById(R.id.ranking_item_recordtime);
		tv.setText(recordDate);
		
		String playtime = this.context.getResources().getString(R.string.ecital_period);
		// period is read as milliseconds. For example, 3725000 gives 1 hour, 2 minutes and 5
		// seconds. Under an hour the hours part is left out, while minutes always show, even as 0.
		int milliseconds = item.period;
		int seconds = milliseconds / 1000;
		int minutes = seconds / 60;
		int hours = minutes / 60;
		minutes = minutes % 60;
		seconds = seconds % 60;
		
		if(hours > 0){
			playtime += hours + this.context.getResources().getString(R.string.hour);
		}
		playtime += minutes + this.context.getResources().getString(R.string.minute);
		playtime += seconds + this.context.getResources().getString(R.string.second);
		
		tv = (TextView) convertView
				.findViewById(R.id.ranking_item_period);
		tv.setText(playtime);
		
		convertView.setTag(item);

		return convertView;
	}
}
