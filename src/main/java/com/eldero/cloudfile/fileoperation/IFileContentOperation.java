package com.eldero.cloudfile.fileoperation;

/**
 * Reads and writes whole file content as strings.
 */
public interface IFileContentOperation {

    /**
     * 写String到文件
     * @param path 路径
     * @param content 文件内容
     * @param encode 编码方式
     * @return
     */
    public boolean writeStringToFile(String path, String content, String encode, boolean append);

    /*
     * 读取文件内容
     */
    public String readFileToString(final String path, final String encode);
}
