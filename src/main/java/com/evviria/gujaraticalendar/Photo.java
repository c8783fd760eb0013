/*
 * Holds one calendar cell's data: its date, display texts, choghadia entries C1 to C3, background
 * image name, size and flags that the grid reads.
 */
package com.evviria.gujaraticalendar;

import java.util.Date;

public class Photo {
	public Date TimeStamp;
	public String Title;
	public String Quote;
	public String Day;
	public String Symbols;
	public String Holiday;
	public String C1;
	public String C2 = "";
	public String C3 = "";
	public String ImageSource;
	public String cDay;
	public int Index;

	public int Border;
	public int w;
	public int h;
	public Boolean isToday;
	public Boolean isEvent;
}
