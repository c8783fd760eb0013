/*
 * Holds process-wide static state for the calendar app: the application context, the current month
 * and two-digit year, feed text cached in memory, and lookup tables of Gujarati month, year and
 * weekday names. onCreate fills this state once per process. It records the context and current
 * date, opens the default SharedPreferences, initializes the SmartPad database, then reloads any
 * cached feed updated within the last half hour. The settings helpers all go through the static
 * preferences field, so they work only after onCreate has assigned it.
 */
package com.evviria.gujaraticalendar;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.appsrox.smartpad.SmartPad;
import com.daldario.rssreader.vo.PostData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class App extends Application {

    /**
     * Assigned in onCreate to the Application itself, so it lives as long as the process;
     * setSettings uses it to show its error toast.
     */
    private static Context mContext;
    /**
     * Stays null until onCreate finds a fresh news cache; callers must handle null.
     */
    public static ArrayList<PostData> NewsFeed;
    public static String WeatherData = "";
    public static String ImageFeed = "";
    public static String Panchag = "";
    public static String Horoscope = "";


    public static Photo Today;
    public static Photo selDay;

    /**
     * These starting values are overwritten in onCreate with the current 1-based month and the
     * year minus 2000.
     */
    public static int cMonth = 1;
    public static int cYear = 2010;
    public static int DevicedisplayWidth;
    public static boolean isBack = false;
    public static String sunRiseTime = "06:00";
    public static String sunSetTime = "18:00";

    static SharedPreferences settings;

    public static Context getContext() {
        return mContext;
    }

    public static void setContext(Context mContext) {
        App.mContext = mContext;
    }

    public static String[] monthNames = {"જાન્યુઆરી", "ફેબ્રુઆરી", "માર્ચ", "એપ્રિલ", "મે",
            "જુન", "જુલાઈ", "ઓગસ્ટ", "સપ્ટેમ્બર", "ઓક્ટોબર", "નવેમ્બર", "ડીસેમ્બર"};

    // year is the two-digit Gregorian year; unknown years fall back to the last table
    public static String GetGujMonth(int year, int month) {

        // The month is 1-based and indexes month - 1, so a value outside 1..12 throws
        // ArrayIndexOutOfBoundsException; for example, year 16 and month 3 return
        // gujMonthNames16[2].
        if (year == 14)
            return gujMonthNames14[month - 1];
        else if (year == 15)
            return gujMonthNames15[month - 1];
        else if (year == 16)
            return gujMonthNames16[month - 1];
        else if (year == 17)
            return gujMonthNames17[month - 1];
        else if (year == 18)
            return gujMonthNames18[month - 1];
        else if (year == 19)
            return gujMonthNames19[month - 1];
        else if (year == 20)
            return gujMonthNames20[month - 1];
        else if (year == 21)
            return gujMonthNames21[month - 1];
        else
            return gujMonthNames22[month - 1];
    }

    public static String[] gujMonthNames14 = {"પોષ - મહા", "મહા", "ફાગણ - ચૈત્ર", "ચૈત્ર - વૈશાખ", "વૈશાખ - જ્યેષ્"
            , "જ્યેષ્ઠ- અષાઢ", "અષાઢ - શ્રાવણ", "શ્રાવણ - ભાદરવો", "ભાદરવો - આસો", "આસો - કારતક"
            , "કારતક - માગશર", "માગશર - પોષ"};

    public static String[] gujMonthNames15 = {"પોષ - મહા", "મહા - ફાગણ", "ફાગણ - ચૈત્ર", "ચૈત્ર - વૈશાખ", "વૈશાખ - જ્યેષ્ઠ"
            , "જ્યેષ્ઠ - અષાઢ", "અષાઢ", "અષાઢ - શ્રાવણ", "શ્રાવણ - ભાદરવો", "ભાદરવો - આસો",
            "આસો - કારતક", "કારતક - માગશર"};

    public static String[] gujMonthNames16 = {"મ।ગશર - પોષ", "પોષ - મહા", "મહા - ફાગણ", "ફાગણ - ચૈત્ર",
            "ચૈત્ર - વૈશાખ", "વૈશાખ - જ્યેષ્ઠ", "જ્યેષ્ઠ - અષાઢ", "અષાઢ - શ્રાવણ", "શ્રાવણ - ભાદરવો",
            "ભાદરવો - આસો", "આસો - કારતક", "કારતક - માગશર"};

    public static String[] gujMonthNames17 = {"પોષ - મહા", "મહા - ફાગણ", "ફાગણ - ચૈત્ર", "ચૈત્ર - વૈશાખ"
            , "વૈશાખ - જ્યેષ્ઠ", "જ્યેષ્ઠ - અષાઢ", "અષાઢ - શ્રાવણ", "શ્રાવણ - ભાદરવો", "ભાદરવો - આસો"
            , "આસો - કારતક", "કારતક - માગશર", "માગશર - પોષ"};

    public static String[] gujMonthNames18 = {"પોષ - મહા", "મહા - ફાગણ", "ફાગણ - ચૈત્ર", "ચૈત્ર - વૈશાખ"
            , "વૈશાખ - જ્યેષ્ઠ", "જ્યેષ્ઠ", "જ્યેષ્ઠ - અષાઢ", "અષાઢ - શ્રાવણ", "શ્રાવણ - ભાદરવો",
            "ભાદરવો - આસો", "આસો - કારતક", "કારતક - માગશર"};

    public static String[] gujMonthNames19 = {"માગશર - પોષ", "પોષ - મહા", "મહા - ફાગણ", "ફાગણ - ચૈત્ર", "ચૈત્ર - વૈશાખ"
            , "વૈશાખ - જ્યેષ્ઠ", "જ્યેષ્ઠ - અષાઢ", "અષાઢ - શ્રાવણ - ભાદરવો", "ભાદરવો - આસો"
            , "આસો - કારતક", "કારતક - માગશર", "માગશર - પોષ"};

    public static String[] gujMonthNames20 = {"પોષ - મહા", "મહા - ફાગણ", "ફાગણ - ચૈત્ર", "ચૈત્ર - વૈશાખ", "વૈશાખ - જ્યેષ્ઠ",
            "વૈશાખ - જ્યેષ્ઠ - અષાઢ", "અષાઢ - શ્રાવણ", "શ્રાવણ - ભાદરવો", "ભાદરવો - અ.આસો", "અ.આસો - આસો",
            "આસો - કારતક", "કારતક - માગશર"};

    public static String[] gujMonthNames21 = {"માગશર - પોષ", "પોષ - મહા", "મહા - ફાગણ", "ફાગણ - ચૈત્ર", "ચૈત્ર - વૈશાખ"
            , "વૈશાખ - જ્યેષ્ઠ", "જ્યેષ્ઠ - અષાઢ", "અષાઢ - શ્રાવણ", "શ્રાવણ - ભાદરવો", "ભાદરવો - આસો"
            , "આસો - કારતક", "કારતક - માગશર"};

    public static String[] gujMonthNames22 = {"માગશર - પોષ", "પોષ - મહા", "મહા - ફાગણ", "ફાગણ - ચૈત્ર"
            , "વૈશાખ - જ્યેષ્ઠ", "જ્યેષ્ઠ - અષાઢ", "અષાઢ - શ્રાવણ", "શ્રાવણ - ભાદરવો", "ભાદરવો - આસો"
            , "આસો - કારતક", "કારતક - માગશર", "માગશર - પોષ"};



    /**
     * This table and gujYearNames both have nine entries, so the same index can be used in either.
     */
    public static String[] yearNames = {"૨૦૧૪", "૨૦૧૫", "૨૦૧૬", "૨૦૧૭", "૨૦૧૮", "૨\u0b66૧૯", "૨૦૨૦", "૨૦૨૧", "૨૦૨૨"};

    public static String[] gujYearNames = {"૨૦૭૦", "૨૦૭૧", "૨૦૭૨", "૨૦૭૩", "૨૦૭૪", "૨\u0b66૭૫", "૨\u0b66૭૬", "૨\u0b66૭૭", "૨\u0b66૭૮"};

    public static String[] days = {"રવિવાર", "સોમવાર", "મંગળવાર", "બુધવાર", "ગુરુવાર", "શુક્રવાર", "શનિવાર"};

    /**
     * An instance method, unlike the static helpers, so it needs the Application object rather
     * than just the class.
     */
    public String getStringRes(int resourceId) {
        return getResources().getString(resourceId);
    }

    public enum Settings {
        DefaultNews, NoteColor, LastBackup, DefaultDeals, DefaultView, IsFirstLaunch, isSunRiseTimeAuto, DayStarts
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = this;
        // Calendar.MONTH counts from zero, so adding 1 gives the 1..12 range that GetGujMonth
        // expects.
        cMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // Subtracting 2000 gives the two-digit form, so 2016 becomes 16 and selects
        // gujMonthNames16.
        cYear = Calendar.getInstance().get(Calendar.YEAR) - 2000;
// Each startup step has its own try block, so a failure in one is logged and the later steps still
// run.
try
{
    settings = PreferenceManager.getDefaultSharedPreferences(this);}  catch (Exception e)
{
    Log.i("GC App", "Error in Settings init"+ e.getMessage());
}
try
{
            SmartPad.InitDB(App.this);
} catch (Exception e) {
    Log.e("GC Init DB Error", "Error in Init DB Error :" + e.getMessage()) ;
}
        try
        {
            if (!App.SettingsExist(App.Settings.DefaultView)) {
                App.setSettings(App.Settings.DefaultView, "Day");
            }
        }
        catch (Exception e)
        {
            Log.i("GC App", "Error Seggings exist "+e.getMessage()) ;
        }
// cached feeds are reused only if updated within the last 30 minutes
try
{
    // The cache counts as fresh while the last update plus 30 minutes is still after now. An
    // update at 10:00 is reused at 10:20 (10:30 is later), but at 10:40 the field gets an empty
    // string, or null for NewsFeed.
    WeatherData = Utils.DateUtil.AddMinutes(CacheContents.IsoStorageData.getLastUpdateTime(CacheContents.Contents.Weather),
            30) .compareTo(new Date()) == 1 ? CacheContents.IsoStorageData.WeatherFeeds.getFeeds(): "";
    // The news cache is stored as a serialized string and turned back into the post list only when
    // fresh.
    NewsFeed = Utils.DateUtil.AddMinutes(CacheContents.IsoStorageData.getLastUpdateTime(CacheContents.Contents.News),
            30).compareTo(new Date()) == 1 ? (ArrayList<PostData>) Utils.stringToObject(CacheContents.IsoStorageData.NewsFeeds.getFeeds()) : null;

    Panchag = Utils.DateUtil.AddMinutes(CacheContents.IsoStorageData.getLastUpdateTime(CacheContents.Contents.Panchag),
            30).compareTo(new Date()) == 1 ? CacheContents.IsoStorageData.PanchagFeeds.getFeeds() : "";

            Horoscope = Utils.DateUtil.AddMinutes(CacheContents.IsoStorageData.getLastUpdateTime(CacheContents.Contents.Horo),
                30).compareTo(new Date()) == 1 ? CacheContents.IsoStorageData.HoroFeeds.getFeeds() : "";

           ImageFeed = Utils.DateUtil.AddMinutes(CacheContents.IsoStorageData.getLastUpdateTime(CacheContents.Contents.Photo),
                    30).compareTo(new Date()) == 1 ? CacheContents.IsoStorageData.PhotoFeeds.getFeeds() : "";

}
            catch (Exception e)
            {
                Log.i("GC App", "Error load Cache content "+e.getMessage()) ;
            }
    }

    /**
     * Stores the value under the enum constant's name. apply() writes to disk in the background,
     * and any exception, including one from an unset preferences field, is shown as a short toast
     * instead of being thrown.
     */
    public static void setSettings(Settings setting,String value){
        try{


                SharedPreferences.Editor editor = settings.edit();
                editor.putString(setting.toString(), value);
                editor.apply();


        }catch(Exception ex){
            Toast.makeText(getContext(),"Error while saving data , " + ex.getMessage(),Toast.LENGTH_SHORT).show();
        }

    }

    public static boolean SettingsExist(Settings setting){
        return true;
    }

    /**
     * Reads the value stored under the enum constant's name. It has no try block, so calling it
     * before onCreate assigns the preferences field throws.
     */
    public static String getSetting(Settings setting)
    {
        String result = "";


                result = settings.contains(setting.toString()) ? settings.getString(setting.toString(), "") : "";


            // An empty stored value and a missing key look the same here, so saving "" brings back
            // the default. For example, an unset NoteColor returns "Blue".
            if(result.equals("")){
                // isSunRiseTimeAuto has no case, so it falls through and stays empty.
                switch(setting){
                    case DefaultDeals:
                        result = "";
                        break;
                    case DefaultNews:
                        result = "4";
                        break;

                    case NoteColor:
                        result = "Blue";
                        break;

                    case LastBackup:
                        result = "";
                        break;

                    case IsFirstLaunch:
                        result = "Yes";
                        break;
                    case DefaultView:
                        result = "Day";
                        break;
                    case DayStarts:
                        result = "06:00";
                        break;
                }
            }

        return result;
    }


    /**
     * Clears every key in the default preferences file, including keys not in the enum, so later
     * reads return the defaults from getSetting.
     */
    public static void ResetSettings(){
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.apply();
    }


    /**
     * Only the first matching name is shortened, though every occurrence of it is replaced. For
     * example, "કારતક - માગશર" becomes "કા. - માગશર" and માગશર stays unchanged.
     */
    public static String getFilterName(String month){
        if(month.contains("કારતક")){
            return month.replace("કારતક","કા.");
        }
        else if(month.contains("માગશર")){
            return month.replace("માગશર","મા.");
        }
        else
            return month;
    }



    public enum RSSXMLTag
    {
        TITLE, DATE, LINK, CONTENT, GUID, IGNORETAG,FEATURED_IMAGE
    }
    /**
     * The first two characters are kept only when the input has a colon, then one symbol is added
     * for each of c, s and p in that fixed order. "12:cs" gives "12$%". A lone ":" makes substring
     * throw, the exception is swallowed, and the result is an empty string.
     */
    public static String getSymbolsCSP(String Astro) {

        String symbols = "";

        if (Astro != null  && Astro != "") {

            try {
                if (Astro.contains(":"))
                    symbols = Astro.substring(0, 2) + "";
                if (Astro.contains("c"))
                    symbols = symbols + "$";
                if (Astro.contains("s"))
                    symbols = symbols + "%";
                if (Astro.contains("p"))
                    symbols = symbols + "^";
            } catch (Exception ex) {

            }

        }
        return symbols;

    }

    /**
     * The symbols always come out in j, a, v order whatever the input order, so "aj" and "ja" both
     * give "#&". Null or empty input returns an empty string.
     */
    public static String getSymbolsJVA(String Panchag) {

        String symbols = "";
        if (Panchag != null && !Panchag.equals("")
                ) {
            try {
                if (Panchag.contains("j"))
                    symbols = symbols + "#";
                if (Panchag.contains("a"))
                    symbols = symbols + "&";
                if (Panchag.contains("v"))
                    symbols = symbols + "*";
            } catch (Exception ex) {

            }

        }
        return symbols;

    }

}
