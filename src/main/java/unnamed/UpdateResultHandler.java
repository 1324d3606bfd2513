/*
 * Shows the update alert with the parsed version name and download link when message 1 arrives;
 * other values do nothing. It uses the looper of the thread that builds it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.brameto.android.crazyestate.EstateActivity;

class UpdateResultHandler extends Handler
{
	final UpdateCheckRunnable owner;
	
	final WareInfoHandler parser;
	
	UpdateResultHandler(UpdateCheckRunnable owner, WareInfoHandler parser)
	{
		super();
		this.owner = owner;
		this.parser = parser;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 1)
		{
			EstateActivity.showAlert(
					owner.activity, parser.wareInfo.versionName, 
					parser.wareInfo.downloadUrl);
		}
	}
}
