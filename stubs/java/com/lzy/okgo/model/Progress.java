// Stand-in for okgo's Progress: the state of one download that the okserver listeners receive.
package com.lzy.okgo.model;

public class Progress {
    public String url;
    public String filePath;
    public long currentSize;
    public long totalSize = -1;
    public Throwable exception;

    @Override
    public String toString() {
        return "Progress{url=" + url + ", filePath=" + filePath + ", currentSize=" + currentSize
                + ", totalSize=" + totalSize + "}";
    }
}
