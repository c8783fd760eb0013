/*
 * Downloads the body of one URL on a background thread with an HTTP GET and returns it as UTF-8
 * text. It returns null when the URL is malformed or any I/O step fails.
 */
package com.daldario.rssreader;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HTTPDownloadTask extends AsyncTask<String, Integer, String> {

	public HTTPDownloadTask() {
	}

	@Override
	protected String doInBackground(String... params) {
		String httpUrl = params[0];
		String retString ="";
		try {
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
			byte[] data = new byte[1024];
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			int count;
			// read returns up to 1024 bytes per call and -1 at end of stream, and only the count
			// actually read is copied.
			while ((count = is.read(data, 0, data.length)) != -1) 
			{
			     outputStream.write(data, 0, count);
			}
			outputStream.close();
			is.close();
			conn.disconnect();
			// Decoding after all bytes are collected keeps any multi-byte UTF-8 character that
			// straddles a chunk boundary intact.
			retString = new String(outputStream.toByteArray(), "UTF-8");
		    Log.d("debug",retString);
		    return retString;

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

}
