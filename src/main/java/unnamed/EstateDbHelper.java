/*
 * SQLite store with two tables, t_record for game results and t_city for city files. Callers share
 * one instance through getInstance, and each method opens the database itself. Objects become
 * column values on insert and are rebuilt from cursors on read; city listings leave the file blob
 * out, while findCityByCode loads it.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EstateDbHelper extends SQLiteOpenHelper
{
	/**
	 * Created lazily by the first getInstance call, using whatever context that call passes.
	 */
	protected static EstateDbHelper instance = null;
	
	public EstateDbHelper(Context context)
	{
		// Schema version 2; raising it makes onUpgrade wipe both tables.
		this(context, "crazyestate.db", null, 2);
	}
	
	public EstateDbHelper
	(
			Context context, 
			String name, 
			SQLiteDatabase.CursorFactory factory, 
			int version
	)
	{
		super(context, name, factory, version);
	}
	
	public static EstateDbHelper getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new EstateDbHelper(context);
		}
		return instance;
	}
	
	public long clearRecords()
	{
		return getWritableDatabase().delete("t_record", null, null);
	}
	
	/**
	 * The id goes into the clause as a number; returns how many rows were removed, 0 when none
	 * matched.
	 */
	public long deleteRecord(long id)
	{
		return getWritableDatabase().delete("t_record", "_id=" + id, null);
	}
	
	/**
	 * Id is left out so SQLite assigns it through the INTEGER PRIMARY KEY, and type is never
	 * stored.
	 */
	public ContentValues cityToValues(CityInfo city)
	{
		ContentValues values = new ContentValues();
		values.put("_name", city.name);
		values.put("_code", city.code);
		values.put("_filesize", city.fileSize);
		values.put("_content", city.content);
		return values;
	}
	
	/**
	 * The date is stored as epoch milliseconds; id and city are not written, so city is lost on a
	 * round trip.
	 */
	public ContentValues recordToValues(RecordInfo record)
	{
		ContentValues values = new ContentValues();
		values.put("_name", record.name);
		values.put("_cdate", record.date.getTime());
		values.put("_code", record.code);		
		values.put("_score", record.score);
		values.put("_period", record.period);		
		return values;
	}
	
	/**
	 * Returns the first matching row with its blob, or null when none matches; the cursor is
	 * closed either way.
	 */
	public CityInfo findCityByCode(String code)
	{
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(
				"t_city", null, "_code=?", 
				new String[] { String.valueOf(code) }, null, null, null
		);
		CityInfo city = null;
		if (cursor.moveToFirst())
		{
			city = cityFromCursor(cursor);
		}
		cursor.close();
		return city;
	}
	
	/**
	 * Turns the stored milliseconds back into a Date; the city field stays null.
	 */
	public RecordInfo recordFromCursor(Cursor cursor)
	{
		RecordInfo record = new RecordInfo();
		record.id = cursor.getLong(cursor.getColumnIndex("_id"));
		record.name = cursor.getString(cursor.getColumnIndex("_name"));
		long timeInMillis = cursor.getLong(cursor.getColumnIndex("_cdate"));
		record.date = new Date();
		record.date.setTime(timeInMillis);
		record.code = cursor.getString(cursor.getColumnIndex("_code"));
		record.score = cursor.getInt(cursor.getColumnIndex("_score"));
		record.period = cursor.getInt(cursor.getColumnIndex("_period"));
		return record;
	}

	/**
	 * Returns up to max records, highest score first and, on equal scores, shortest period first,
	 * the same order as RecordComparator: scores/periods 90/12, 90/8 and 70/5 come out as 90/8,
	 * 90/12, 70/5.
	 */
	public List listTopRecords(int max)
	{
		List list = new ArrayList();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(
				"t_record", null, 
				null, null, null, null, 
				"_score desc, _period asc"
		);
		int row = 0;
		while (cursor.moveToNext())
		{
			RecordInfo record = recordFromCursor(cursor);
			list.add(record);
			if (++row >= max)
			{
				break;
			}
		}
		cursor.close();
		return list;
	}
	
	/**
	 * Always adds a row, since _code has no unique constraint; returns the new row id, or -1 if
	 * SQLite rejects the insert.
	 */
	public long insertCity(CityInfo city)
	{
		return getWritableDatabase().insert("t_city", "_id", cityToValues(city));
	}
	
	public long insertRecord(RecordInfo record)
	{
		return getWritableDatabase().insert("t_record", "_id", recordToValues(record));
	}
	
	public long deleteCityByCode(String code)
	{
		return getWritableDatabase().delete("t_city", "_code=?", new String[] { String.valueOf(code) });
	}
	
	/**
	 * Skips _content, so content is null; type 2 matches cityFromCursor.
	 */
	public CityInfo citySummaryFromCursor(Cursor cursor)
	{
		CityInfo city = new CityInfo();
		city.id = cursor.getLong(cursor.getColumnIndex("_id"));
		city.name = cursor.getString(cursor.getColumnIndex("_name"));
		city.code = cursor.getString(cursor.getColumnIndex("_code"));
		city.fileSize = cursor.getInt(cursor.getColumnIndex("_filesize"));
		city.content = null;
		city.type = 2;
		return city;
	}
	
	public List listCities()
	{
		List list = new ArrayList();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(
				"t_city", null, null, 
				null, null, null, null
		);
		while (cursor.moveToNext()) 
		{
			CityInfo city = citySummaryFromCursor(cursor);
			list.add(city);
		}
		cursor.close();
		return list;
	}
	
	public long deleteAllCities()
	{
		return getWritableDatabase().delete("t_city", null, null);
	}
	
	public CityInfo cityFromCursor(Cursor cursor)
	{
		CityInfo city = new CityInfo();
		city.id = cursor.getLong(cursor.getColumnIndex("_id"));
		city.name = cursor.getString(cursor.getColumnIndex("_name"));
		city.code = cursor.getString(cursor.getColumnIndex("_code"));
		city.type = 2;
		city.fileSize = cursor.getInt(cursor.getColumnIndex("_filesize"));
		city.content = cursor.getBlob(cursor.getColumnIndex("_content"));
		return city;
	}
	
	@Override
	public synchronized void close()
	{
		super.close();
	}
	
	/**
	 * Creates both tables for a new file; IF NOT EXISTS also lets onUpgrade reuse it after
	 * dropping.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// LONG gets numeric affinity in SQLite, so millisecond dates stay numbers.
		String createRecordTableStatement = 
			"CREATE TABLE IF NOT EXISTS t_record " +
			"(_id INTEGER PRIMARY KEY," +
			"_name VARCHAR," +
			"_cdate LONG," +
			"_code VARCHAR," +
			"_score INTEGER," +
			"_period INTEGER)";
		db.execSQL(createRecordTableStatement);	
		String createCityTableStatement =
			"CREATE TABLE IF NOT EXISTS t_city " +
			"(_id INTEGER PRIMARY KEY," +
			"_name VARCHAR," +
			"_code VARCHAR," +
			"_filesize INTEGER," +
			"_content BLOB)";
		db.execSQL(createCityTableStatement);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Any upgrade discards every stored record and city before recreating empty tables.
		db.execSQL("DROP TABLE IF EXISTS t_record");  
		db.execSQL("DROP TABLE IF EXISTS t_city");
		onCreate(db);  
	}
}
