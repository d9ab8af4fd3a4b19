/*
 * Text watermark settings: font size, style, color and the text to draw, all kept as strings. Font
 * size defaults to "12" and the others stay null until set. No value is parsed or validated here.
 */
package com.eldero.cloudfile.client.bean;

public class WaterMarkFont {

	private String fontSize="12";
	private String fontStyle=null;
	private String fontColor=null;	//加水印字体的颜色
	private String txtContent=null;	//要加水印的文字
	
	public String getFontSize() {
		return fontSize;
	}

	public void setFontSize(String fontSize) {
		this.fontSize = fontSize;
	}

	public String getFontStyle() {
		return fontStyle;
	}

	public void setFontStyle(String fontStyle) {
		this.fontStyle = fontStyle;
	}

	public String getFontColor() {
		return fontColor;
	}

	public void setFontColor(String fontColor) {
		this.fontColor = fontColor;
	}

	public String getTxtContent() {
		return txtContent;
	}

	public void setTxtContent(String txtContent) {
		this.txtContent = txtContent;
	}
	
}
