/*
 * SAX handler that builds a WareInfo from each ware-info element's download and vname attributes;
 * a later element replaces an earlier one, and absent attributes stay null.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class WareInfoHandler extends DefaultHandler
{
	public WareInfo wareInfo = null;
	
	@Override
	public void startElement(
			String uri, 
			String localName, 
			String qName, 
			Attributes attributes
	) 
	{
		if (localName.equals("ware-info"))
		{
			wareInfo = new WareInfo();
			wareInfo.downloadUrl = attributes.getValue("download");
			wareInfo.versionName = attributes.getValue("vname");
		}
	}
}
