/*
 * STAND-IN for PRDownloader's Progress (com.downloader), which no registry here serves. It has
 * only what the app uses: the byte counts of a download and the constructor that sets them.
 */
package com.downloader;

public class Progress {

    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
