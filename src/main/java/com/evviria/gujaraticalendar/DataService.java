/*
 * Loads one calendar month's days from a pipe-separated UTF-8 asset into Photo objects and, for
 * days whose title contains ચોઘડિયા, works out the current choghadiya periods. GetDaysAsync waits
 * 300 ms, runs GetDays on a background AsyncTask and hands the sorted list to the grid adapter on
 * the UI thread. GetDays picks the file from App.cYear and App.cMonth, marks today and stores it
 * in App.Today, and calls getChoghadiya, which reads the sunrise setting and fills the Photo's
 * cDay and C1 to C3 fields. Shared state lives in App's static fields, so cYear and cMonth must be
 * set before a load starts.
 */
package com.evviria.gujaraticalendar;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.appsrox.smartpad.model.Note;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class DataService
{


    /**
     * Splits the 12 hours from sunrise (setting DayStarts, default 06:00) into eight 90-minute day
     * slots and the following 12 hours into eight night slots. It finds the slot holding the
     * current time and writes that slot and the two after it into photo. Any exception, such as a
     * malformed setting, is swallowed, and photo comes back with only the fields set so far.
     */
    public static Photo getChoghadiya(Photo photo)
    {

        try {

            // Index 0 of each table holds the weekday name and indices 1 to 8 hold the eight slot
            // names in order; the switch below replaces these tables for the actual weekday.
            String[] which_day = {"રવિ", "ઉદ્વેગ", "ચલ", "લાભ", "અમૃત", "કાલ", "શુભ", "રોગ",
                    "ઉદ્વેગ"}; // which_day[0] = 'Sunday'
            String[] which_night = {"રવિ", "શુભ", "અમૃત", "ચલ", "રોગ", "કાલ", "લાભ",
                    "ઉદ્વેગ", "શુભ"}; // which_night[0] = 'Sunday'


            Calendar cal = Calendar.getInstance();

            App.sunRiseTime =App.SettingsExist(App.Settings.DayStarts) ? App.getSetting(App.Settings.DayStarts) :  "06:00";
//===========================Start Day Time======================
            Calendar day1 = Calendar.getInstance();
            Calendar day2 = Calendar.getInstance();
            // The setting is "HH:mm"; for 06:00, day1 is today at 06:00 and day2 today at 18:00,
            // with Calendar's leniency rolling an hour past 23 into the next day.
            int hour = Integer.valueOf(App.sunRiseTime.split(":")[0]);
            int min = Integer.valueOf(App.sunRiseTime.split(":")[1]);
            day1.set(Calendar.HOUR_OF_DAY, hour);
            day1.set(Calendar.MINUTE, min);
            day1.set(Calendar.SECOND, 00);


            day2.set(Calendar.HOUR_OF_DAY, day1.get(Calendar.HOUR_OF_DAY)+12);
            day2.set(Calendar.MINUTE, day1.get(Calendar.MINUTE));
            day2.set(Calendar.SECOND, 00);

            Date currentDate = new Date();
            boolean isDay=false;
            // Between these bounds it is day; otherwise the night window starts at day2, and hour
            // becomes the night's start hour (18 for a 06:00 sunrise) for the check below.
            if(currentDate.after(day1.getTime()) && currentDate.before(day2.getTime()) ) {
                isDay=true;
            } else {
                hour = day1.get(Calendar.HOUR_OF_DAY)+12;
                min = day1.get(Calendar.MINUTE);
                day1.setTime(day2.getTime());
            }

            day2.setTime(day1.getTime());

            // From here on day1 and day2 bound one 90-minute slot and always move together.
            day2.add(Calendar.MINUTE , 90);
            int weekday=cal.get(Calendar.DAY_OF_WEEK);

            // before the night ends the choghadiyas belong to the previous day
            if(cal.get(Calendar.HOUR_OF_DAY)<hour && isDay==false) {
                cal.add(Calendar.DATE, -1);
                weekday=cal.get(Calendar.DAY_OF_WEEK);
                day1.add(Calendar.DATE, -1);
                day2.add(Calendar.DATE, -1);
            }


            String st="";

            // Each case overwrites both tables; in every table the eighth slot name repeats the
            // first.
            switch (weekday) {
                case Calendar.SUNDAY: {

                    which_day = new String[]{"રવિ", "ઉદ્વેગ", "ચલ", "લાભ", "અમૃત", "કાલ", "શુભ", "રોગ",
                            "ઉદ્વેગ"}; // which_day[0] = 'Sunday'
                    which_night = new String[]{"રવિ", "શુભ", "અમૃત", "ચલ", "રોગ", "કાલ", "લાભ",
                            "ઉદ્વેગ", "શુભ"}; // which_night[0] = 'Sunday'
                }


                    break;
                case Calendar.MONDAY:

                {
                    which_day = new String[]{"સોમ", "અમૃત", "કાલ", "શુભ", "રોગ", "ઉદ્વેગ",
                            "ચલ", "લાભ", "અમૃત"}; // which_day[0] = 'Monday'
                    which_night = new String[]{"સોમ", "ચલ", "રોગ", "કાલ", "લાભ", "ઉદ્વેગ",
                            "શુભ", "અમૃત", "ચલ"}; // which_night[0] = 'Monday'
                }
                    break;
                case Calendar.TUESDAY: {
                    which_day = new String[]{"મંગળ", "રોગ", "ઉદ્વેગ", "ચલ", "લાભ", "અમૃત",
                            "કાલ", "શુભ", "રોગ"}; // which_day[0] = 'Tuesday'
                    which_night = new String[]{"મંગળ", "કાલ", "લાભ", "ઉદ્વેગ", "શુભ",
                            "અમૃત", "ચલ", "રોગ", "કાલ"}; // which_night[0] = 'Tuesday'
                }
                    break;
                case Calendar.WEDNESDAY:

                {
                    which_day = new String[]{"બુધ", "લાભ", "અમૃત", "કાલ", "શુભ", "રોગ",
                            "ઉદ્વેગ", "ચલ", "લાભ"}; // which_day[0] = 'Wednesday'
                    which_night = new String[]{"બુધ", "ઉદ્વેગ", "શુભ", "અમૃત", "ચલ", "રોગ",
                            "કાલ", "લાભ", "ઉદ્વેગ"}; // which_night[0] = 'Wednesday'
                }
                    break;
                case Calendar.THURSDAY: {
                    which_day = new String[]{"ગુરુ", "શુભ", "રોગ", "ઉદ્વેગ", "ચલ", "લાભ",
                            "અમૃત", "કાલ", "શુભ"}; // which_day[0] = 'Thursday'
                    which_night = new String[]{"ગુરુ", "અમૃત", "ચલ", "રોગ", "કાલ", "લાભ",
                            "ઉદ્વેગ", "શુભ", "અમૃત"}; // which_night[0] = 'Thursday'
                }
                    break;
                case Calendar.FRIDAY: {
                    which_day = new String[]{"શુક્ર", "ચલ", "લાભ", "અમૃત", "કાલ", "શુભ",
                            "રોગ", "ઉદ્વેગ", "ચલ"}; // which_day[0] = 'Friday'
                    which_night = new String[]{"શુક્ર", "રોગ", "કાલ", "લાભ", "ઉદ્વેગ", "શુભ",
                            "અમૃત", "ચલ", "રોગ"};
                }
                    break;
                case Calendar.SATURDAY: {
                    which_day = new String[]{"શનિ", "કાલ", "શુભ", "રોગ", "ઉદ્વેગ", "ચલ",
                            "લાભ", "અમૃત", "કાલ"}; // which_day[0] = 'Saturday'
                    which_night = new String[]{"શનિ", "લાભ", "ઉદ્વેગ", "શુભ", "અમૃત",
                            "ચલ", "રોગ", "કાલ", "લાભ"}; // which_night[0] = 'Saturday'
                }
                    break;
            }

            // find the 90-minute period that contains the current time
            int i=0;
            // Advances both bounds by 90 minutes until the current time lies in [day1, day2); i is
            // then the zero-based slot, and its name sits at i+1 because index 0 is the weekday.
            for(;i<9;i++){
                if ((day1.getTime().getTime()>(new Date()).getTime()) || ((new Date()).getTime()>= day2.getTime().getTime()   ))
                {}
                else
                {

                    if(isDay)
                        st = which_day[i+1];
                    else
                        st = which_night[i+1];
                    break;
                }
                day1.add(Calendar.MINUTE , 90);
                day2.add(Calendar.MINUTE , 90);
            }

            // st is still empty when no slot matched, and photo is then left unchanged.
            if(st!=""){

                if(isDay)
                    st = which_day[i+1];
                else
                    st = which_night[i+1];

                photo.cDay=st;
                // Times use the 12-hour Calendar.HOUR and unpadded minutes, so a slot from 18:00
                // to 19:30 prints as "6:0 7:30".
                photo.C1=st + " " + day1.get(Calendar.HOUR) + ":" + day1.get(Calendar.MINUTE) + " " + day2.get(Calendar.HOUR) + ":" + day2.get(Calendar.MINUTE);
                day1.add(Calendar.MINUTE , 90);
                day2.add(Calendar.MINUTE , 90);

                // The next two slots can run past the eighth, where slotName continues into the
                // other table.
                st = slotName(isDay, i+2, which_day, which_night);

                photo.C2=st + " " + day1.get(Calendar.HOUR) + ":" + day1.get(Calendar.MINUTE) + " " + day2.get(Calendar.HOUR) + ":" + day2.get(Calendar.MINUTE);
                day1.add(Calendar.MINUTE , 90);
                day2.add(Calendar.MINUTE , 90);

                st = slotName(isDay, i+3, which_day, which_night);
                photo.C3=st + " " + day1.get(Calendar.HOUR) + ":" + day1.get(Calendar.MINUTE) + " " + day2.get(Calendar.HOUR) + ":" + day2.get(Calendar.MINUTE);

                photo.Title = "";
            }

        }catch(Exception ex){}

        return photo;
    }

    /**
     * Slot k of the day's or the night's table. Past the eighth slot the night's slots follow the
     * day's, and the next day's follow the night's; a day's slots start at the previous day's fourth.
     */
    private static String slotName(boolean isDay, int k, String[] which_day, String[] which_night) {
        // Example: at the last night slot i is 7, so C2 asks for k = 9 and gets which_day[4], and
        // C3 asks for k = 10 and gets which_day[5]; at the last day slot, k = 9 gives
        // which_night[1].
        if(isDay)
            return k < 9 ? which_day[k] : which_night[k-8];
        return k < 9 ? which_night[k] : which_day[k-5];
    }

    /**
     * Reads the days of the current month from the assets.
     */
    public static List<Photo> GetDays() {

        // Each non-blank line of the file App.cYear/App.cMonth.txt becomes one Photo. The list is
        // returned sorted by Index, or unsorted with the lines read so far if a day or Index field
        // is not a number.
        List<Photo> days = new ArrayList<Photo>();

        InputStream ins=null;


        try {

            ins =  App.getContext().getAssets().open(App.cYear + "/" +
                    App.cMonth + ".txt");

        } catch (IOException e) {
            e.printStackTrace();
            // A month with no data file has no days.
            return days;
        }

        Calendar calendar = Calendar.getInstance();

        // Current year as two digits, matching App.cYear, which the file path and the date below
        // treat as years after 2000.
        int cy=calendar.get(Calendar.YEAR)-2000;

        BufferedReader br = new BufferedReader(
                new InputStreamReader(ins, Charset.forName("UTF-8")));

        try {
            String nextLine = br.readLine();
            while (nextLine != null) {

                // Characters U+FEFF to U+FFFF, which include the byte-order mark, are stripped
                // before each test, so a line holding only a BOM counts as blank.
                if(nextLine.replaceAll("[\\uFEFF-\\uFFFF]","").equals(""))
                {
                    nextLine = br.readLine();
                    continue;
                }

                Log.i("Days", nextLine);

                // Limit -1 keeps trailing empty fields. The fields are day, Index, two title
                // parts, symbols, image name, holiday and quote, so a line needs at least eight of
                // them.
                String [] temparr=nextLine.split(java.util.regex.Pattern.quote("|"), -1);

                Photo importantDays = new Photo();

                importantDays.Day=temparr[0].trim().replaceAll("[\\uFEFF-\\uFFFF]","");
                importantDays.Index = Integer.valueOf(temparr[1].replaceAll("[\\uFEFF-\\uFFFF]",""));
                importantDays.Title=temparr[2] + " " + temparr[3];

                // Example: image field "03-B" becomes "a3_b". The regex strips leading zeros but
                // keeps a lone "0", and the English locale keeps lowercasing independent of the
                // device locale.
                importantDays.ImageSource = temparr[5].replaceAll("[\\uFEFF-\\uFFFF]","").equals("") ?
                        "" :
                        "a" +
                                temparr[5].replace("-","_").trim().replaceFirst("^0+(?!$)", "").toLowerCase(new Locale("en"));


                // Only the date is set, so TimeStamp keeps the current time of day; a blank day
                // field gets cal.set(0, 0, 0) instead.
                Calendar cal = Calendar.getInstance();

                if ( !temparr[0].replaceAll("[\\uFEFF-\\uFFFF]","").equals("")) {
                    cal.set(App.cYear + 2000, App.cMonth - 1, Integer.valueOf(importantDays.Day));
                }
                else {
                    cal.set(0, 0, 0);
                }

                importantDays.TimeStamp = cal.getTime();

                Collator clr = Collator.getInstance(Locale.US);
                clr.setStrength(Collator.PRIMARY);
                // Today requires the loaded year and month to be the current ones, and the raw day
                // field to compare equal, at primary strength, to String.valueOf of today's day of
                // month, such as "5".
                importantDays.isToday = App.cYear==	cy && App.cMonth==Calendar.getInstance().get(Calendar.MONTH) + 1 && clr.compare(temparr[0],String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)))==0;

                importantDays.Border=0;

                importantDays.Symbols= (temparr[4]==null )?"": temparr[4];
                importantDays.Holiday= (temparr[6]==null )?"": temparr[6];
                importantDays.Quote= (temparr[7]==null )?"": temparr[7];

                importantDays.w=87;
                importantDays.h=98;

                // App.Today keeps the last line flagged as today, and Border 2 marks it against
                // the default 0.
                if(importantDays.isToday) {
                    App.Today = importantDays;
                    importantDays.Border=2;
                }
                // Date.getDay counts Sunday as 0, so 1 appends "h" to a Monday's symbols.
                if(importantDays.TimeStamp.getDay()==1)
                    importantDays.Symbols+="h";

                // getChoghadiya fills the same Photo and returns it, so the reference already
                // stored in App.Today stays current.
                if(importantDays.Title.contains("ચોઘડિયા")){
                    importantDays = getChoghadiya(importantDays);
                }

                // A nonzero count from Note.getDayCount is prefixed, so a count of 3 with symbols
                // "h" gives "3: h".
                int daysDiff= Note.getDayCount(importantDays.TimeStamp);
                if(daysDiff!=0)
                importantDays.Symbols=daysDiff + ": " + importantDays.Symbols ;

                days.add(importantDays);



                nextLine = br.readLine();
            }
            br.close();

                // Sorting by ascending Index means the order of lines in the file does not decide
                // the grid order.
                Collections.sort(days, new Comparator<Photo>() {
                    @Override
                    public int compare(Photo photo, Photo t1) {
                        return photo.Index-t1.Index;
                    }
                });
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

            return days;
    }



    /**
     * Returns at once with an empty list (capacity 35, size 0) for the first draw. 300 ms later an
     * AsyncTask loads the month off the UI thread, and onPostExecute swaps it into
     * adapter.daysList and refreshes the grid. The Handler binds to the calling thread's Looper,
     * so this must be called from a thread that has one, such as the main thread.
     */
    public static  List<Photo> GetDaysAsync(final GridViewCustomAdapter adapter)
    {


        Handler handler=new Handler();
        handler.postDelayed(new Runnable(){


            @Override
            public void run() {

                new AsyncTask<Void, Void, List<Photo>>(){
                    @Override
                    protected List<Photo> doInBackground(Void... voids) {

                        return DataService.GetDays();
                    }

                    @Override
                    protected void onPostExecute(List<Photo> days) {
                        super.onPostExecute(days);

                        adapter.daysList=days;
                        adapter.notifyDataSetChanged();
                    }
                }.execute();

            }
        }, 300);

        return new ArrayList<Photo>(5*7);
    }


}
