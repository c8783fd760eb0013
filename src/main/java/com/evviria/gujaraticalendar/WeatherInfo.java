/*
 * Builds a weather-service request URL from the cached device location and parses the service's
 * JSON reply into the static fields of WeatherData. It can also store the reported sunrise as the
 * app's day-start setting. The constructor fills the URL placeholders, and getServiceReference
 * runs it first so the URL matches the current location. UpdateWeather writes only static fields,
 * so the WeatherData it returns holds no data of its own; callers read WeatherData's statics
 * instead.
 */
package com.evviria.gujaraticalendar;

import android.location.Location;
import android.util.Log;

import java.util.Calendar;

import org.json.JSONObject;

public class WeatherInfo {
	public static class WeatherData {

		public static Location coord;
		public static int id;
		// weather
		public static String description;
		public static String icon;
		public static int cod;
		public static int dt;
		public static String temp;
		public static String temp_min;
		public static String temp_max;
		public static String City;
		public static String Country;
		public static long sunrise;
		public static double sunset;

	}

	public static String C, F;
	public static String name;
	/**
	 * Template with {0} for latitude and {1} for longitude; the constructor fills it using plain
	 * string replacement.
	 */
	private static final String ServiceAddress = "http://api.openweathermap.org/data/2.5/weather?lat={0}&lon={1}&units=metric&appid=YOUR_API_KEY";
	/**
	 * Starts as the unfilled template; if the constructor throws, it keeps whatever value it had
	 * before.
	 */
	private static String ServiceReference = ServiceAddress;

	public WeatherInfo() {

		// Fills the {0}/{1} placeholders of ServiceAddress with the location as it is now.
		try {
			Location l = CacheContents.Location
					.GetLocationProperty();
			if (l != null) {
				ServiceReference = ServiceAddress.replace("{0}",
						String.valueOf(l.getLatitude()));
				ServiceReference = ServiceReference.replace("{1}",
						String.valueOf(l.getLongitude()));
			} else {
				// With no cached location, fixed coordinates are used, and coord below is still
				// set to null.
				ServiceReference = ServiceAddress.replace("{0}", "23.033863");
				ServiceReference = ServiceReference.replace("{1}", "72.585022");
			}
			WeatherData.coord = l;
		} catch (Exception err) {

		}
	}

	/**
	 * The new instance is made only for its constructor's side effect of refilling
	 * ServiceReference from the current location.
	 */
	public static String getServiceReference() {
		new WeatherInfo();
		return ServiceReference;
	}

	/**
	 * A missing key or bad JSON throws inside the outer try and is logged; fields assigned before
	 * that point keep their new values and the rest keep the old ones.
	 */
	public static WeatherData UpdateWeather(String data) {

		WeatherData w = new WeatherData();
		try {
			JSONObject j = new JSONObject(data);

			WeatherData.City = j.getString("name");
			WeatherData.Country = j.getJSONObject("sys").getString("country");
			WeatherData.icon = "w"
					+ j.getJSONArray("weather").getJSONObject(0)
							.getString("icon");

			WeatherData.description = j.getJSONArray("weather")
					.getJSONObject(0).getString("description");
			WeatherData.temp = j.getJSONObject("main").getString("temp");
			WeatherData.sunrise = j.getJSONObject("sys").getLong("sunrise");
			WeatherData.sunset = j.getJSONObject("sys").getDouble("sunset");

			WeatherData.temp_min = j.getJSONObject("main").getString("temp_min");
			WeatherData.temp_max = j.getJSONObject("main").getString("temp_max");
			try {
				// Any setting value other than "false" (case ignored) turns on the automatic day
				// start.
				if (App.getSetting(App.Settings.isSunRiseTimeAuto).compareToIgnoreCase(
						"false") != 0) {
					Calendar c = Calendar.getInstance();
					// sunrise is taken as seconds and multiplied by 1000 for milliseconds.
					c.setTimeInMillis(WeatherData.sunrise * 1000);
					// Calendar.HOUR is the 12-hour field (0–11), and only values 5 to 8 pass.
					// Example: a sunrise at 06:07 stores "6:7", with no zero padding.
					if (c.get(Calendar.HOUR) != 0
							&& (c.get(Calendar.HOUR) >= 5 && c
									.get(Calendar.HOUR) <= 8)) {
						String time=c.get(Calendar.HOUR) + ":" + c.get(Calendar.MINUTE);
						App.setSettings(App.Settings.DayStarts,time);
					}
				}

			} catch (Exception err) {
				err.printStackTrace();
			}
		} catch (Exception ex) {
			Log.i("GC Weather Parsing", ex.getMessage());
		}

		return w;
	}
}
