/*
 * Turns a DownloadRequest into a one-time WorkManager job that DownloadWorker runs. enqueue places
 * the target file in the app's private files folder under the request's file name. It packs the
 * URL, that path, the description, the package name, the current time and some fixed flags and
 * counts into the job's input Data, and tags the job with the URL. The manager is a process-wide
 * singleton holding only the application context.
 */
package sdk.core.lib.util.download;

import android.content.Context;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.example.download.or.DownloadWorker;

import java.io.File;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

/**
 * Hands a download to DownloadWorker through WorkManager, with the input keys that the worker reads
 * (DownloadWorker.java:53-61): the file goes to the app's files folder and is opened when done.
 */
public class DownloadManager {

    private static DownloadManager instance;
    private final Context context;

    private DownloadManager(Context context) {
        // Only the application context is kept, so the singleton does not hold on to whichever
        // activity first asked for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public void enqueue(DownloadRequest request) {
        // fileName must be set before enqueue: new File with a null child throws
        // NullPointerException.
        File target = new File(context.getFilesDir(), request.fileName);
        Data data = new Data.Builder()
                .putString(StringDecoder.decode(new byte[]{}, 137), request.url)
                .putString(StringDecoder2.decode(new byte[]{}, 92), target.getPath())
                .putBoolean(StringDecoder.decode(new byte[]{}, 120), true)
                .putInt(StringDecoder.decode(new byte[]{}, 67), 1)
                .putInt(StringDecoder2.decode(new byte[]{}, 252), 1)
                .putLong(StringDecoder2.decode(new byte[]{}, 233), System.currentTimeMillis())
                .putBoolean(StringDecoder.decode(new byte[]{}, 128), true)
                .putString(StringDecoder.decode(new byte[]{}, 193), request.description)
                .putString(StringDecoder2.decode(new byte[]{}, 67), context.getPackageName())
                .build();
        // The URL tag lets WorkManager find or cancel this download's jobs by URL. Enqueuing the
        // same URL twice adds a second job under the same tag.
        WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .addTag(request.url)
                .setInputData(data)
                .build());
    }

    /** What to download, under which file name and description. */
    public static class DownloadRequest {
        public final String url;
        public String description;
        public String fileName;

        public DownloadRequest(String url) {
            this.url = url;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }
}
