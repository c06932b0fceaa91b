package com.kwai.library.widget.refresh;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Kuaishou pull-to-refresh widget: a plain FrameLayout that keeps its refresh
 * listener, readable by a try (no pull gesture here).
 */
public class RefreshLayout extends FrameLayout {

    public interface b {
        void onRefresh();
    }

    public b onRefreshListener;

    public RefreshLayout(Context context) {
        super(context);
    }

    public void setOnRefreshListener(b listener) {
        this.onRefreshListener = listener;
    }
}
