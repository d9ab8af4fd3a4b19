/*
 * Watermark request that extends the common file parameters with a watermark type, margin,
 * opacity, position, saveAs flag, x/y coordinates and a picture or font settings object. The
 * defaults are margin "5", opacity "50" and position "br", all stored as strings. Both settings
 * objects start null, and nothing here checks that the one supplied matches waterMarkType.
 */
package com.eldero.cloudfile.client.bean;

public class WaterMarkParam extends FileOperationParam {

	private String waterMarkType;
	private String distance="5";	//水印边距
	private String opacity="50";	//图片水印的不透明度
	private String wposition="br";	//水印位置
	private boolean saveAs = false;
	
	/**
	 * x and y are ints defaulting to 0 and are serialized along with wposition; nothing in this
	 * class decides which of them applies.
	 */
	private int x;
	private int y;
	private WaterMarkPic waterMarkPic = null;
	private WaterMarkFont waterMarkFont = null;
	
	public String getWaterMarkType() {
		return waterMarkType;
	}
	public void setWaterMarkType(String waterMarkType) {
		this.waterMarkType = waterMarkType;
	}
	public String getWposition() {
		return wposition;
	}
	public void setWposition(String wposition) {
		this.wposition = wposition;
	}
	public int getX() {
		return x;
	}
	public void setX(int x) {
		this.x = x;
	}
	public int getY() {
		return y;
	}
	public void setY(int y) {
		this.y = y;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getOpacity() {
		return opacity;
	}
	public void setOpacity(String opacity) {
		this.opacity = opacity;
	}
	public boolean isSaveAs() {
		return saveAs;
	}
	public void setSaveAs(boolean saveAs) {
		this.saveAs = saveAs;
	}
	public WaterMarkPic getWaterMarkPic() {
		return waterMarkPic;
	}
	public void setWaterMarkPic(WaterMarkPic waterMarkPic) {
		this.waterMarkPic = waterMarkPic;
	}
	public WaterMarkFont getWaterMarkFont() {
		return waterMarkFont;
	}
	public void setWaterMarkFont(WaterMarkFont waterMarkFont) {
		this.waterMarkFont = waterMarkFont;
	}
}
