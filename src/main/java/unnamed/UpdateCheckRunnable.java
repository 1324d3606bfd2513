/*
 * Checks for a newer app version on a background thread: it requests the update feed with the
 * installed version code and parses the XML with WareInfoHandler. When a download link comes back,
 * it posts to UpdateResultHandler so the alert runs on this thread's looper; every other outcome
 * quits the looper, so the final loop call returns and the thread ends.
 */
package unnamed;

import android.os.Looper;

import cn.brameto.android.crazyestate.EstateActivity;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class UpdateCheckRunnable implements Runnable
{
	final EstateActivity activity;
	
	public UpdateCheckRunnable(EstateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		Looper.prepare();
		try
		{
			URL updateURL = new URL(
				"http://www.update-server.example:8888/sostore/update?name=crazyestate&version=" + EstateActivity.getApp(activity).versionCode
			);		
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// WareInfoHandler matches the element by its local name, which only a namespace-aware
			// parser reports.
			factory.setNamespaceAware(true);
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();		
			try
			{
				// With external entities off, the parser does not fetch resources named inside the
				// feed.
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (SAXException ignored)
			{
				// the parser does not support switching these features
			}
			WareInfoHandler parseHandler = new WareInfoHandler();
			reader.setContentHandler(parseHandler);		
			InputStream stream = updateURL.openStream();
			InputSource inputSource = new InputSource(stream);
			// The finally block closes the stream even when parsing throws; the exception then
			// reaches the outer catch.
			try
			{
				reader.parse(inputSource);
			}
			finally
			{
				stream.close();
			}
			if ((parseHandler.wareInfo != null) &&
				(parseHandler.wareInfo.downloadUrl != null))
			{
				new UpdateResultHandler(this, parseHandler).
					sendEmptyMessage(1);
			}
			else
			{
				// Only the alert, shown from this thread, needs its looper.
				Looper.myLooper().quit();
			}
		}
		catch (Exception ex)
		{
			// Any failure, whether a bad URL, a network error or a parse error, is printed and
			// ends the thread by quitting its looper.
			ex.printStackTrace();
			Looper.myLooper().quit();
		}
		Looper.loop();
	}
}
