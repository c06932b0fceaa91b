/*
 * Base type for modules that are set up with the application and report success.
 */
package analytics.events;

import android.app.Application;

public abstract class ModuleInitializer {

    public abstract boolean init(Application application);
}
