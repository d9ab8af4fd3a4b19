/*
 * Declares creating a directory at a path and measuring its size.
 */
package com.eldero.cloudfile.fileoperation;

public interface IDirectoryOperation {

    boolean createDirectory(String path);

    long getDirectorySize(String path);

}
