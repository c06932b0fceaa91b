/*
 * Main-thread Runnable that passes a decoded Bitmap to the listener of its LoadFileTask;
 * exceptions from the listener are printed, not rethrown.
 */
package image.cache;

import android.graphics.Bitmap;

public class DeliverBitmapTask implements Runnable {
    public final LoadFileTask loadFileTask;
    public final Bitmap bitmap;

    public DeliverBitmapTask(LoadFileTask loadFileTask, Bitmap bitmap) {
        this.loadFileTask = loadFileTask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            loadFileTask.listener.onLoaded(loadFileTask.key, bitmap);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
