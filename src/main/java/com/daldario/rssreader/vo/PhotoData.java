/*
 * Plain public fields; PhotoItemAdapter hides the row image when postThumbUrl is null.
 */
package com.daldario.rssreader.vo;

public class PhotoData {

	public String postDate;
	public String postLink;
	public String postThumbUrl;

}
