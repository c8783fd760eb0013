/*
 * Downloads a photo RSS feed and streams it straight into a pull parser, building at most 11
 * PhotoData items from each item's description thumbnail, link and publication date. currentTag
 * records which element the next text event belongs to, and each text event appends to the current
 * record. When an item closes, its date is rewritten through an English day-and-date pattern.
 * onPostExecute then adds the items to FragmentPhoto's shared list in reverse feed order and
 * refreshes its adapter.
 */
package com.daldario.rssreader;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.evviria.gujaraticalendar.App;
import com.evviria.gujaraticalendar.FragmentPhoto;
import com.daldario.rssreader.vo.PhotoData;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PhotoDataController extends AsyncTask<String, Integer, ArrayList<PhotoData>>
{
	/**
	 * Set on the start tags of title, description, link and pubDate, and cleared on other end
	 * tags; there is no TITLE case below, so title text is dropped.
	 */
	private App.RSSXMLTag currentTag;
	public ArrayAdapter postAdapter;
	public PhotoDataController()
	{
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	protected ArrayList<PhotoData> doInBackground(String... params)
	{
		String httpUrl = params[0];
		ArrayList<PhotoData> postList = new ArrayList<PhotoData>();
		try 
		{
			URL url = new URL(httpUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(10000); 
			conn.setConnectTimeout(10000); 
			conn.setRequestMethod("GET");
			conn.setDoInput(true); 
			conn.connect(); 
			int response = conn.getResponseCode(); 
			Log.d("debug","The response is: " + response);
			InputStream is = conn.getInputStream();
		    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		    factory.setNamespaceAware(true);
		    XmlPullParser xpp = factory.newPullParser();
		    PhotoData currentPostData = null;
		    // A null encoding lets the parser take the charset from the XML declaration or its
		    // default.
		    xpp.setInput(is, null);
		    int eventType = xpp.getEventType();
		    // Feeds write pubDate in English, whatever the device's language.
		    SimpleDateFormat formatter= new SimpleDateFormat("EEE, dd MMM yyyy", Locale.ENGLISH);
		    while (eventType != XmlPullParser.END_DOCUMENT) 
		    {
		        if(eventType == XmlPullParser.START_DOCUMENT) 
		        {

		        } 
		        else if(eventType == XmlPullParser.START_TAG) 
		        {
		        	if(xpp.getName().equals("item"))
		        	{
		        		currentPostData = new PhotoData();
		        		currentTag = App.RSSXMLTag.IGNORETAG;
		        	}
		        	else if(xpp.getName().equals("title"))
		        	{
		        		currentTag = App.RSSXMLTag.TITLE;
		        	}
		        	else if(xpp.getName().equals("description"))
			        {
			        	currentTag = App.RSSXMLTag.CONTENT;
			        }
		        	else if(xpp.getName().equals("link"))
		        	{
		        		currentTag = App.RSSXMLTag.LINK;
		        	}
			        else if(xpp.getName().equals("pubDate"))
		        	{
		        		currentTag = App.RSSXMLTag.DATE;
		        	}
		        } 
		        else if(eventType == XmlPullParser.END_TAG) 
		        {
		            if(xpp.getName().equals("item"))
		            {
		            	// The check runs before adding, so at most 11 items are kept; the break
		            	// ends the parsing loop at the next item's end.
		            	if(postList.size() > 10)
		            		break;
		            	try
		            	{
		            		// A date that does not match the pattern leaves postDate as the raw
		            		// feed text, and an item without a date keeps none.
		            		Date convertedDate = formatter.parse(currentPostData.postDate);
		            		// parse reads only the prefix that matches the pattern, so any
		            		// trailing time and zone are ignored. format then writes back just the
		            		// weekday, day, month and year.
		            		currentPostData.postDate = formatter.format(convertedDate);
		            	}
		            	catch(ParseException | NullPointerException ex)
		            	{
		            		
		            	}
		            	postList.add(currentPostData);
		            }
		            else
		            	currentTag = App.RSSXMLTag.IGNORETAG;
		        } else if(eventType == XmlPullParser.TEXT)
		        {
		        	// Trimming turns whitespace-only events between tags into empty strings, which
		        	// the length checks below skip.
		        	String text = xpp.getText().trim();
		        	Log.d("debug", text);
		        	if(currentPostData != null)
		        	{
			            switch(currentTag)
			            {
			            case CONTENT:
			            	if(text.length() != 0)
			            	{
			            		try
			            		{
			            			String thumbUrl = "";
			            			int index = text.indexOf("src=");
			            			
			            			if(index != -1)
			            			{
			            				// Adding 5 skips src= and its opening quote, and the URL
			            				// ends at the next double quote, so src="a.jpg" gives
			            				// a.jpg. A missing closing quote makes substring throw,
			            				// and the catch only logs it.
			            				index = index +5;
			            				thumbUrl = text.substring(index,text.indexOf("\"", index) );
			            				currentPostData.postThumbUrl = thumbUrl;
			            			}
			            		}
			            		catch(Exception ex)
			            		{
			            			Log.e("GC ParseImg", ex.getMessage());
			            		}
			            	}
			                break;
			            case LINK:
			            	if(text.length() != 0)
		            		{
			            		// Further link text for the same item is concatenated onto the
			            		// existing value rather than replacing it.
			            		if(currentPostData.postLink != null)
			            			currentPostData.postLink = currentPostData.postLink + text;
			            		else
			            			currentPostData.postLink = text;
		            		}
			            	break;
			            case DATE:
			            	if(text.length() == 0)
			            		break;
			            	// Date text is joined the same way, so the parse when the item closes
			            	// sees the combined string.
			            	if(currentPostData.postDate != null)
			            		currentPostData.postDate = currentPostData.postDate + text;
		            		else
		            			currentPostData.postDate = text;
			            	break;
			            default:			            	
			                break;
			            }
		        	}
		        }
		        eventType = xpp.next();
		    }
		    // Also reached after the item-limit break, so the stream and connection are closed in
		    // that case; an exception skips these closes.
		    is.close();
		    conn.disconnect();
		    Log.v("tst", String.valueOf(postList.size()));
		    return postList;
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		catch (XmlPullParserException e) 
		{
			e.printStackTrace();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		// Reached only after a caught exception, and returns whatever items were parsed before it.
		return postList;
	}
	
	@Override
	protected void onPostExecute(ArrayList<PhotoData> list)
	{
		try
		{
			// Walking from the last index down appends the items in reverse feed order: for three
			// parsed items the fragment list receives the third, then the second, then the first.
			for(int i=list.size()-1;i >= 0 ;i--)
			{
				FragmentPhoto.listData.add(list.get(i));
			}
			FragmentPhoto.itemAdapter.notifyDataSetChanged();
		}
		catch(Exception ex)
		{
			Log.e("GC", "Error While adding list"+ ex.getMessage());
			ex.printStackTrace();
		}
	}
}
