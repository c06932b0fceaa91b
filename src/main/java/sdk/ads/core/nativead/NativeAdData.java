/*
 * Holds one native ad's content on top of BaseNativeAd's fields. An ad network adapter fills it
 * through the setters, and the ad views read it back through the getters. Several setters write a
 * field whose name differs from their own, so a value must be read back through the getter of that
 * same field. For example, setTitle's text comes back from getBody. The register methods hand the
 * ad's views to BaseNativeAd's showLayout and showInGroup.
 */
package sdk.ads.core.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gg.ads.view.BaseNativeAd;

import ad.proxy.bridge.AdParam;

import java.util.List;

public class NativeAdData extends BaseNativeAd {

    public NativeAdData(Context context, AdParam controller) {
        super(context, controller);
    }

    public void setTitle(String text) {
        // Stored in body, so this text is read back through getBody, not getTitle.
        body = text;
    }

    public void setClickUrl(String url) {
        footer = url;
    }

    public void setAdvertiser(String text) {
        // getTitle returns this advertiser text.
        title = text;
    }


    public void setIconUrl(String url) {
        // Kept in buttonText, which getIconUrl reads back.
        buttonText = url;
    }

    public void setImage(Bitmap bitmap){
        previewBitmap=bitmap;
    }

    public void setMediaView(View view) {
        this.view = view;
    }

    public void setStarRating(BaseNativeAd.AdGroupListener listener) {
        groupListener = listener;
    }

    public void setAdChoices(BaseNativeAd.AdLayoutListener listener) {
        layoutListener = listener;
    }

    public void addImages(List<String> imageUrls) {
        tags.addAll(imageUrls);
    }


    public void setExtraData(Object object) {
        tag = object;
    }

    @Override
    public String getActionUrl() {
        return actionUrl;
    }

    @Override
    public String getBody() {
        return body;
    }


    public BaseNativeAd.AdVideoListener getPrivacyInfo() {
        return videoListener;
    }


    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public View getView() {
        return view;
    }

    public Object getExtraData() {
        return tag;
    }
    public void setDescription(String description){
        // actionUrl is read by both getActionUrl and getDesc.
        actionUrl=description;
    }

    public AdParam getAdParam() {
        return controller;
    }

    /**
     * Returns the list itself, which addImages appends to; getImageUrl reads its first entry.
     */
    public List<String> getImageUrls() {
        return tags;
    }

    /** The ad's first image, or null. */
    public String getImageUrl() {
        return tags.isEmpty() ? null : tags.get(0);
    }

    public String getIconUrl() {
        return buttonText;
    }

    public String getDesc() {
        return actionUrl;
    }

    /**
     * No method here sets subtitle, so this returns whatever BaseNativeAd holds.
     */
    public String getCallToAction() {
        return subtitle;
    }

    public Bitmap getImage() {
        return previewBitmap;
    }

    /**
     * coverBitmap is separate from previewBitmap, which setImage and getImage use.
     */
    public Bitmap getImageBitmap() {
        return coverBitmap;
    }

    public void setImageBitmap(Bitmap bitmap) {
        coverBitmap = bitmap;
    }

    public View getMediaView() {
        return view;
    }

    public void registerLayout(ViewLayout layout, List<View> views, FrameLayout.LayoutParams params) {
        showLayout(layout, views, params);
    }

    public void registerContainer(ViewGroup group, List<View> views, ViewGroup.LayoutParams params) {
        showInGroup(group, views, params);
    }

    public void setDownloadListener(BaseNativeAd.AdTag tag) {
        setAdTag(tag);
    }

    // No ad network here hands over its own logo: the views fall back to the app's logo
    public String getLogoText() {
        return null;
    }

    public Bitmap getLogoBitmap() {
        return null;
    }
}
