/*
 * Plain city record; rows read through EstateDbHelper get type 2, while new instances default to
 * 0.
 */
package unnamed;

public class CityInfo
{    
    public long id;
    
    public String name;
    
    public String code;
    
    public int fileSize;
    
    public byte[] content;
    
    public int type = 0;
}
