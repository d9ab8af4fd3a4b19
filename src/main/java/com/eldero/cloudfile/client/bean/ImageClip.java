/*
 * Crop rectangle given as left, top, width and height, all held as strings and null until set. No
 * parsing or range checking happens here, so any text is passed along unchanged.
 */
package com.eldero.cloudfile.client.bean;

public class ImageClip {

	private String left=null;
	private String top=null;
	private String width=null;
	private String height=null;
	
	public String getLeft() {
		return left;
	}
	public void setLeft(String left) {
		this.left = left;
	}
	public String getTop() {
		return top;
	}
	public void setTop(String top) {
		this.top = top;
	}
	public String getWidth() {
		return width;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	
	
}
