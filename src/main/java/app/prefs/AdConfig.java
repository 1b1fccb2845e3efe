/*
 * Builds an AdConfig holding one AdRequest: the Builder creates that request up front, each setter
 * forwards one int id into it and returns the builder for chaining, and build() wraps that same
 * request object.
 */
package app.prefs;

import app.ad.AdRequest;

public class AdConfig {
    private AdRequest request;

    public AdRequest getRequest() {
        return request;
    }

    /**
     * Private, so instances come only from Builder.build().
     */
    private AdConfig(AdRequest request) {
        this.request = request;
    }

    public static class Builder {
        /**
         * Overwritten by the constructor, so it is non-null by the time any setter or build()
         * runs.
         */
        private AdRequest request = null;

        public Builder() {
            this.request = new AdRequest();
        }

        private AdRequest getRequest() {
            return this.request;
        }

        /**
         * Hands over the builder's request without copying: calling build() twice yields two
         * configs sharing one AdRequest, and a setter called after build() also changes configs
         * already built.
         */
        public AdConfig build() {
            return new AdConfig(this.request);
        }

        public AdConfig.Builder setLayoutId(int value) {
            getRequest().setLayoutId(value);
            return this;
        }

        public AdConfig.Builder setTitleId(int value) {
            getRequest().setTitleId(value);
            return this;
        }

        public AdConfig.Builder setSocialId(int value) {
            getRequest().setSocialId(value);
            return this;
        }

        public AdConfig.Builder setDetailId(int value) {
            getRequest().setDetailId(value);
            return this;
        }

        public AdConfig.Builder setIconId(int value) {
            getRequest().setIconId(value);
            return this;
        }

        public AdConfig.Builder setActionId(int value) {
            getRequest().setActionId(value);
            return this;
        }

        public AdConfig.Builder setImageCoverId(int value) {
            getRequest().setImageCoverId(value);
            return this;
        }

        public AdConfig.Builder setAdChoicesId(int value) {
            getRequest().setAdChoicesId(value);
            return this;
        }

        public AdConfig.Builder setMediaCoverId(int value) {
            getRequest().setMediaCoverId(value);
            return this;
        }
    }
}
