/*
 * Connects a RefreshLayout's refresh events to a RefreshPresenter: bindRefreshListener installs
 * the listener, and setPresenter supplies its target.
 */
package ui.refresh.yoga.holder;

import com.kwai.library.widget.refresh.RefreshLayout;

import ui.refresh.yoga.holder.presenter.RefreshPresenter;

public class RefreshController {

    public RefreshLayout refreshLayout;
    public RefreshPresenter presenter;

    public RefreshController(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public void bindRefreshListener() {
        refreshLayout.setOnRefreshListener(new RefreshLayout.b() {
            @Override
            public void onRefresh() {
                // The presenter field is read each time a refresh fires, so setPresenter may be
                // called after binding but must be called before the first refresh.
                presenter.onRefresh();
            }
        });
    }

    public void setPresenter(RefreshPresenter presenter) {
        this.presenter = presenter;
    }
}
