/*
 * Downloads a file over HTTP in a WorkManager job, resuming from the bytes already on disk when
 * the destination exists. startWork wraps doWork in a future, and doWork reads the job's input
 * data and hands a completion Callback to startDownload. startDownload opens the file, sends an
 * asynchronous OkHttp request whose header carries the resume offset, streams the body to disk,
 * and posts DownloadProgress events on the default EventBus. The instance fields hold the file,
 * offset, last reported percentage and live call between startDownload, its response callback and
 * onStopped, which cancels the call.
 */
package com.example.download.or;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.app.download.core.event.DownloadProgress;
import app.download.util.Prefs;
import app.download.util.Logger;
import app.download.util.FileOpener;
import app.notification.NotificationHelper;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.greenrobot.eventbus.EventBus;

public class DownloadWorker extends ListenableWorker {
    public OkHttpClient httpClient;
    /**
     * Byte position where writing starts: the existing file's length, or zero for a new file or a
     * 200 response.
     */
    public long resumeOffset;
    /**
     * Opened in startDownload when the file already exists, otherwise in onResponse. Closed on
     * every outcome once a request has been sent.
     */
    public RandomAccessFile file;
    /**
     * Highest percentage reported so far. It starts at 0, so the first event fires once the
     * download reaches 1%.
     */
    public int progress;
    /**
     * Kept so onStopped can cancel the request that is in flight.
     */
    public Call call;

    public DownloadWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableFuture<ListenableWorker.Result> startWork() {
        // The returned future completes only when the completer is set. That happens when
        // startDownload invokes the Callback built in doWork.
        return CallbackToFutureAdapter.getFuture(this::doWork);
    }

    private Object doWork(CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        // Each input key comes from a StringDecoder call, so the keys must match the ones the
        // enqueuing code used to build the Data.
        String url = getInputData().getString(StringDecoder.decode(new byte[]{}, 137));
        String savePath = getInputData().getString(StringDecoder2.decode(new byte[]{}, 92));
        boolean isNotification = getInputData().getBoolean(StringDecoder.decode(new byte[]{}, 120), false);
        // Missing values fall back to the defaults given here. For example, a missing task id
        // gives -1 and a missing open flag gives true.
        int updateInterval = getInputData().getInt(StringDecoder.decode(new byte[]{}, 67), 1);
        int priority = getInputData().getInt(StringDecoder2.decode(new byte[]{}, 252), 1);
        long taskId = getInputData().getLong(StringDecoder2.decode(new byte[]{}, 233), -1L);
        boolean openWhenDone = getInputData().getBoolean(StringDecoder.decode(new byte[]{}, 128), true);
        String taskTitle = getInputData().getString(StringDecoder.decode(new byte[]{}, 193));
        String packageName = getInputData().getString(StringDecoder2.decode(new byte[]{}, 67));

        // Connects startDownload's outcome to WorkManager: onResponse marks the work successful,
        // and onFailure fails the future with the IOException.
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                completer.setException(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                completer.set(ListenableWorker.Result.success());
            }
        };

        startDownload(url, savePath, taskId, taskTitle, packageName, isNotification, openWhenDone, updateInterval, priority, callback);

