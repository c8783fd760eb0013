/*
 * Builds the news list by fetching an RSS feed on a background thread, parsing it into PostData
 * items after a fixed credit entry, and caching the result in App.NewsFeed. When that cache
 * already holds items, doInBackground returns it without network access. Parsing follows
 * pull-parser events, with currentTag naming the element whose text comes next, and fills the
 * title, plain-text description, thumbnail, link and date. onPostExecute appends the resulting
 * list to FragmentNews's shared list and refreshes its adapter.
 */
package com.daldario.rssreader;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.evviria.gujaraticalendar.App;
import com.evviria.gujaraticalendar.FragmentNews;
import com.daldario.rssreader.vo.PostData;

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

public class RssDataController extends AsyncTask<String, Integer, ArrayList<PostData>>
{
	private App.RSSXMLTag currentTag;
	public ArrayAdapter postAdapter;
	public RssDataController()
    {

    }

	@SuppressLint("SimpleDateFormat")
	@Override
	protected ArrayList<PostData> doInBackground(String... params)
	{
		String httpUrl = params[0];
		ArrayList<PostData> postList = new ArrayList<PostData>();
		// The cached list object itself is returned, and onPostExecute appends its contents to
		// FragmentNews.listData once more.
		if(App.NewsFeed != null && App.NewsFeed.size() > 0)
			return App.NewsFeed;
		try 
		{
			// This credit entry comes first in every list this path builds, even when the download
			// then fails, so a failed run returns just this entry. It has a link and content but
			// no title, date or thumbnail.
			PostData postData = new PostData();
			postData.postLink ="http://www.divyabhaskar.co.in/";
			postData.postContent ="From Divya Bhaskar Gujarati Newspaper.";
			
			postList.add(postData);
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
		    PostData currentPostData = null;

		    xpp.setInput(is, null);
		    int eventType = xpp.getEventType();
		    // Feeds write pubDate in English, whatever the device's language.
		    SimpleDateFormat formatter= new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
		    while (eventType != XmlPullParser.END_DOCUMENT) 
		    {
		        if(eventType == XmlPullParser.START_DOCUMENT) 
		        {

		        } 
		        else if(eventType == XmlPullParser.START_TAG) 
		        {
		        	if(xpp.getName().equals("item"))
		        	{
		        		// Each item start begins a new record. Text events before the first item,
		        		// such as the channel's own title and description, find currentPostData
		        		// null and are dropped.
		        		currentPostData = new PostData();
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
		            	// The count includes the credit entry, so at most 30 feed items follow it;
		            	// the break ends the parsing loop at the next item's end.
		            	if(postList.size() > 30)
		            		break;
		            	try
		            	{
		            		// A date that does not match the pattern is kept as received, and an
		            		// item without a date keeps none.
		            		Date convertedDate = formatter.parse(currentPostData.postDate);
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
		        	// every case below ignores.
		        	String text = xpp.getText().trim();
		        	Log.d("debug", text);
		        	if(currentPostData != null)
		        	{
			            switch(currentTag)
			            {
			            case TITLE:
			            	if(text.length() == 0)
			            		break;
			            	// Appending lets a later title text event for the same item extend the
			            	// title instead of replacing it.
			            	if(currentPostData.postTitle != null)
			            		currentPostData.postTitle = currentPostData.postTitle + text;
		            		else
		            			currentPostData.postTitle = text;
			            	break;
			            case CONTENT:
			            	if(text.length() != 0)
			            	{
			            		// Html.fromHtml strips tags and decodes entities, so postContent
			            		// holds readable text while the raw markup is still searched for
			            		// an image below.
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
			            				// Adding 5 skips src= and the opening quote, and the value
			            				// runs to the next double quote, so src="a.jpg" gives
			            				// a.jpg. With no closing double quote, indexOf returns -1
			            				// and substring throws; the catch only logs this and
			            				// leaves postThumbUrl unset.
			            				index = index +5;
			            				thumbUrl = text.substring(index,text.indexOf('"', index) );
			            				currentPostData.postThumbUrl = thumbUrl;
			            				Log.d("thumb", thumbUrl);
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
			            		if(currentPostData.postLink != null)
			            			currentPostData.postLink = currentPostData.postLink + text;
			            		else
			            			currentPostData.postLink = text;
		            		}
			            	break;
			            case DATE:
			            	if(text.length() == 0)
			            		break;
			            	// Date pieces are joined, so the parse when the item closes sees the
			            	// combined string.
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
		    // Also reached after the item-limit break, which leaves the while loop rather than the
		    // switch, so the cache assignment below still runs.
		    is.close();
		    conn.disconnect();
		    Log.v("tst", String.valueOf(postList.size()));
		    // Only a completed fetch is cached; after a failure the next run fetches again.
		    App.NewsFeed = postList;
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
		// After a caught exception this returns the credit entry plus any items parsed so far.
		// Exceptions of other types are not caught here and leave doInBackground.
		return postList;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(ArrayList<PostData> list)
	{
		try
		{
			// Items are added in list order, so the credit entry appears before the feed items. An
			// exception is logged and may leave the list partly filled.
			for(int i=0;i<list.size();i++)
			{
				FragmentNews.listData.add(list.get(i));
			}
			FragmentNews.itemAdapter.notifyDataSetChanged();
		}
		catch(Exception ex)
		{
			Log.e("GC", "Error While adding list"+ ex.getMessage());
			ex.printStackTrace();
		}
	}
	
}
