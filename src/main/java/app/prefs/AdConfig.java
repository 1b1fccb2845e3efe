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
            getRequest().setFirst(value);
            return this;
        }

        public AdConfig.Builder setSecondOption(int value) {
            getRequest().setSecond(value);
            return this;
        }

        public AdConfig.Builder setThirdOption(int value) {
            getRequest().setThird(value);
            return this;
        }

        public AdConfig.Builder setFourthOption(int value) {
            getRequest().setFourth(value);
            return this;
        }

        public AdConfig.Builder setFifthOption(int value) {
            getRequest().setFifth(value);
            return this;
        }

        public AdConfig.Builder setSixthOption(int value) {
            getRequest().setSixth(value);
            return this;
        }

        public AdConfig.Builder setSeventhOption(int value) {
            getRequest().setSeventh(value);
            return this;
        }

        public AdConfig.Builder setEighthOption(int value) {
            getRequest().setEighth(value);
            return this;
        }

        public AdConfig.Builder setNinthOption(int value) {
            getRequest().setNinth(value);
            return this;
        }
    }
}
