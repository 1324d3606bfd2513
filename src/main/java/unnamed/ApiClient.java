/*
 * Talks to a remote estate service over HTTP. It pulls XML lists of ranking records and
 * downloadable cities, posts one score, and streams a city's binary data into memory while
 * reporting progress to a Handler. The two list methods share fetchXml, which parses the response
 * into a DOM, and getAttributeValue, which reads one attribute from each "record" element. One
 * process-wide instance is kept, built from the first Context passed to getInstance. It holds the
 * application object, from which the stored current city code and the device id are read. The
 * public cancelled flag is shared between downloadCity, which clears it on entry, and any caller
 * that sets it to stop a download.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.brameto.android.crazyestate.EstateApp;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ApiClient {

	private Context context;
	/**
	 * Created lazily by getInstance. Later calls ignore their Context argument.
	 */
	private static ApiClient instance = null;
	
	/**
	 * Checked before each chunk in downloadCity's read loop. When true, the loop stops, message 3
	 * is sent and downloadCity returns null.
	 */
	public boolean cancelled = false;
	EstateApp app;

	protected ApiClient(Context ctx) {
		this.context = ctx;
		this.app = (EstateApp)this.context.getApplicationContext();
	}

	/**
	 * Returns the same instance on every call. ctx is used only on the first call, and its
	 * application context must be an EstateApp or the constructor's cast throws.
	 */
	public static ApiClient getInstance(Context ctx) {
		if (instance == null) {
			instance = new ApiClient(ctx);
		}
		return instance;
	}

	/**
	 * getNamedItem returns null for a missing attribute, so a record without the attribute throws
	 * NullPointerException here. The callers' blanket catch then ends the whole list at that
	 * record.
	 */
	private String getAttributeValue(Node item, String attrName) {
		return item.getAttributes().getNamedItem(attrName).getNodeValue();
	}
	
	private Document fetchXml(String url) throws IOException, ParserConfigurationException, SAXException {		
		URL u = new URL(url);
		
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// refuse DOCTYPE declarations so external entities are never resolved
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// Used when the parser rejects the feature: entity references are then left
			// unexpanded.
			factory.setExpandEntityReferences(false);
		}
		DocumentBuilder builder = factory.newDocumentBuilder();		
		InputSource is = new InputSource(u.openStream());
		// Tells the parser to decode the byte stream as UTF-8.
		is.setEncoding("UTF-8");		
		return builder.parse(is);
	}

	public List fetchTopRecords() {		
		List out = new ArrayList();
		Document document = null;
		
		try{
			
			// The city code comes from the stored preference. When none is stored, "000000" is
			// sent, the same value GameState uses to pick the built-in data set.
			String url = "http://estate.example:8888/estate/top?act=list_top_city&code=" + this.app.preferences.getString("key_current_city_code", "000000");
			Log.d("ProxyHelper", url);			
			
			document = fetchXml(url);		
			
			if (document != null) {
				NodeList ls = document.getElementsByTagName("record");
				// Records come back in document order. The first exception stops the loop, and the
				// records added before it are still returned.
				for (int i = 0, cap = ls.getLength(); i < cap; i++) {
					Node item = ls.item(i);

					RecordInfo rc = new RecordInfo();
					rc.code = this.getAttributeValue(item, "code").trim();
					rc.name = this.getAttributeValue(item, "name").trim();
					rc.city = this.getAttributeValue(item, "city").trim();

					// cdate must begin with a yyyy-MM-dd value, or parse throws ParseException and
					// the loop ends.
					rc.date = new SimpleDateFormat("yyyy-MM-dd").parse(this.getAttributeValue(item, "cdate").trim());
					
					rc.score = Integer.parseInt(
							this.getAttributeValue(item, "score").trim());
					rc.period = Integer.parseInt(
							this.getAttributeValue(item, "period").trim());

					out.add(rc);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	
		// Never null: on any failure an empty or partial list is returned.
		return out;

	}

	/**
	 * Sends the record as a URL-encoded UTF-8 form, with the date as epoch milliseconds rather
	 * than the yyyy-MM-dd text fetchTopRecords reads. Returns true only for HTTP 200. Any
	 * exception, such as a null rec.date, yields false.
	 */
	public boolean uploadScore(RecordInfo rec, String userId) {

		boolean result = false;
		try {
			List params = new ArrayList();
			params.add(new BasicNameValuePair("name", rec.name));
			params.add(new BasicNameValuePair("code", rec.code));
			params.add(new BasicNameValuePair("cdate", Long.toString(rec.date.getTime())));
			params.add(new BasicNameValuePair("score", Integer.toString(rec.score)));
			params.add(new BasicNameValuePair("period", Integer.toString(rec.period)));
			params.add(new BasicNameValuePair("imsi", userId));
			
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "utf-8");
			
			HttpPost httpPost = new HttpPost("http://estate.example:8888/estate/top");
			httpPost.setEntity(entity);
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httpPost);
			result = (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK);
			// Releases the connection. The response body is never read.
			httpPost.abort();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Runs synchronously on the calling thread and returns the whole body, or null when there is
	 * no entity, when cancelled, or on any error. Progress reaches the handler as what=0 messages
	 * whose arg1 is the running byte count. A cancel sends a single what=3 message.
	 */
	public byte[] downloadCity(String cityCode, Handler handler) {
		byte[] dataBytes = null;
		this.cancelled = false;
		HttpGet httpGet = null;

		String url = "http://estate.example:8888/estate/city?act=down&code=" + cityCode + "&imsi=" + this.app.deviceId;
		try {
			
			httpGet = new HttpGet(url);
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httpGet);
			HttpEntity entity = response.getEntity();
            
			if (entity != null) {
                BufferedInputStream bistr = new BufferedInputStream(
                		entity.getContent());
                
                ByteArrayOutputStream output = new ByteArrayOutputStream(1024);
                
                byte[] buffer = new byte[1024];
                int bytes = bistr.read(buffer, 0, 1024);
                int bytesTotal = bytes;
                
                while (bytes > -1 && !this.cancelled){
                    output.write(buffer, 0, bytes);
                    
                    bytes = bistr.read(buffer, 0, 1024);
                    // Math.max keeps the final -1 out of the sum. For example, reads of 1024, 1024
                    // and 300 bytes send arg1 values 2048, 2348 and then 2348 again when read
                    // returns -1.
                    bytesTotal += Math.max(bytes, 0);
                    
                    // 下载中
                    Message m = new Message();
                    m.what = 0;
                    m.arg1 = bytesTotal;
                    // One message per chunk, sent after the next read, so the last message repeats
                    // the previous total.
                    handler.sendMessage(m);
                }
                
                bistr.close();
                output.close();
 
                // The connection is released once reading stops, or in the catch below on an error.
                httpGet.abort();
                	
                // A cancel discards the bytes already read instead of returning them.
                if(this.cancelled){
                	// 下载被取消
                	Message m = new Message();
                    m.what = 3;
                    handler.sendMessage(m);
                }else{
                	dataBytes = output.toByteArray();
                }
                
            }


		} catch (Exception e) {
			e.printStackTrace();
			if (httpGet != null) httpGet.abort();
		}

		return dataBytes;

	}

	/**
	 * Same flow as fetchTopRecords but with a fixed URL. Every record becomes a CityInfo of type 1
	 * with no content, which is the type CityMoreItemClickListener answers with a download prompt.
	 */
	public List fetchCityList() {
		List out = new ArrayList();
		Document document = null;
		try {
			
			String url = "http://estate.example:8888/estate/city?act=list";
			
			Log.d("ProxyHelper", url);			
			document = fetchXml(url);
			
			if (document != null) {

				NodeList ls = document.getElementsByTagName("record");
				for (int i = 0, cap = ls.getLength(); i < cap; i++) {
					Node item = ls.item(i);

					CityInfo ci = new CityInfo();
					
					ci.id = Integer.parseInt(this.getAttributeValue(item, "id").trim());
					ci.code = this.getAttributeValue(item, "code").trim();
					ci.name = this.getAttributeValue(item, "name").trim();

					// filesize must be an integer. A missing or non-numeric value ends the list at
					// that record.
					ci.fileSize = Integer.parseInt(this.getAttributeValue(item, "filesize").trim());

					ci.content = null;
					ci.type = 1;

					out.add(ci);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return out;
	}
}
