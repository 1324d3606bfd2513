/*
 * Handles taps on a city list row. It reads the CityInfo stored as the row's tag and, depending on
 * its type, shows a confirmation dialog whose OK and Cancel buttons are wired to listener objects
 * built from this listener and the city.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.brameto.android.crazyestate.CityMoreActivity;
import cn.brameto.android.crazyestate.R;

public class CityMoreItemClickListener implements AdapterView.OnItemClickListener{

	final CityMoreActivity activity;
	
	public CityMoreItemClickListener(CityMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {		
		// A tag that is not a CityInfo makes this cast throw, and a null tag makes the type check
		// below throw.
		CityInfo city = (CityInfo)view.getTag();
		// Type 3 does nothing. Types 2 and 0 ask to switch to the city, type 1 asks to download,
		// and any other type is ignored.
		if (city.type == 3){
			
		} else if(city.type == 2 || city.type == 0){
			// The prompt uses the delete_confirm_message string and OK goes to
			// DeleteCityClickListener. Type 1 instead uses download_confirm_message with
			// OpenCityMoreListener.
			String message = this.activity.getResources().getString(R.string.delete_confirm_message);
			
			new AlertDialog.Builder(this.activity)
			.setMessage(message)
			.setTitle(R.string.app_name)
			.setPositiveButton(android.R.string.ok,
					new DeleteCityClickListener(this, city))
			.setNegativeButton(android.R.string.cancel,
					new CancelDialogListener(this))
			.show();

		} else if(city.type == 1){
			String message = this.activity.getResources().getString(R.string.download_confirm_message);
			
			new AlertDialog.Builder(this.activity)
			.setMessage(message)
			.setTitle(R.string.app_name)
			.setPositiveButton(android.R.string.ok,
					new OpenCityMoreListener(this, city))
			.setNegativeButton(android.R.string.cancel,
					new DismissDialogListener(this))
			.show();
		}
	}
}
