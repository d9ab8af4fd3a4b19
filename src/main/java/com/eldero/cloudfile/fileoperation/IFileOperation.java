package com.eldero.cloudfile.fileoperation;

import com.eldero.cloudfile.client.bean.FileMetadata;

import java.io.File;
import java.io.OutputStream;
import java.util.List;

/**
 * Combines the directory and file content operations with file-level actions. Paths are plain
 * strings, and most actions report success as a boolean.
 */
public interface IFileOperation extends IDirectoryOperation, IFileContentOperation {
	
	/**
	 * 文件列表
	 * @param path
	 */	
	public List<FileMetadata> list(String path, boolean recursive);
	
    boolean exists(String path);

    /**
     * 重命名
     * @param source
     * @param target
     */
    boolean rename(String source, String target);

    /**
     * 复制文件
     * @param source
     * @param target
     */
    boolean copy(String source, String target);

    /**
     * 复制文件至目录
     * @param source
     * @param target
     */
    boolean copyToDirectory(String source, String target);

    /**
     * 移动文件
     * @param source
     * @param target
     */
    boolean move(String source, String target);

    /**
     * 移动到目录
     * @param source
     * @param target
     */
    boolean moveToDirectory(String source, String target);

    /**
     * 删除文件或目录
     * @param path
     * @return
     */
    boolean delete(String path);

    /**
     * 创建文件
     * @return
     */
    boolean create(String path, File source);

    /**
     * 下载
     * @param path
     * @param os
     */
    void download(String path, OutputStream os);

    /**
     * 返回文件信息
     * @return
     */
    FileMetadata getFile(String path);

    /**
     * 文件列表
     * @param path
     * @param extensions
     * @param recursive
     * @return
     */
    List<FileMetadata> listFiles(String path, String[] extensions, boolean recursive);


}
