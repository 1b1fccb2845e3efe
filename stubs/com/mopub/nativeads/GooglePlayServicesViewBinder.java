// Stand-in for a MoPub mediation adapter (com.mopub.nativeads), which no registry serves: only the members the app calls.
package com.mopub.nativeads;

public class GooglePlayServicesViewBinder {
    private GooglePlayServicesViewBinder() {
    }

    public static class Builder {
        public Builder(int layoutId) { }

        public Builder mediaLayoutId(int id) { return this; }

        public Builder iconImageId(int id) { return this; }

        public Builder titleId(int id) { return this; }

        public Builder textId(int id) { return this; }

        public Builder callToActionId(int id) { return this; }

        public Builder privacyInformationIconImageId(int id) { return this; }

        public GooglePlayServicesViewBinder build() { return new GooglePlayServicesViewBinder(); }
    }
}
