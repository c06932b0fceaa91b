/*
 * Tracks one ad placement. A slot binds at most one AdParam at a time and stamps it with the
 * slot's unit id, the encoded form of that id and state 1. It relays load, show, click, error,
 * dismiss and reward events to an optional AdListener. destroy unregisters the slot from
 * InAppMessageManager, sets the bound param's state to 0 and clears both param and listener, after
 * which load can bind again.
 */
package com.gg.nj.ad;

import com.gg.l.u.UnitIdEncoder;
import com.gg.zi.of.InAppMessageManager;

import ad.proxy.bridge.core.AdResult;
import ad.proxy.bridge.AdParam;

public class AdSlot {
    public String unitId = "";
    public AdParam param = null;
    public AdListener listener = null;

    /**
     * Starts at -1, and nothing in this class changes it.
     */
    public int state = -1;
    /**
     * destroy never resets this, so once set it stays true and loadAndShow does its work only once
     * per slot.
     */
    public boolean isLoadAndShow = false;

    public void destroy() {
        InAppMessageManager.getManager().removeListener(this);
        if (param != null) {
            param.setState(0);
        }

        this.param = null;
        this.listener = null;
    }

    /**
     * The call is ignored while a param is already bound or when the argument is null; onLoaded
     * fires only after a new binding.
     */
    public void load(AdParam adParam) {
        if (param != null) {
            return;
        }
        if (adParam == null) {
            return;
        }
        bindAd(adParam);

        if (this.listener != null) {
            this.listener.onLoaded();
        }
    }

    public void loadAndShow(AdParam adParam) {
        if (isLoadAndShow) {
            return;
        }
        isLoadAndShow = true;
        // Unlike load, this always reports onLoadFinished, with false when nothing gets bound. If
        // a param was already bound, it reports true without firing a second onLoaded.
        if (adParam != null && param == null) {
            bindAd(adParam);

            if (this.listener != null) {
                this.listener.onLoaded();
            }
        }

        if (this.listener != null) {
            this.listener.onLoadFinished(param != null);
        }
    }

    public void close() {
        destroy();
    }

    public AdParam getAd() {
        return this.param;
    }

    public int getState() {
        return this.state;
    }

    /**
     * The encoded id is taken from unitId at bind time, so a later change to unitId does not reach
     * a param that is already bound.
     */
    public void bindAd(AdParam adInfo) {
        if (null == param) {
            this.param = adInfo;
            this.param.setEncodedUnitId(this.getAdUnitId());
            this.param.setUnitId(this.unitId);
            this.param.setState(1);
        }
    }

    public String getAdUnitId() {
        return UnitIdEncoder.encode(this.unitId);
    }

    public void notifyShow() {
        if (this.listener != null) {
            this.listener.onShow();
        }
    }

    public void notifyError(AdResult result) {
        if (this.listener != null) {
            this.listener.onError(result);
        }
    }

    public void notifyClick() {
        if (this.listener != null) {
            this.listener.onClick();
        }
    }

    public void notifyDismiss() {
        if (this.listener != null) {
            this.listener.onDismiss();
        }
    }

    public void notifyReward(AdResult result) {
        if (this.listener != null) {
            this.listener.onReward(result);
        }
    }

    /**
     * onClose reaches the listener before close clears it.
     */
    public void dismiss() {
        if (this.listener != null) {
            this.listener.onClose();
        }
        close();
    }

    public interface AdListener {
        void onLoadFinished(boolean success);

        void onLoaded();

        void onShow();

        void onClick();

        void onError(AdResult adResult);

        void onDismiss();

        void onReward(AdResult adResult);

        void onClose();
    }

}
