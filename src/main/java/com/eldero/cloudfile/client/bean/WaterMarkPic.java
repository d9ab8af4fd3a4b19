/*
 * Holds the path of the image used as a picture watermark, null until set.
 */
package com.eldero.cloudfile.client.bean;

public class WaterMarkPic {

	private String waterPicPath=null;

	public String getWaterPicPath() {
		return waterPicPath;
	}

	public void setWaterPicPath(String waterPicPath) {
		this.waterPicPath = waterPicPath;
	}
	
}
