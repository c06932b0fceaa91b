/*
 * A plain event object. Each of the four constructors sets id and state plus a different subset of
 * the other fields, and the rest stay at zero or null.
 */
package com.app.download.core.event;

/**
 * A download's state, posted on EventBus by DownloadWorker: 0 started, 1 progress, 2 done, 3 failed.
 */
public class DownloadProgress {
    public final long id;
    public final int state;
    public int progress;
    public int code;
    public long bytes;
    public String message;
    public String path;

    public DownloadProgress(long id, int state, int code, String message) {
        this.id = id;
        this.state = state;
        this.code = code;
        this.message = message;
    }

    public DownloadProgress(long id, int state, int code, int progress) {
        this.id = id;
        this.state = state;
        this.code = code;
        this.progress = progress;
    }

    /**
     * This signature differs from the one above only in the type of the last parameter. A long
     * last argument selects this constructor, and an int selects the other.
     */
    public DownloadProgress(long id, int state, int progress, long bytes) {
        this.id = id;
        this.state = state;
        this.progress = progress;
        this.bytes = bytes;
    }

    /**
     * An event that carries a path is treated as complete, so progress is set to 100.
     */
    public DownloadProgress(long id, int state, String path) {
        this.id = id;
        this.state = state;
        this.progress = 100;
        this.path = path;
    }
}
