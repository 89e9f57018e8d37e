/*
 * Declares a download entry point taking URL, title, MIME type, user agent and cookie, whose body
 * does nothing.
 */
package daldelin.all.video.downloader.Helpers;

public class CommentedCode {

    public void startDownload(String url, String title, String mimeType, String userAgent, String cookie) {
    }
}
