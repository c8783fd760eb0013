/*
 * Shows a web page in a WebView, loading the address given by the content string extra of the
 * launching intent.
 */
package com.daldario.rssreader;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.evviria.gujaraticalendar.R;

public class PostViewActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);

          setContentView(R.layout.postview);

          Bundle extras = getIntent().getExtras();
          String urlString = extras.getString("content");
          
          webView = (WebView) findViewById(R.id.webview);
          // This placeholder text stays visible until the requested page replaces it.
          webView.loadData("Loading... ", "text/html; charset=utf-8", "utf-8");
            
         webView.loadUrl(urlString);
    }
}
