/*
 * Checks that MainThreadRunner runs a task at once when called on the main thread and posts it to
 * the main looper when called from another thread.
 */
package app.download.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MainThreadRunnerTest {
    @Test
    public void runsOnMainThreadInlineOrPosted() throws Exception {
        final Thread main = Thread.currentThread();
        final AtomicReference<Thread> ranOn = new AtomicReference<>();
        MainThreadRunner.runOnUiThread(() -> ranOn.set(Thread.currentThread()));
        // The test thread is Robolectric's main thread, so the task runs inline before
        // runOnUiThread returns.
        assertEquals(main, ranOn.get());

        ranOn.set(null);
        Thread worker = new Thread(() -> MainThreadRunner.runOnUiThread(() -> ranOn.set(Thread.currentThread())));
        worker.start();
        worker.join();
        // join returns once the worker is done, but the task is still queued, so nothing has run
        // yet.
        assertEquals(null, ranOn.get());
        // Idling the main looper runs the posted task on the test thread.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main, ranOn.get());
        assertNotSame(worker, ranOn.get());
    }
}
