/*
 * Downloads a feed over HTTP once and keeps it in App.Panchag and the stored feed cache, so later
 * runs reuse that text without network access. doInBackground returns the cached or freshly read
 * text, or null on an I/O failure. onPostExecute then pulls the last description element out of it
 * into the txtPanchag view of the given root view.
 */
package com.evviria.gujaraticalendar;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadPanchagTask extends AsyncTask<String, Integer, String>{
    View view;
    public DownloadPanchagTask(View view){
        this.view=view;
    }
    @Override
    protected String doInBackground(String... strings) {
        // Only the first argument is used, as the feed URL.
        String urlString =strings[0];
        try {
            if (App.Panchag == null || App.Panchag.isEmpty()) {
                URL url = new URL(urlString);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setReadTimeout(10000 /* milliseconds */);
                urlConnection.setConnectTimeout(10000 /* milliseconds */);
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoInput(true);
                urlConnection.connect();

                // The status code is only logged. For an error status, getInputStream throws an
                // IOException, which leads to a null return.
                Log.d("debug", "The response is: " + urlConnection.getResponseCode());
                InputStream is = urlConnection.getInputStream();

                byte[] buffer = new byte[1024];
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int read;
                // The body is read in 1 KB chunks until end of stream and then decoded as UTF-8 in
                // one step, so multi-byte characters split across chunks still decode correctly.
                while ((read = is.read(buffer, 0, buffer.length)) != -1) {
                    baos.write(buffer, 0, read);

                }

                baos.close();
                is.close();
                urlConnection.disconnect();
                String networkResponse = new String(baos.toByteArray(), "UTF-8");
                Log.d("debug", networkResponse);
                App.Panchag = networkResponse;
                CacheContents.IsoStorageData.PanchagFeeds.setFeeds(App.Panchag);
                return networkResponse;
            }else{
                return App.Panchag;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after a malformed URL or an I/O error; onPostExecute then shows an error
        // message.
        return null;
    }

    /**
     * A null result makes data.toLowerCase() throw, so the catch shows the error text. A missing
     * closing tag gives endIndex -1, and substring throws into the same path.
     */
    protected void onPostExecute(String data) {
        TextViewGC txtPancha= ((TextViewGC)view.findViewById(R.id.txtPanchag));
        try {
            int startIndex = data.toLowerCase().lastIndexOf("<description>".toLowerCase());
            if (startIndex != -1) {
                int endIndex = data.toLowerCase().indexOf("</description>".toLowerCase(), startIndex);
                // The text between the tags is cleaned of CDATA markers, "<br />" breaks and one
                // fixed Unicode-escaped phrase, then trimmed.
                data = data.substring((startIndex + "<description>".length()), endIndex).replace("<![CDATA[","").replace("]]>","").replace("<br />","").replace("\u0a86\u0ab5\u0aa4\u0ac0\u0a95\u0abe\u0ab2\u0aa8\u0ac1\u0a82 \u0aaa\u0a82\u0a9a\u0abe\u0a82\u0a97","").trim();
                txtPancha.setText(data);
            } else {
                txtPancha.setText("Sorry, Unable to get details.");
            }
        }catch(Exception ex){
            Log.e("GC", "Error Panchag "+ex.getMessage());
            txtPancha.setText("Error while loading content. "+ex.getMessage());
        }
    }
}
