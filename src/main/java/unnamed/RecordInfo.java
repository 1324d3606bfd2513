/*
 * One game result; EstateDbHelper stores every field but id and city.
 */
package unnamed;

import java.util.Date;

public class RecordInfo
{
	public long id; 
	
	public String name;
	
	public Date date;
	
	public String code;
	
	public int score;
	
	public int period;
	
	public String city;
	
}
