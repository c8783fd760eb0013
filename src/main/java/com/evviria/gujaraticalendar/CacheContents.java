/*
 * Keeps downloaded feed text in files under the app cache directory and provides a few small
 * lookups used elsewhere. Each feed type has its own file name, and the per-feed getFeeds and
 * setFeeds wrappers all pass through one reader and one writer that handle UTF-8 text.
 * getLastUpdateTime maps the same Contents values to the same file names to report when a feed was
 * last saved. Alongside the storage it returns the current location, a lazily built map of news
 * category names to feed URLs, the weekday name for a date and the full name for a tithi numeral.
 * Every member is static and reaches the filesystem through App.getContext().
 */
package com.evviria.gujaraticalendar;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CacheContents {
    /**
     * Selects which cached feed getLastUpdateTime looks at; each value maps to the file that the
     * matching feed class reads and writes.
     */
    public enum Contents {
        Weather,
        News,
        Horo,
        Panchag,
        Photo
    }

    public static class MutexedIsoStorageFile {
        /**
         * Returns the whole file as a string, or an empty string if the file is missing or any
         * read fails, since contents is set only after the loop reaches the end of the stream.
         */
        public static String Read(String cacheFile) {
            String contents = "";
            Context ctx = App.getContext();
            try {


                File file = new File(ctx.getCacheDir().getPath() +"/" +cacheFile);
                InputStream in = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(in, "utf8");
                StringBuilder stringBuilder = new StringBuilder();
                int data = 0;

                try {
                    // Reads one char at a time until read() returns -1 at the end of the stream.
                    while ((data = inputStreamReader.read()) != -1) {
                        char current = (char) data;
                        stringBuilder.append(current);
                    }
                    inputStreamReader.close();
                    contents = stringBuilder.toString();
                } catch (Exception ex2) {
                    Log.i("GC CacheContent", "File Read error " + cacheFile + " Error :" + ex2.getMessage());
                }

            } catch (Exception ex) {
                Log.i("GC CacheContent", "File Read error " + cacheFile + " Error :" + ex.getMessage());
            }
            return contents;
        }

        /**
         * Replaces any existing file, since FileOutputStream opens without append; failures are
         * printed or logged and never reach the caller, so a caller cannot tell whether the write
         * succeeded.
         */
        public static void Write(String contents, String cacheFile) {
            Context ctx = App.getContext();
            try {

                File file = new File(ctx.getCacheDir().getPath() +"/" +cacheFile);

                try {
                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file),"utf8");
                    outputStreamWriter.write(contents);

                    outputStreamWriter.close();
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

            } catch (Exception ex) {
                Log.i("GC CACHEContent", "Write Error File : " + cacheFile + " " + ex.getMessage());

            }

        }

    }

    public static class IsoStorageData

    {
        /**
         * Returns the cached file's modification time; for a file that does not exist,
         * File.lastModified gives 0, so the result is the 1970 epoch, older than any real save.
         */
        public static Date getLastUpdateTime(Contents content) {
            String cacheFile ="";
            Date d = new Date();
            try
            {
                // These file names must stay identical to the ones in the feed classes below, or
                // the reported time will belong to a different file.
                switch (content)
                {
                    case Weather:
                        cacheFile = "WeatherFeeds.dat";
                        break;
                    case News:
                        cacheFile = "NewsFeeds.dat";
                        break;
                    case Horo:
                        cacheFile = "HoroFeeds.dat";
                        break;
                    case Panchag:
                        cacheFile = "PanchagFeeds.dat";
                        break;
                    case Photo:
                        cacheFile = "PhotoFeeds.dat";
                        break;

                }
                Context ctx = App.getContext();

                    File file = new File(ctx.getCacheDir().getPath() +"/" +cacheFile);
                    d = new Date(file.lastModified());
                    Log.i("GC CacheContent", "gettime File : " + cacheFile + " " + d.toString());
            }catch (Exception ex){

                Log.i("GC CacheContent", "gettime Error File : " + content.toString() + " " + ex.toString());

                // Reached only when an exception is thrown inside the try; a missing file does not
                // land here but yields the epoch date from lastModified.
                d = new Date(1999,1,1);
            }

            return d;
        }


            /**
             * Each feed class pairs a fixed file name with the shared reader and writer, so its
             * getFeeds returns whatever its setFeeds last stored, or an empty string if nothing
             * was stored.
             */
            public static class PhotoFeeds

            {
                public static String getFeeds() {
                    return MutexedIsoStorageFile.Read("PhotoFeeds.dat");
                }

                public static void setFeeds(String feeds) {
                    MutexedIsoStorageFile.Write(feeds, "PhotoFeeds.dat");
                }
            }

            public static class PanchagFeeds

            {
                public static String getFeeds() {
                    return MutexedIsoStorageFile.Read("PanchagFeeds.dat");
                }

                public static void setFeeds(String feeds) {
                    MutexedIsoStorageFile.Write(feeds, "PanchagFeeds.dat");
                }
            }

            public static class HoroFeeds

            {
                public static String getFeeds() {
                    return MutexedIsoStorageFile.Read("HoroFeeds.dat");
                }

                public static void setFeeds(String feeds) {
                    MutexedIsoStorageFile.Write(feeds, "HoroFeeds.dat");
                }
            }

            public static class NewsFeeds

            {
                public static String getFeeds() {
                    return MutexedIsoStorageFile.Read("NewsFeeds.dat");
                }

                public static void setFeeds(String feeds) {
                    MutexedIsoStorageFile.Write(feeds, "NewsFeeds.dat");
                }
            }


            public static class WeatherFeeds

            {
                public static String getFeeds() {
                    return MutexedIsoStorageFile.Read("WeatherFeeds.dat");
                }

                public static void setFeeds(String feeds) {
                    MutexedIsoStorageFile.Write(feeds, "WeatherFeeds.dat");
                }
            }

    }

    public static class Location {
        /**
         * Builds a new GPSTracker on the application context on every call and returns its
         * getLocation result directly.
         */
        public static android.location.Location GetLocationProperty() {
            return new GPSTracker(App.getContext()).getLocation();
        }

    }

    public static class Common {
        /**
         * Shared by all callers and filled on first use by NewsList.
         */
        static Map<String, String> newsList;

        public static Map<String, String> NewsList() {
            // An empty map also triggers a refill, so clearing the map makes the next call rebuild
            // the full list.
            if (newsList == null || newsList.isEmpty()) {
                fillNewsList();
            }
            return newsList;
        }

        public static void fillNewsList() {
            // A new HashMap replaces any old one, and its iteration order does not follow the
            // order of the put calls below.
            newsList = new HashMap<>();
            newsList.put("Ajab Gajab", "https://www.divyabhaskar.co.in/rss-feed/5297/");
            newsList.put("Bollywood", "https://www.divyabhaskar.co.in/rss-feed/4040/");
            newsList.put("Business", "https://www.divyabhaskar.co.in/rss-feed/969/");
            newsList.put("Dharm Darshan", "https://www.divyabhaskar.co.in/rss-feed/11271/");
            newsList.put("Gadgets", "https://www.divyabhaskar.co.in/rss-feed/5711/");
            newsList.put("Gujarat", "https://www.divyabhaskar.co.in/rss-feed/1035/");
            newsList.put("International News", "https://www.divyabhaskar.co.in/rss-feed/2425/");
            newsList.put("Ahmedabad", "https://www.divyabhaskar.co.in/rss-feed/2257/");
            newsList.put("Vadodara", "https://www.divyabhaskar.co.in/rss-feed/2265/");
            newsList.put("National News", "https://www.divyabhaskar.co.in/rss-feed/2419/");
            newsList.put("NRG", "https://www.divyabhaskar.co.in/rss-feed/7453/");
            newsList.put("Rasdhar", "https://www.divyabhaskar.co.in/rss-feed/11223/");
            newsList.put("Recipes", "https://www.divyabhaskar.co.in/rss-feed/4368/");
            newsList.put("Rajkot", "https://www.divyabhaskar.co.in/rss-feed/2284/");
            newsList.put("Surat", "https://www.divyabhaskar.co.in/rss-feed/2271/");
            newsList.put("Sports", "https://www.divyabhaskar.co.in/rss-feed/970/");
            newsList.put("Top News", "https://www.divyabhaskar.co.in/rss-feed/top-news");
        }

        /**
         * Returns the App.days entry for the date's weekday in the device's default time zone.
         */
        public static String getGujDay(Date day) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(day);
            // DAY_OF_WEEK runs 1 (Sunday) to 7, so one is subtracted to index App.days from 0.
            return App.days[cal.get(Calendar.DAY_OF_WEEK) - 1];
        }

        /**
         * Maps each listed Gujarati numeral string to its full tithi day name; any other input
         * comes back unchanged. day must not be null, because a switch on a null string throws.
         */
        public static String getFullTithiDay(String day) {
            String output = day;
            switch (day) {
                case "૧":
                    output = "એકમ";
                    break;
                case "૨":
                    output = "બીજ";
                    break;
                case "૩":
                    output = "ત્રીજ";
                    break;
                case "૪":
                    output = "ચોથ";
                    break;
                case "૫":
                    output = "પાંચમ";
                    break;
                case "૬":
                    output = "છઠ";
                    break;
                case "૭":
                    output = "સાતમ";
                    break;
                case "૮":
                    output = "આઠમ";
                    break;
                case "૯":
                    output = "નોમ";
                    break;
                case "૧૦":
                    output = "દસમ";
                    break;
                case "૧૧":
                    output = "અગીયારસ";
                    break;
                case "૧૨":
                    output = "બારસ";
                    break;
                case "૧૩":
                    output = "તેરસ";
                    break;
                case "૧૪":
                    output = "ચૌદશ";
                    break;
                case "૧૫":
                    output = "પૂનમ";
                    break;
                case "૩૦":
                    output = "અમાસ";
                    break;

            }
            return output;
        }

    }
}
