/*
 * Plain holder for a listing's name, type, zone and ratio.
 */
package unnamed;

public class ListingInfo 
{
    public String name;
    
    public int type;
    
    public String zone;
    
    public float ratio;
}
