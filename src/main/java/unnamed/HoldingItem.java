package unnamed;

/**
 * One holding: quantity square metres of a property, bought for cost. value is the market value
 * that GameState.calculatePortfolioValue last worked out.
 */
public class HoldingItem
{
	public int propertyId;
	
	public String name;
	
	public int quantity;
	
	public int cost;
	
	public int value;
	
	public HoldingItem(int propertyId, String name, int quantity)
	{
		this.propertyId = propertyId;
		this.name = name;
		this.quantity = quantity;
	}
}
