/*
 * Holds two final flags, caching and compression, built from a mutable Builder whose setters
 * return the builder for chaining. build passes the builder to the constructor, which reads each
 * flag through the Builder's static getters but keeps only the cache and compression values. A
 * config built earlier is not affected by later changes to its builder.
 */
package app.sdk.host;

public final class ReportConfig {

    public final boolean cacheEnabled;
    public final boolean compressed;

    public ReportConfig(Builder builder) {
        cacheEnabled = Builder.getCacheEnabled(builder);
        Builder.getLogEnabled(builder);
        Builder.getRetryEnabled(builder);
        Builder.getSecure(builder);
        Builder.getTimeoutEnabled(builder);
        compressed = Builder.getCompressed(builder);
    }

    public boolean isCompressed() {
        return compressed;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public static final class Builder {

        /**
         * Caching starts off and every other flag starts on, so a fresh builder yields
         * cacheEnabled false and compressed true.
         */
        public boolean cacheEnabled = false;
        public boolean logEnabled = true;
        public boolean retryEnabled = true;
        public boolean secure = true;
        public boolean timeoutEnabled = true;
        public boolean compressed = true;

        /**
         * The static getters take the builder as an argument, which lets the outer constructor
         * call them by class name.
         */
        public static boolean getSecure(Builder builder) {
            return builder.secure;
        }

        public static boolean getCacheEnabled(Builder builder) {
            return builder.cacheEnabled;
        }

        public static boolean getRetryEnabled(Builder builder) {
            return builder.retryEnabled;
        }

        public static boolean getTimeoutEnabled(Builder builder) {
            return builder.timeoutEnabled;
        }

        public static boolean getLogEnabled(Builder builder) {
            return builder.logEnabled;
        }

        public static boolean getCompressed(Builder builder) {
            return builder.compressed;
        }

        public Builder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public Builder disableLog() {
            this.logEnabled = false;
            return this;
        }

        public ReportConfig build() {
            return new ReportConfig(this);
        }

        public Builder disableTimeout() {
            this.timeoutEnabled = false;
            return this;
        }

    }
}
