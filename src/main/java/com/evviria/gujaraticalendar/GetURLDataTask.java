/*
 * Fetches the body of the first given URL as a string on a background thread using OkHttp. It then
 * passes the text to the listener on the main thread. On an IOException the listener receives an
 * empty string, never null, and the Context argument is not kept.
 */
package com.evviria.gujaraticalendar;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class GetURLDataTask extends AsyncTask<String, String, String> {
  private AsyncTaskCompleteListener<String> listener;
  public GetURLDataTask(Context context, AsyncTaskCompleteListener listener) {
    this.listener = listener;
  }
  @Override
  protected String doInBackground(String... urls) {
    OkHttpClient client = new OkHttpClient();
    String szRespData = "";
    Log.i("GC","Initiate REquest" + urls[0]);
    try{
        Request request = new Request.Builder().url(urls[0]).build();
        Response response = client.newCall(request).execute();
        szRespData = response.body().string();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return szRespData;
  }
  @Override
  protected void onPostExecute(String s) {
    super.onPostExecute(s);
    Log.i("GC","RESP"+s);
    // Runs on the main thread after doInBackground, so the listener may touch views.
    listener.onTaskComplete(s);
  }
}
