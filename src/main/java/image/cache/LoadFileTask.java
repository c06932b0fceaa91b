/*
 * Background task that reads the file recorded in BitmapCache.memoryCache for a key and decodes
 * it. A successful decode is posted to the main thread as a DeliverBitmapTask. A missing file or a
 * decode failure goes to the listener's onError directly on the worker thread, without the
 * main-thread hop.
 */
package image.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.task.Task;
import app.download.util.Logger;
import app.download.util.MainThread;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import java.io.File;

public class LoadFileTask extends Task {
    public final String key;
    public final BitmapCache.ImageCallback listener;
    public final BitmapCache cache;

    public LoadFileTask(BitmapCache cache, String key, BitmapCache.ImageCallback listener) {
        super();
        this.cache = cache;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void doWork() {

        // The path is looked up when the task runs rather than when it was created.
        File file = new File(cache.memoryCache.get(key));

        if (file.exists()) {
            Bitmap bitmap = null;
            try {
                // The path is read from memoryCache again here and on the next line rather than
                // reused from file.
                Logger.log(StringDecoder.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 11) + cache.memoryCache.get(key));
                bitmap = BitmapFactory.decodeFile(cache.memoryCache.get(key));
                Logger.log(StringDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 27) + bitmap.getByteCount() + StringDecoder2.decode(new byte[]{}, 189) + BitmapCache.formatSize(bitmap.getByteCount()));
                if (bitmap != null) {
                    // Only the success path switches threads; the onError calls below run on the
                    // executor thread.
                    MainThread.getMainHandler().post(new DeliverBitmapTask(this, bitmap));
                }
                return;

            } catch (Throwable t) {
                // A null decode also lands here, because the log line above dereferences bitmap
                // first.
                listener.onError(key, StringDecoder2.decode(new byte[]{}, 165));
                t.printStackTrace();
            }
        } else {
            // The mapping existed but its file is gone, e.g. after prepareCacheDir cleared the
            // directory.
            listener.onError(key, StringDecoder2.decode(new byte[]{}, 227));
        }

    }
}
