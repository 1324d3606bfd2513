package unnamed;

public class ListingInfo 
{
    public String name;
    
    public int count;
    
    public String description;
    
    public float ratio;
}
