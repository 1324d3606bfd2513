package cn.brameto.android.crazyestate;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ApiClient;
import unnamed.CityInfo;
import unnamed.EstateDbHelper;
import unnamed.RecordComparator;
import unnamed.RecordInfo;

/**
 * Application state shared by the screens: settings, the local records, the current city's
 * global ranking and the list of cities.
 */
public class EstateApp extends Application
{
	public SharedPreferences preferences;
	
	public String deviceId;
	
	public int versionCode;
	
	/**
	 * The current city's global ranking, filled by loadGlobalRecords.
	 */
	public List globalRecords = new ArrayList();
	
	/**
	 * Built by reloadCities: the bundled city, the downloaded ones, then the server's others.
	 */
	public List cities = new ArrayList();
	
	private List records = null;
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		try
		{
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Read from the database on first use, best score first.
	 */
	public List getRecords()
	{
		if (records == null)
		{
			records = EstateDbHelper.getInstance(this).listTopRecords(20);
		}
		return records;
	}
	
	public void addRecord(RecordInfo record)
	{
		getRecords().add(record);
		Collections.sort(records, new RecordComparator(this));
	}
	
	/**
	 * Writes the list anew, so each record's id becomes its row id.
	 */
	public void saveRecords()
	{
		EstateDbHelper db = EstateDbHelper.getInstance(this);
		db.clearRecords();
		for (Object item : getRecords())
		{
			RecordInfo record = (RecordInfo)item;
			record.id = db.insertRecord(record);
		}
	}
	
	public RecordInfo findRecord(long id)
	{
		for (Object item : getRecords())
		{
			if (((RecordInfo)item).id == id)
			{
				return (RecordInfo)item;
			}
		}
		return null;
	}
	
	public void removeRecord(long id)
	{
		getRecords().remove(findRecord(id));
		EstateDbHelper.getInstance(this).deleteRecord(id);
	}
	
	public void loadGlobalRecords()
	{
		globalRecords = ApiClient.getInstance(this).fetchTopRecords();
	}
	
	public void reloadCities()
	{
		List list = new ArrayList();
		CityInfo bundled = new CityInfo();
		bundled.code = "000000";
		bundled.name = "北京";
		list.add(bundled);
		list.addAll(EstateDbHelper.getInstance(this).listCities());
		for (Object item : ApiClient.getInstance(this).fetchCityList())
		{
			if (findCityByCode(list, ((CityInfo)item).code) == null)
			{
				list.add(item);
			}
		}
		cities = list;
	}
	
	public CityInfo findCityByCode(String code)
	{
		return findCityByCode(cities, code);
	}
	
	private static CityInfo findCityByCode(List list, String code)
	{
		for (Object item : list)
		{
			if (((CityInfo)item).code.equals(code))
			{
				return (CityInfo)item;
			}
		}
		return null;
	}
	
	/**
	 * The next game loads this city, and the global ranking is fetched again for it.
	 */
	public void switchCity(String code)
	{
		CityInfo city = findCityByCode(code);
		preferences.edit()
			.putString("key_current_city_code", code)
			.putString("key_current_city_name", city.name)
			.commit();
		globalRecords = new ArrayList();
	}
}
