/*
 * Saves a finished game as a record when the dialog button is pressed. It reads the player name
 * from the dialog view, stamps the current date and city code, and adds the record. It then calls
 * saveRecords and closes the game screen.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import cn.brameto.android.crazyestate.GameActivity;
import cn.brameto.android.crazyestate.R;

import java.util.Date;

public class SaveRecordListener implements DialogInterface.OnClickListener
{
	final GameActivity activity;
	final View view;	
	final int score;
	final int period;
	
	public SaveRecordListener(GameActivity activity, View view, int score, int period)
	{
		this.activity = activity;
		this.view = view;		
		this.score = score;
		this.period = period;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		EditText editName = (EditText)view.findViewById(R.id.editPlayerName);
		
		RecordInfo record = new RecordInfo();
		// The name is taken as typed, so an empty field gives an empty name.
		record.name = editName.getText().toString();
		record.date = new Date();
    	// Defaults to the bundled city's code when no city code is stored.
    	record.code = activity.app.preferences.getString("key_current_city_code", "000000");
		
		record.score = score;
		record.period = period;
		
		activity.app.addRecord(record);
		activity.app.saveRecords();
		activity.finish();
	}
}
