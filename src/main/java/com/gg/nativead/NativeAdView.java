/*
 * Builds a native ad view whose media area and two click areas are placed from a JSON layout
 * carried in the ad parameters. createView must run first, because the other methods use the
 * fields it sets: it creates the frame, the media container, both click views and the logo row,
 * gives them ids and stores a ViewLayout.Builder in the inherited builder field.
 * setImageViewParams or setMediaViewParams then fill the media container. setShowLayoutParams
 * sizes this view to the bounding box of the three rectangles, positions each child inside it,
 * attaches the logo and registers the click targets.
 */
package com.gg.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sdk.ads.core.nativead.NativeAdData;
import sdk.ads.core.nativead.ViewLayout;
import app.download.util.Logger;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;
import adsdk.res.view.ids.ViewIds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdView extends ad.nativeview.NativeAdView {
    private static final String TAG = null;
    /**
     * A plain View and a TextView act as click targets; both start transparent and get a color
     * only if the layout supplies one.
     */
    private View click1;
    private TextView click2;
    private FrameLayout layout;
    private LinearLayout logoView;
    private FrameLayout mediaView;

    public NativeAdView(Context context, NativeAdData nativeAd) {
        super(context, nativeAd);
        Logger.d(StringDecoder2.decode(new byte[]{}, 115), StringDecoder2.decode(new byte[]{}, 203) + nativeAd);
    }

    @Override
    public String adType() {
        return StringDecoder.decode(new byte[]{}, 255);
    }

    /**
     * The builder finds the media container, click text and logo row by the ids set here; the logo
     * row is not attached yet, since setShowLayoutParams adds it to the media container later.
     */
    @Override
    public void createView() {
        this.mediaView = new FrameLayout(getContext());
        this.click1 = new View(getContext());
        this.click2 = new TextView(getContext());
        this.layout = new FrameLayout(getContext());
        this.logoView = new LinearLayout(getContext());
        this.logoView.setOrientation(LinearLayout.HORIZONTAL);
        this.layout.addView(this.mediaView);
        this.layout.addView(this.click1);
        this.layout.addView(this.click2);
        // layout is the only direct child of this view, and the click views are added after
        // mediaView so they draw above it and receive touches first.
        addView(this.layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        this.mediaView.setId(ViewIds.mediaView);
        this.click1.setId(ViewIds.clickView);
        this.click2.setId(ViewIds.clickText);
        this.click1.setBackgroundColor(Color.TRANSPARENT);
        this.click2.setBackgroundColor(Color.TRANSPARENT);
        this.logoView.setId(ViewIds.logoView);
        ViewLayout.Builder layoutBuilder = new ViewLayout.Builder(this.layout);
        layoutBuilder.setTextViewId(ViewIds.clickText);
        layoutBuilder.setMediaViewId(ViewIds.mediaView);
        layoutBuilder.setLogoViewId(ViewIds.logoView);
        this.builder = layoutBuilder;
    }

    /**
     * The image is centered and scaled to fit while keeping its aspect ratio; earlier children are
     * not removed, so repeated calls stack images.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(ViewIds.imageView);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        this.mediaView.addView(imageView, params);
    }

    /**
     * Uses the same fill-and-center placement as the image path, for a view supplied by the ad.
     */
    @Override
    public void setMediaViewParams(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        this.mediaView.addView(view, params);
    }

    /**
     * Always returns true, even when the layout is malformed or skipped; the children then keep
     * the sizes set in createView.
     */
    @Override
    public boolean setShowLayoutParams() {
        try {
            // A malformed layout string makes the JSONObject constructor throw JSONException,
            // which the catch below absorbs so the logo and click registration still run.
            String layoutStr = this.adParam.getParam(StringDecoder.decode(new byte[]{}, 93));
            JSONObject layoutJson = new JSONObject(layoutStr);
            Logger.d(StringDecoder2.decode(new byte[]{}, 18), StringDecoder2.decode(new byte[]{}, 232) + layoutStr);
            JSONObject outMedia = layoutJson.optJSONObject(StringDecoder.decode(new byte[]{}, 234));
            JSONArray elementArray = layoutJson.optJSONArray(StringDecoder2.decode(new byte[]{}, 231));
            JSONObject element1 = null;
            // Positioning happens only when there is a media object and at least one element; the
            // first element is the first click area, and an optional second one is the click text
            // area.
            if (elementArray != null && elementArray.length() > 0 && outMedia != null) {
                JSONObject element = elementArray.optJSONObject(0);
                if (elementArray.length() > 1) {
                    element1 = elementArray.optJSONObject(1);
                    if (element1 != null) {
                        String click2BackGroundColor = element1.optString(StringDecoder2.decode(new byte[]{}, 252));
                        // The color is applied only when it is non-empty and contains the marker
                        // string; Color.parseColor throws IllegalArgumentException for an
                        // unrecognized value, and the catch then skips all the positioning below.
                        if (!TextUtils.isEmpty(click2BackGroundColor) && click2BackGroundColor.contains(StringDecoder.decode(new byte[]{}, 221))) {
                            this.click2.setBackgroundColor(Color.parseColor(click2BackGroundColor));
                        }
                    }
                }
                String click1BackGroundColor = element.optString(StringDecoder.decode(new byte[]{}, 237));
                if (!TextUtils.isEmpty(click1BackGroundColor) && click1BackGroundColor.contains(StringDecoder.decode(new byte[]{}, 118))) {
                    this.click1.setBackgroundColor(Color.parseColor(click1BackGroundColor));
                }
                // optInt yields 0 for a missing or non-numeric key, so an absent size gives a
                // zero-sized click area at its origin.
                int x1 = element.optInt(StringDecoder.decode(new byte[]{}, 240));
                int y1 = element.optInt(StringDecoder2.decode(new byte[]{}, 236));
                int width1 = element.optInt(StringDecoder.decode(new byte[]{}, 51));
                int height1 = element.optInt(StringDecoder2.decode(new byte[]{}, 107));
                int right1 = x1 + width1;
                int bottom1 = y1 + height1;
                int x2;
                int y2;
                int width2;
                int height2;
                int right2;
                int bottom2;
                if (element1 != null) {
                    x2 = element1.optInt(StringDecoder2.decode(new byte[]{}, 244));
                    y2 = element1.optInt(StringDecoder.decode(new byte[]{}, 230));
                    width2 = element1.optInt(StringDecoder.decode(new byte[]{}, 210));
                    height2 = element1.optInt(StringDecoder.decode(new byte[]{}, 42));
                    right2 = x2 + width2;
                    bottom2 = y2 + height2;
                } else {
                    // Without a second element the second click area takes the first one's bounds
                    x2 = x1;
                    height2 = height1;
                    y2 = y1;
                    width2 = width1;
                    right2 = right1;
                    bottom2 = bottom1;
                }
                int mediaX = outMedia.optInt(StringDecoder.decode(new byte[]{}, 248));
                int mediaY = outMedia.optInt(StringDecoder.decode(new byte[]{}, 199));
                int mediaWidth = outMedia.optInt(StringDecoder.decode(new byte[]{}, 131));
                int mediaHeight = outMedia.optInt(StringDecoder.decode(new byte[]{}, 151));
                // This view covers the bounding box of both click areas and the media area
                int left = Math.min(Math.min(x1, x2), mediaX);
                int top = Math.min(Math.min(y1, y2), mediaY);
                int width = Math.max(Math.max(right1, right2), mediaWidth + mediaX) - left;
                int height = Math.max(Math.max(bottom1, bottom2), mediaHeight + mediaY) - top;
                // Example: a click area at x 10, y 20, size 100 by 50, no second element, and
                // media at x 30, y 40, size 200 by 100 give left 10, top 20, width max(110, 230) -
                // 10 = 220 and height max(70, 140) - 20 = 120.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                params.topMargin = top;
                params.leftMargin = left;
                setLayoutParams(params);
                // Children are positioned relative to the bounding box
                FrameLayout.LayoutParams click1Params = new FrameLayout.LayoutParams(width1, height1);
                click1Params.topMargin = y1 - top;
                // Subtracting the box origin turns absolute coordinates into offsets inside
                // layout; with the numbers above, click1 sits at 0, 0 and the media container at
                // left 20, top 20.
                click1Params.leftMargin = x1 - left;
                this.click1.setLayoutParams(click1Params);
                FrameLayout.LayoutParams click2Params = new FrameLayout.LayoutParams(width2, height2);
                click2Params.topMargin = y2 - top;
                click2Params.leftMargin = x2 - left;
                this.click2.setLayoutParams(click2Params);
                FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(mediaWidth, mediaHeight);
                mediaParams.topMargin = mediaY - top;
                mediaParams.leftMargin = mediaX - left;
                this.mediaView.setLayoutParams(mediaParams);
            }
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Runs whether or not positioning succeeded, pinning the logo row to the media container's
        // bottom-right corner; this method must run at most once, since addView rejects a child
        // that already has a parent.
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        this.mediaView.addView(this.logoView, logoParams);
        setGGLogo(this.logoView);
        // Both click areas and the media container are registered as click targets, and each call
        // appends them again.
        this.mClickViewlist.add(this.click1);
        this.mClickViewlist.add(this.mediaView);
        this.mClickViewlist.add(this.click2);
        return true;
    }
}