        return callback;
    }

    /**
     * Updates the shared progress notification only when notifications were requested for this
     * task.
     */
    public final void showNotification(int progress, String fileName, boolean isNotification) {
        if (isNotification) {
            NotificationHelper.getInstance(getApplicationContext()).updateProgress(progress, fileName);
        }
    }

    public void startDownload(String url, String savePath, long taskId, String title, String packageName, boolean isNotification, boolean openWhenDone, int updateInterval, int priority, Callback callback) {
        File destinationFile = new File(savePath + StringDecoder.decode(new byte[]{}, 248));
        Logger.debug(StringDecoder.decode(new byte[]{}, 233), StringDecoder2.decode(new byte[]{}, 99) + destinationFile.getPath());

        // A non-directory file at the path means an earlier partial download, so its length
        // becomes the resume point. For example, 500 bytes on disk gives an offset of 500.
        if(destinationFile.exists() && !destinationFile.isDirectory()){
            try {
                DownloadWorker.this.file = new RandomAccessFile(destinationFile, StringDecoder2.decode(new byte[]{}, 101));
                resumeOffset = file.length();
            } catch (FileNotFoundException e) {
                // If the file can't be opened, the work fails before any request is sent.
                callback.onFailure(null, e);
                return;
            } catch (IOException e) {
                callback.onFailure(null, e);
                return;
            }
        } else {
            resumeOffset = 0;
        }

        Logger.info(StringDecoder.decode(new byte[]{}, 52), StringDecoder2.decode(new byte[]{}, 216) + resumeOffset);

        httpClient = new OkHttpClient();

        Request.Builder requestBuilder = new Request.Builder().url(url);

        // The header value embeds resumeOffset, so a server that honours it can answer 206 with
        // only the remaining bytes.
        String rangeHeader = StringDecoder2.decode(new byte[]{}, 169) + resumeOffset + StringDecoder.decode(new byte[]{}, 54);
        requestBuilder.header(StringDecoder.decode(new byte[]{}, 34), rangeHeader);
        Request request = requestBuilder.build();

        call = httpClient.newCall(request);
        // Both callbacks run on OkHttp's dispatcher thread, not on the worker's thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    // A failure before any response still closes a file opened for resuming.
                    if (file != null) {
                        file.close();
                    }
                } catch (IOException closeError) {
                    // closing errors are ignored
                }
                postEvent(new DownloadProgress(taskId, 3, (int) taskId, e.getMessage()));
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int responseCode = response.code();
                Logger.debug(StringDecoder.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 120) + responseCode);
                if (responseCode == 200) {
                    // no range support: the whole file comes, written from its start
                    resumeOffset = 0;
                }
                // Only 200 and 206 write data. Any other code goes to the error branch below.
                if (responseCode == 206 || responseCode == 200) {
                    byte[] buffer = new byte[2048];
                    InputStream inputStream = null;

                    try {
                        long contentLength = response.body().contentLength();
                        Logger.debug(StringDecoder.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 243) + contentLength);

                        updateTaskRecord(isNotification, title,
                                packageName, updateInterval, priority, url);

                        // The first event reports how much was already on disk. For example, 500
                        // bytes on disk plus a 1500-byte body gives 500 / 2000 * 100 = 25.
                        postEvent(new DownloadProgress(taskId, 0, 0, (int) (1.0f * resumeOffset / (resumeOffset + contentLength) * 100)));

                        inputStream = response.body().byteStream();

                        // A file that did not exist at startDownload is created here, only once a
                        // usable response has arrived.
                        if (file == null) {
                            file = new RandomAccessFile(destinationFile, StringDecoder2.decode(new byte[]{}, 150));
                        }
                        long downloadedBytes = resumeOffset;
                        long totalBytes = downloadedBytes + contentLength;
                        // Seeking to the offset places the new bytes after the kept ones. After a
                        // 200 response the offset is 0, so the old content is overwritten from the
                        // start.
                        file.seek(downloadedBytes);

                        int bytesRead;
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            downloadedBytes += bytesRead;
                            file.write(buffer, 0, bytesRead);

                            // Progress is measured against the whole file. For example, 1000 of
                            // 2000 bytes gives 50.
                            int progress = (int) (1.0f  * downloadedBytes / totalBytes * 100);

                            // Events and notifications fire only when the whole percentage rises,
                            // so at most about 100 progress updates are sent instead of one per
                            // 2048-byte chunk.
                            if (progress > DownloadWorker.this.progress) {
                                DownloadWorker.this.progress = progress;
                                long filePointer = file.getFilePointer();

                                Logger.debug(StringDecoder2.decode(new byte[]{}, 91), StringDecoder.decode(new byte[]{}, 181) + progress);
                                Logger.debug(StringDecoder2.decode(new byte[]{}, 94), StringDecoder2.decode(new byte[]{}, 121) + filePointer);

                                showNotification(progress, destinationFile.getName(), isNotification);

                                postEvent(new DownloadProgress(taskId, 1, progress, filePointer));
                            }
                        }

                        // Runs only after the stream reaches end of input, so the file is complete
                        // when it is recorded and opened.
                        completeDownload(destinationFile.getPath(), url, isNotification, openWhenDone);

                        postEvent(new DownloadProgress(taskId, 2, destinationFile.getPath()));

                        // Tells the worker's future that the work succeeded, but only after all
                        // bytes are written.
                        callback.onResponse(call, response);
                    } catch (IOException e) {
                        // A read or write error, including one raised by cancelling the call,
                        // posts a state 3 event and fails the work.
                        postEvent(new DownloadProgress(taskId, 3, (int) taskId, e.getMessage()));
                        callback.onFailure(call, e);
                    } finally {
                        // Both the stream and the file are closed on success and on failure.
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (file != null) {
                                file.close();
                            }
                        } catch (IOException e) {
                            // closing errors are ignored
                        }
                    }
                } else {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        Logger.debug(StringDecoder.decode(new byte[]{}, 70), StringDecoder2.decode(new byte[]{}, 187) + responseBody.toString());
                    }
                    // The body is closed unread, because no data is written for an unexpected
                    // status.
                    response.close();
                    // The HTTP status message becomes the failure reason sent in the event and to
                    // the work's future.
                    IOException e = new IOException(response.message());
                    postEvent(new DownloadProgress(taskId, 3, (int) taskId, e.getMessage()));
                    callback.onFailure(call, e);
                }
            }
        });
    }

    public final void updateTaskRecord(boolean isNotification, String taskTitle,
                                  String taskPackageName, int updateInterval, int priority, String url) {
        // Shows the download notification only when the task asked for notifications. This runs
        // before the body is read.
        if (isNotification) {
            NotificationHelper.getInstance(getApplicationContext()).showNotification(taskTitle, taskPackageName, url, updateInterval, priority);
        }
    }
    public final void completeDownload(String path, String taskTitle, boolean isNotification,
                                  boolean openWhenDone) {

        File destinationFile = new File(path);

        if (isNotification) {
            NotificationHelper.getInstance(getApplicationContext()).showDownloadComplete(destinationFile, taskTitle);
        }

        // Saves the final path in preferences under the given key, so a later lookup by that key
        // finds the downloaded file.
        Prefs.putString(StringDecoder2.decode(new byte[]{}, 125), taskTitle, path);

        if (openWhenDone) {
            // Opening the file is optional and happens after the notification and preference
            // steps.
            FileOpener.openFile(getApplicationContext(), destinationFile);
        }
    }

    /**
     * Every progress, completion and failure update goes through this one EventBus post.
     */
    public void postEvent(DownloadProgress event) {
        EventBus.getDefault().post(event);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStopped() {
        super.onStopped();
        Logger.debug(StringDecoder2.decode(new byte[]{}, 253), StringDecoder2.decode(new byte[]{}, 148));
        // Copying the field to a local keeps the null check and the cancel working on the same
        // call. Cancelling makes OkHttp fail the request or its body read, which leads to the
        // failure paths above.
        Call call = this.call;
        if(call != null){
            call.cancel();
        }
    }
}
