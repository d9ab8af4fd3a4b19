/*
 * Holds a rotation value as a string, null until set.
 */
package com.eldero.cloudfile.client.bean;

public class ImageRotate {

	private String rotate =null;

	public String getRotate() {
		return rotate;
	}

	public void setRotate(String rotate) {
		this.rotate = rotate;
	}
}
