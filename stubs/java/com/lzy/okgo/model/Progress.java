/*
 * Stand-in for OkGo's Progress (com.lzy.okgo.model): bytes written so far and the whole size
 * (-1 when the server does not say).
 */
package com.lzy.okgo.model;

public class Progress {

    public long currentSize;
    public long totalSize;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }
}
