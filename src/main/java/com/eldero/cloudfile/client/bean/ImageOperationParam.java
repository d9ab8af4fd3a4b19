/*
 * Image operation request that extends the common file parameters with a saveAs flag and optional
 * clip, rotate and scale settings. Each setting object stays null until set, so a request can
 * carry any combination of them, and this class does not check which ones are present.
 */
package com.eldero.cloudfile.client.bean;

public class ImageOperationParam extends FileOperationParam {
	private boolean saveAs;
	private ImageClip imageClip = null;
	private ImageRotate imageRotate = null;
	private ImageScale imageScale = null;
	
	public ImageClip getImageClip() {
		return imageClip;
	}
	public void setImageClip(ImageClip imageClip) {
		this.imageClip = imageClip;
	}
	public ImageRotate getImageRotate() {
		return imageRotate;
	}
	public void setImageRotate(ImageRotate imageRotate) {
		this.imageRotate = imageRotate;
	}
	public ImageScale getImageScale() {
		return imageScale;
	}
	public void setImageScale(ImageScale imageScale) {
		this.imageScale = imageScale;
	}
	public boolean isSaveAs() {
		return saveAs;
	}
	public void setSaveAs(boolean saveAs) {
		this.saveAs = saveAs;
	}
}
