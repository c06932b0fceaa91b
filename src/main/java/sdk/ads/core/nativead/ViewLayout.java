/*
 * Holds the layout that a native ad is shown in: a root View plus integer view ids, one for each
 * ad part. A caller makes a Builder with the root view, chains setters for the ids and calls
 * build(). The constructor reads each id through the Builder's static getters but keeps only the
 * root view. Several setters write the same field (body, call to action, media, logo), so the last
 * one called decides that field's value.
 */
package sdk.ads.core.nativead;

import android.view.View;

import java.util.Collections;

public class ViewLayout {
    /**
     * The root view taken from the Builder. It is public, so callers can read or replace it
     * without going through getView().
     */
    public View view;

    /**
     * Reads the ids through the static getters, but none of their values is kept. Only the view is
     * copied into this object.
     */
    public ViewLayout(ViewLayout.Builder builder) {
        Builder.getDefaultId(builder);
        Builder.getTitleId(builder);
        Builder.getBodyId(builder);
        Builder.getCallToActionId(builder);
        Builder.getMediaId(builder);
        Builder.getIconId(builder);
        Builder.getAdvertiserId(builder);
        Builder.getRatingId(builder);


        View view= Builder.getView(builder);
        this.view=view;
    }

    public View getView()
    {
        return view;
    }


    /**
     * Builder class to build a {@link ViewLayout}.
     */
    public static final class Builder {
        /**
         * Set to 0 in the constructor and never changed afterwards, so getDefaultId always returns
         * 0.
         */
        public final int defaultId;
        // Required fields.
        public View view;

        // Optional properties.
        public int titleId;
        /**
         * Written by setBodyId, setTextViewId and setDescId. Whichever of them runs last sets the
         * value.
         */
        public int bodyId;
        /**
         * Written by both setCallToActionId and setActionId.
         */
        public int callToActionId;
        /**
         * Written by setMediaId, setMediaViewId and setMediaLayoutId. For example, setMediaId(5)
         * followed by setMediaLayoutId(9) leaves 9.
         */
        public int mediaId;
        public int iconId;
        public int advertiserId;
        public int ratingId;
        /**
         * Written by both setLogoViewId and setLogoLayoutId.
         */
        public int logoId;
        public int urlId;


        /**
         * The view is the only required input. Every id starts at 0 until a setter is called.
         */
        public Builder(View mainView) {
            Collections.emptyMap();
            this.defaultId = 0;
            view= mainView;
        }



        /**
         * Each call makes a new ViewLayout from the builder's current values, so the builder can
         * be changed and built again.
         */
        public final ViewLayout build() {
            return new ViewLayout(this);
        }


        public final Builder setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }


        public final Builder setBodyId(int bodyId) {
            this.bodyId = bodyId;
            return this;
        }



        public final Builder setCallToActionId(int callToActionId) {
            this.callToActionId = callToActionId;
            return this;
        }

        public final Builder setMediaId(int mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public final Builder setIconId(int iconId) {
            this.iconId = iconId;
            return this;
        }
        public final Builder setAdvertiserId(int advertiserId) {
            this.advertiserId = advertiserId;
            return this;
        }

        public final Builder setTextViewId(int textViewId) {
            this.bodyId = textViewId;
            return this;
        }

        public final Builder setDescId(int descId) {
            this.bodyId = descId;
            return this;
        }

        public final Builder setActionId(int actionId) {
            this.callToActionId = actionId;
            return this;
        }

        public final Builder setMediaViewId(int mediaViewId) {
            this.mediaId = mediaViewId;
            return this;
        }

        public final Builder setMediaLayoutId(int mediaLayoutId) {
            this.mediaId = mediaLayoutId;
            return this;
        }

        public final Builder setLogoViewId(int logoViewId) {
            this.logoId = logoViewId;
            return this;
        }

        public final Builder setLogoLayoutId(int logoLayoutId) {
            this.logoId = logoLayoutId;
            return this;
        }

        public final Builder setUrlId(int urlId) {
            this.urlId = urlId;
            return this;
        }

        /**
         * These static getters are how the ViewLayout constructor reads the builder's fields.
         */
        public static int getDefaultId(ViewLayout.Builder builder) {
            return builder.defaultId;
        }

        public static int getTitleId(Builder builder) {
            return builder.titleId;
        }

        public static int getMediaId(Builder builder) {
            return builder.mediaId;
        }

        public static int getBodyId(Builder builder) {
            return builder.bodyId;
        }

        public static int getAdvertiserId(Builder builder) {
            return builder.advertiserId;
        }

        public static int getCallToActionId(Builder builder) {
            return builder.callToActionId;
        }

        public static int getIconId(Builder builder) {
            return builder.iconId;
        }
        public static int getRatingId(Builder builder) {
            return builder.ratingId;
        }

        public static View getView(Builder builder) {
            return builder.view;
        }
    }

}
