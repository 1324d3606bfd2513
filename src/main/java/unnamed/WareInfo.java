/*
 * Version name and download link parsed from the update feed.
 */
package unnamed;

public class WareInfo
{
	public String versionName;
	
	public String downloadUrl;
}
