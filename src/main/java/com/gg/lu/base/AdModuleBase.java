package com.gg.lu.base;

import android.app.Application;
import android.content.Context;

public abstract class AdModuleBase {

    public boolean initialized = false;

    public abstract int getSortOrder();

    public abstract void setup(Application application);

    public abstract void init(Application application, Context context);

    public final void markInitialized() {
        initialized = true;
    }

    public final boolean isInitialized() {
        return initialized;
    }
}
