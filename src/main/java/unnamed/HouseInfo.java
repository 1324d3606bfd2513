/*
 * Mutable data for one house: id, title, zone, current and previous price, image, and flat and
 * area arrays. toString prints every field except previousPrice, the image through its own
 * toString.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.Arrays;

public class HouseInfo 
{
	public int id;
	
	public String title;
	
	public String zone;
	
	public int price;
	
	public Drawable image;
	
	public String[] flats;
	
	public int[] areas;
	
	public int previousPrice;

	public HouseInfo()
	{
	}

	public HouseInfo(int id, String title)
	{
		this.id = id;
		this.title = title;
	}
	
	@Override
	public String toString() 
	{
		return "HouseInfo [areas=" + Arrays.toString(areas) + ", flats="
				+ Arrays.toString(flats) + ", id=" + id + ", image=" + image
				+ ", price=" + price + ", title=" + title + ", zone=" + zone
				+ "]";
	}	
}
