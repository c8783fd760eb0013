/*
 * Fetches a horoscope RSS feed, keeps its text in App.Horoscope and parses it into HoroData items
 * that onPostExecute appends to FragmentHoro's shared list. The download runs only while
 * App.Horoscope is the empty string; later runs parse the stored text without network access.
 * Parsing walks pull-parser events, with currentTag naming the element whose text comes next, and
 * only description text is stored on an item.
 */
package com.daldario.rssreader;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.evviria.gujaraticalendar.App;
import com.evviria.gujaraticalendar.CacheContents;
import com.evviria.gujaraticalendar.FragmentHoro;
import com.daldario.rssreader.vo.HoroData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HoroDataController extends AsyncTask<String, Integer, ArrayList<HoroData>>
{
	/**
	 * Set on start tags of recognised elements and reset to IGNORETAG on every end tag other than
	 * item, so text outside those elements is not assigned.
	 */
	private App.RSSXMLTag currentTag;
	public ArrayAdapter postAdapter;
	public HoroDataController()
	{
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	protected ArrayList<HoroData> doInBackground(String... params)
	{
		String httpUrl = params[0];
		ArrayList<HoroData> postList = new ArrayList<HoroData>();
		try 
		{
			// Cached text skips the download; App.Horoscope must be non-null here, or the
			// catch-all below returns an empty list.
			if(App.Horoscope.equals(""))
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
			    // convert inputstream to string
				BufferedReader r = new BufferedReader(new InputStreamReader(is));
				StringBuilder total = new StringBuilder();
				String line;
				// readLine strips line terminators, so each line gets a newline again; bytes are
				// decoded with the platform default charset.
				while ((line = r.readLine()) != null) {
				    total.append(line).append('\n');
				}
				r.close();
				conn.disconnect();
				// Stored before parsing, so a feed that later fails to parse stays cached and is
				// not downloaded again while App.Horoscope holds it.
				App.Horoscope = total.toString();
				
				CacheContents.IsoStorageData.HoroFeeds.setFeeds(App.Horoscope);
			}
		    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		    factory.setNamespaceAware(true);
		    XmlPullParser xpp = factory.newPullParser();
		    xpp.setInput(new StringReader ( App.Horoscope ) );
		    int eventType = xpp.getEventType();
		    HoroData currentPostData = null;
		    SimpleDateFormat sdf= new SimpleDateFormat("EEE, DD MMM yyyy HH:mm:ss");
		    while (eventType != XmlPullParser.END_DOCUMENT) 
		    {
		        if(eventType == XmlPullParser.START_DOCUMENT) 
		        {

		        } 
		        else if(eventType == XmlPullParser.START_TAG) 
		        {
		        	if(xpp.getName().equals("item"))
		        	{
		        		currentPostData = new HoroData();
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
		            // Only a closing item adds the record; closing any other element clears
		            // currentTag, so whitespace between elements is ignored.
		            if(xpp.getName().equals("item"))
		            {
		            	postList.add(currentPostData);
		            }
		            else
		            	currentTag = App.RSSXMLTag.IGNORETAG;
		        } else if(eventType == XmlPullParser.TEXT)
		        {
		        	String text = xpp.getText().trim();
		        	Log.d("debug", text);
		        	// Text before the first item, such as the channel's own title and description,
		        	// is skipped because no record exists yet.
		        	if(currentPostData != null)
		        	{
			            switch(currentTag)
			            {
			            case CONTENT:
			            	if(text.length() != 0)
			            	{
			            		// Appending keeps earlier description text for this item;
			            		// Html.fromHtml turns the markup into plain text.
			            		if(currentPostData.postContent != null)
			            			currentPostData.postContent =currentPostData.postContent + Html.fromHtml(text).toString();
			            		else
			            			currentPostData.postContent = Html.fromHtml(text).toString();
			            		try
			            		{
			            			String thumbUrl = "";
			            			int index = text.indexOf("src=");
			            			if(index != -1)
			            			{
			            				// Adding 5 skips src= and its opening quote, and the URL
			            				// runs to the next single quote, so src='a.jpg' gives
			            				// a.jpg. With no closing single quote, indexOf returns -1
			            				// and substring throws; the catch only logs this and
			            				// leaves postThumbUrl unset.
			            				index = index +5;
			            				thumbUrl = text.substring(index,text.indexOf("'", index) );
			            				currentPostData.postThumbUrl = thumbUrl;
			            			}
			            		}
			            		catch(Exception ex)
			            		{
			            			Log.e("GC ParseImg", ex.getMessage());
			            		}
			            	}
			                break;
			            default:			            	
			                break;
			            }
		        	}
		        }
		        eventType = xpp.next();
		    }
		    Log.v("tst", String.valueOf(postList.size()));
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
		// Items collected before an exception are still returned, so a failure partway through
		// yields a partial or empty list rather than null.
		return postList;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(ArrayList<HoroData> list)
	{
		try
		{
			// Items are appended in feed order to the shared fragment list before the adapter is
			// told to redraw. An exception is logged and may leave the list partly filled.
			for(int i=0;i<list.size();i++)
			{
				FragmentHoro.listData.add(list.get(i));
			}
			FragmentHoro.itemAdapter.notifyDataSetChanged();
		}
		catch(Exception ex)
		{
			Log.e("GC", "Error While adding list"+ ex.getMessage());
			ex.printStackTrace();
		}
	}
}
