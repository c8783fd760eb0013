/*
 * Plain public fields; PostItemAdapter hides the row image when postThumbUrl is null.
 */
package com.daldario.rssreader.vo;

public class PostData {

	public String postLink;
	public String postTitle;
	public String postContent;
	public String postDate;
	public String postThumbUrl;

}
