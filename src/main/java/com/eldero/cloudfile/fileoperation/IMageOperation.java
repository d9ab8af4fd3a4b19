package com.eldero.cloudfile.fileoperation;

import com.eldero.cloudfile.client.bean.ImageOperationParam;
import com.eldero.cloudfile.client.bean.WaterMarkParam;

/**
 * Image processing actions that report success as a boolean.
 */
public interface IMageOperation {

	/**
	 * 图象处理
	 * @param param
	 * @return
	 */
	boolean imageHandle(ImageOperationParam param);

	/**
	 * 图片水印
	 * @param param
	 * @return
	 */
	boolean waterMark(WaterMarkParam param);
}
