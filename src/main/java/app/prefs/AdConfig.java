package app.prefs;

import app.ad.AdRequest;

public class AdConfig {
    private AdRequest request;

    public AdRequest getRequest() {
        return request;
    }

    private AdConfig(AdRequest request) {
        this.request = request;
    }

    public static class Builder {
        private AdRequest request = null;

        public Builder() {
            this.request = new AdRequest();
        }

        private AdRequest getRequest() {
            return this.request;
        }

        public AdConfig build() {
            return new AdConfig(this.request);
        }

        public AdConfig.Builder setFirstOption(int value) {
            getRequest().setLayoutId(value);
            return this;
        }

        public AdConfig.Builder setSecondOption(int value) {
            getRequest().setTitleId(value);
            return this;
        }

        public AdConfig.Builder setThirdOption(int value) {
            getRequest().setSocialId(value);
            return this;
        }

        public AdConfig.Builder setFourthOption(int value) {
            getRequest().setDetailId(value);
            return this;
        }

        public AdConfig.Builder setFifthOption(int value) {
            getRequest().setIconId(value);
            return this;
        }

        public AdConfig.Builder setSixthOption(int value) {
            getRequest().setActionId(value);
            return this;
        }

        public AdConfig.Builder setSeventhOption(int value) {
            getRequest().setImageCoverId(value);
            return this;
        }

        public AdConfig.Builder setEighthOption(int value) {
            getRequest().setAdChoicesId(value);
            return this;
        }

        public AdConfig.Builder setNinthOption(int value) {
            getRequest().setMediaCoverId(value);
            return this;
        }
    }
}
