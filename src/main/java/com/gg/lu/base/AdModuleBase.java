package com.gg.lu.base;

import android.app.Application;
import android.content.Context;

import ad.module.AdModule;

/** A start module: the module registry sets it up with the application like any ad module. */
public abstract class AdModuleBase extends AdModule {

    public boolean initialized = false;

    @Override
    public abstract int getSortOrder();

    public abstract void setup(Application application);

    @Override
    public boolean setup(Context context) {
        setup((Application) context);
        return true;
    }

    public abstract void init(Application application, Context context);

    public final void markInitialized() {
        initialized = true;
    }

    public final boolean isInitialized() {
        return initialized;
    }
}
