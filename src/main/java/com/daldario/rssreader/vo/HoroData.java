/*
 * Plain public fields; HoroItemAdapter hides the row image when postThumbUrl is null.
 */
package com.daldario.rssreader.vo;

public class HoroData {

	public String postContent;
	public String postThumbUrl;

}
