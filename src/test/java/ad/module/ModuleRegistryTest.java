/*
 * Checks ModuleRegistry under Robolectric. init creates an instance of every class named in
 * moduleClassNames and sets each module up with the application. The completion callback fires
 * once when the timeout passes, and not again on a later complete call.
 */
package ad.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.sdk.host.AdSdkManager;

@RunWith(RobolectricTestRunner.class)
public class ModuleRegistryTest {

    /**
     * setUpWith records the context that setup received. It is static because the registry creates
     * the instance itself from the class name.
     */
    public static class TestModule extends AdModule {
        static Context setUpWith;

        @Override
        public boolean setup(Context context) {
            setUpWith = context;
            return true;
        }
    }

    public static class TestStartModule extends com.gg.lu.base.AdModuleBase {
        static android.app.Application setUpWith;

        @Override public int getSortOrder() { return 1; }
        @Override public void setup(android.app.Application application) { setUpWith = application; }
        @Override public void init(android.app.Application application, Context context) { }
    }

    @Test
    public void initLoadsNamedModulesAndCompletesOnceAfterTheTimeout() {
        AdSdkManager.sharedInstance().init(RuntimeEnvironment.getApplication());
        // The static list is cleared so that only the two test modules are loaded.
        ModuleRegistry.moduleClassNames.clear();
        ModuleRegistry.moduleClassNames.add(TestModule.class.getName());
        ModuleRegistry.moduleClassNames.add(TestStartModule.class.getName());
        ModuleRegistry registry = new ModuleRegistry();
        final int[] completed = new int[1];
        registry.setCallback(new ModuleRegistry.Callback() {
            @Override
            public void onComplete() {
                completed[0]++;
            }
        });

        registry.init();
        assertEquals(2, registry.modules.size());
        assertSame(RuntimeEnvironment.getApplication(), TestModule.setUpWith);
        assertSame(RuntimeEnvironment.getApplication(), TestStartModule.setUpWith);
        // Four seconds of main-looper time does not trigger completion, and one more second does.
        // The timeout therefore lies above 4 s and at most 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, completed[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, completed[0]);
        // A late complete after the timeout must not call onComplete a second time.
        registry.complete(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, completed[0]);
    }
}
