/*
 * Holds a scale value as a string, null until set.
 */
package com.eldero.cloudfile.client.bean;

public class ImageScale {

	private String scale =null;

	public String getScale() {
		return scale;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}
}
