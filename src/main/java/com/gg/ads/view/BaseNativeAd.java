/*
 * Holds the content of one native ad (text fields, cover and preview bitmaps, a tag list and an
 * action URL) together with the AdParam controller that tracks it. The two show paths, showLayout
 * and showInGroup/attachToGroup, first mark the ad shown and report a show through the controller,
 * then pass the views and layout params to whichever listener is set, so the listener does the
 * actual placing. release tears the object down: it notifies the controller, recycles the cover
 * bitmap, drops references and finally destroys the controller. Fields are public, so callers may
 * set them directly as well as through the few setters.
 */
package com.gg.ads.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.proxy.bridge.AdParam;
import sdk.ads.core.nativead.ViewLayout;
import app.download.util.Logger;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import java.util.ArrayList;
import java.util.List;

public class BaseNativeAd {
    public View view;
    /**
     * May be null when the no-argument constructor is used; every use below checks for null first.
     */
    public AdParam controller;
    public Bitmap coverBitmap;
    public Bitmap previewBitmap;

    public String title;
    public String body;
    public String buttonText;
    public String subtitle;
    public String footer;

    /**
     * Starts empty; release clears it and sets it to null, so getTags returns null after release.
     */
    public List<String> tags = new ArrayList<String>();

    public AdVideoListener videoListener;
    public AdGroupListener groupListener;
    public AdLayoutListener layoutListener;

    public AdTag adTag;
    public Object tag;

    public AdMarker marker;

    public String actionUrl;

    public interface AdLayoutListener {
        void onLayout(ViewLayout layout, List<View> views, FrameLayout.LayoutParams params);
    }

    public interface AdGroupListener {
        void onAttach(ViewGroup group, List<View> views, FrameLayout.LayoutParams params);
    }

    public interface AdTag {
    }

    public interface AdMarker {
    }

    public interface AdVideoListener {
        void onVideoLoad();
        void onVideoError(int code, String message);
        void onVideoAdStartPlay();
        void onVideoAdComplete();
        void onVideoAdContinuePlay();
        void onVideoAdPaused();
    }

    public BaseNativeAd() {
    }

    /**
     * Only the controller is kept; the context argument is not stored.
     */
    public BaseNativeAd(Context context, AdParam controller) {
        this.controller = controller;
    }

    public View getView() {
        return view;
    }

    public Bitmap getCoverBitmap() {
        return coverBitmap;
    }

    public String getTitle() {
        return title;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public List<String> getTags() {
        return tags;
    }

    public AdParam getController() {
        return controller;
    }

    public Bitmap getPreviewBitmap() {
        return previewBitmap;
    }

    public String getBody() {
        return body;
    }

    public String getFooter() {
        return footer;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setCoverBitmap(Bitmap bitmap) {
        coverBitmap = bitmap;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void showLayout(ViewLayout layout, List<View> views, FrameLayout.LayoutParams params) {
        // The show is marked and reported only when a controller exists and its state is not -1,
        // but the listener below is called either way.
        if (controller != null && controller.getState() != -1) {
            controller.markShown();
            controller.reportShow();
        }
        if (layoutListener != null) {
            layoutListener.onLayout(layout, views, params);
        }
    }

    public void showInGroup(ViewGroup group, List<View> views, ViewGroup.LayoutParams params) {
        // params must be a FrameLayout.LayoutParams or a subclass, else the cast throws
        // ClassCastException; null passes through unchanged.
        attachToGroup(group, views, (FrameLayout.LayoutParams) params);
    }

    public void attachToGroup(ViewGroup group, List<View> views, FrameLayout.LayoutParams params) {
        // Same order as showLayout: controller bookkeeping first, then the group listener.
        if (controller != null && controller.getState() != -1) {
            controller.markShown();
            controller.reportShow();
        }
        if (groupListener != null) {
            groupListener.onAttach(group, views, params);
        }
    }

    public void setAdTag(AdTag tag) {
        adTag = tag;
    }

    /**
     * beforeDestroy runs while the fields are still set and destroy runs last, after the
     * references are dropped; the controller field itself is kept, so a second release calls both
     * again.
     */
    public void release() {
        if (controller != null) {
            controller.beforeDestroy();
        }
        Logger.log(StringDecoder.decode(new byte[] {}, 154), StringDecoder2.decode(new byte[] {}, 228));
        // Only the cover bitmap is recycled, and the isRecycled check avoids recycling it twice;
        // the preview bitmap is only dereferenced.
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            coverBitmap.recycle();
        }
        coverBitmap = null;
        previewBitmap = null;
        if (tag != null) {
            tag = null;
        }
        if (tags != null) {
            tags.clear();
            tags = null;
        }
        if (marker != null) {
            marker = null;
        }
        if (groupListener != null) {
            groupListener = null;
        }
        if (adTag != null) {
            adTag = null;
        }
        if (videoListener != null) {
            videoListener = null;
        }
        if (controller != null) {
            controller.destroy();
        }
        if (view != null) {
            view = null;
        }
    }
}
