/*
 * Shows the details of the day held in App.selDay in a title-less layout, with a fragment pager,
 * current weather, and collapse, settings and about buttons. onCreate wires things up in order: it
 * requests the window feature before setContentView, then sets up the pager, asks for permissions,
 * attaches the click listeners, fills the day views through setDayDetails and the weather through
 * loadWeather. Weather comes from the shared App.WeatherData string when it is present. Otherwise
 * an asynchronous fetch runs, and its callback fills that string, the stored feed cache and the
 * views through updateWeather. On the first launch, tracked in App settings, a welcome screen is
 * started on top.
 */
package com.evviria.gujaraticalendar;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.FontAwesome.Example.TextAwesome;

import java.util.Calendar;

public class DayActivity extends FragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All setup runs inside one try, so an exception stops the remaining steps and leaves the
        // views that were already set up. It is only printed, never shown to the user.
        try {

            super.onCreate(savedInstanceState);
            Log.d("GCDaY", "Activity Started");
            // requestWindowFeature must be called before setContentView, which is why this call
            // comes first.
            hideTitleBar();
            setContentView(R.layout.activity_day);
            App.isBack=true;
            ViewPager mViewPager = (ViewPager)findViewById(R.id.pager);
            mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
            RequestPermission();
            ((TextAwesome)findViewById(R.id.btnColapse)).setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(App.selDay.TimeStamp.getTime());
                    ((TextViewGC) findViewById(R.id.txtDayC)).setText(App.days[cal.get(Calendar.DAY_OF_WEEK) - 1]);
                    ((TextViewGC) findViewById(R.id.txtTitleC)).setText(((TextViewGC) findViewById(R.id.Title)).getText());
                    ((TextViewGC) findViewById(R.id.txtMonthC)).setText(App.monthNames[App.selDay.TimeStamp.getMonth()]);
                    ((TextViewGC) findViewById(R.id.txtDayC1)).setText(((TextView) findViewById(R.id.Day)).getText());
                    // Collapsing shows the compact gdExpand panel and hides the full gdDay panel.
                    // A tap on the compact panel brings gdDay back and hides the panel itself.
                    // That inner listener is attached again on every collapse.
                    final LinearLayout LinEx = (LinearLayout) DayActivity.this.findViewById(R.id.gdExpand);
                    LinEx.setVisibility(View.VISIBLE);
                    final LinearLayout LinDay = (LinearLayout) DayActivity.this.findViewById(R.id.gdDay);
                    LinDay.setVisibility(View.GONE);
                    LinEx.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LinDay.setVisibility(View.VISIBLE);
                            v.setVisibility(View.GONE);
                        }
                    });
                }
            });
            ((TextAwesome)findViewById(R.id.btnSettings)).setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Intent i = new Intent(DayActivity.this, SettingsActivity.class);
                    DayActivity.this.startActivity(i);
                }
            });

            ((TextAwesome)findViewById(R.id.btnAbout)).setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Intent i = new Intent(DayActivity.this, aboutActivity.class);
                    DayActivity.this.startActivity(i);
                }
            });
            setDayDetails();
            loadWeather();
            Log.d("GCDaY", "Activity Completed");
            // The flag is set to "No" before the welcome screen starts, so it appears on only one
            // launch. compareTo == 0 requires an exact, case-sensitive match with "Yes".
            if (App.getSetting(App.Settings.IsFirstLaunch).compareTo("Yes") == 0) {
                App.setSettings(App.Settings.IsFirstLaunch, "No");
                Intent calendar = new Intent(this, welcomeActivity.class);
                startActivity(calendar);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }


    private void hideTitleBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Copies the selected day's text, symbols and background image into the views.
     * App.getFilterName is applied to the quote and title, but not to the holiday.
     */
    void setDayDetails() {
        Photo pd = App.selDay;
        FrameLayout rv = ((FrameLayout)findViewById(R.id.rvCell));
        ViewGroup.LayoutParams lp = rv.getLayoutParams();
        ((TextViewGC) findViewById(R.id.txtQuote)).setText(App.getFilterName(pd.Quote));
        ((TextViewGC) findViewById(R.id.Title)).setText(App.getFilterName(pd.Title));
        ((TextViewGC) findViewById(R.id.Holiday)).setText(pd.Holiday);
        TextView day=((TextView) findViewById(R.id.Day));
        day.setText(pd.Day);
        ((TextView) findViewById(R.id.DaySymbolCSP)).setText(App.getSymbolsCSP(pd.Symbols));
        ((TextView) findViewById(R.id.DaySymbolJVA)).setText(App.getSymbolsJVA(pd.Symbols));
        // When w is 30, the background is always set from ImageSource and the unchanged layout
        // params are put back. Any other w sets the background only for a non-blank source, and
        // also greys the day number.
        if (pd.w == 30) {
            rv.setBackgroundResource(getResources().getIdentifier(pd.ImageSource, "drawable", getPackageName()));
            rv.setLayoutParams(lp);
        } else {
            // Characters from U+FEFF to U+FFFF are removed before the blank check, so a source
            // made only of such marks and spaces counts as empty and no background is set.
            if (!pd.ImageSource.replaceAll("[\\uFEFF-\\uFFFF]", "").trim().equals("")) {
                rv.setBackgroundResource(getResources().getIdentifier(pd.ImageSource, "drawable", getPackageName()));
                day.setTextColor(getResources().getColor(R.color.Gray));
            }
        }
        if (pd.isToday) {
            day.setBackgroundResource(R.drawable.border);
        }
    }

    /**
     * Fetches only when no weather string is cached yet. Any exception, including one from
     * updateWeather on cached data, is logged at info level and swallowed.
     */
    void loadWeather() {
        try {
            if (App.WeatherData != null && !App.WeatherData.isEmpty()) {
                updateWeather(App.WeatherData);
            } else {
                AsyncTaskCompleteListener callback = o -> {
                    // A null result leaves the views and cache untouched.
                    if (o == null) {
                        return;
                    }
                    App.WeatherData = o.toString();
                    updateWeather(o.toString());

                    // A failure while writing the stored cache is ignored, because the views and
                    // App.WeatherData have already been updated.
                    try {
                        CacheContents.IsoStorageData.WeatherFeeds.setFeeds(o.toString());

                    } catch (Exception ex) {
                    }
                };
                // The fetch is skipped while the service reference still contains the literal
                // "{0}".
                if (!WeatherInfo.getServiceReference().contains("{0}"))
                    new GetURLDataTask(getApplicationContext(), callback).execute(WeatherInfo.getServiceReference());
            }
        } catch (Exception ex) {
            Log.i("GC", "Error Load weather" + ex.getMessage());
        }
    }

    /**
     * Parses the weather string into WeatherInfo.WeatherData and writes temperature, icon,
     * description and location into the views.
     */
    private void updateWeather(String data) {
        try {
            WeatherInfo.UpdateWeather(data);
            // The temperature is cut at the decimal point, not rounded, so "23.8" shows as "23°c".
            // The shortened value is written back into WeatherData.temp.
            int indx = WeatherInfo.WeatherData.temp.indexOf(".");
            if (indx != -1) {
                WeatherInfo.WeatherData.temp = WeatherInfo.WeatherData.temp.substring(0, indx);
            }
            ((TextView) findViewById(R.id.txtWeather)).setText(WeatherInfo.WeatherData.temp + "°c");
            // An icon that cannot be resolved is ignored, so the description and city are still
            // filled in.
            try {
                ((ImageView) findViewById(R.id.imgWIcon)).setImageResource(Utils.getResource(WeatherInfo.WeatherData.icon, this.getApplicationContext()));
            } catch (Exception e) {

            }
            ((TextView) findViewById(R.id.txtWType)).setText(WeatherInfo.WeatherData.description);
            ((TextView) findViewById(R.id.txtWCity)).setText(WeatherInfo.WeatherData.City + " " + WeatherInfo.WeatherData.Country);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same request code is used for every permission request below.
     */
    private static final int PERMISSIONS_REQUEST_STORAGE = 29;
    private void RequestPermission()
    {
        // Runtime permission requests exist only from API 23 (M); earlier versions grant
        // permissions at install.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            return;
        }

        // Each block asks only when the permission is not granted and the system does not ask for
        // a rationale. Once the user has declined, so that a rationale is wanted, that permission
        // is not requested again from here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {

            // Request location and storage permissions
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    PERMISSIONS_REQUEST_STORAGE);
            }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

            // Request storage read permission
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            // Request storage write permission
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

            // Request camera permission
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_STORAGE);
        }
    }
}
