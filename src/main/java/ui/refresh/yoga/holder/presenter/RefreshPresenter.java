package ui.refresh.yoga.holder.presenter;

/**
 * Receives the refresh that RefreshController passes on from the refresh layout.
 */
public interface RefreshPresenter {
    void onRefresh();
}
