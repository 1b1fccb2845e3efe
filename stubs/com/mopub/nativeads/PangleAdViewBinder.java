// Stand-in for a MoPub mediation adapter (com.mopub.nativeads), which no registry serves: only the members the app calls.
package com.mopub.nativeads;

public class PangleAdViewBinder {
    private PangleAdViewBinder() {
    }

    public static class Builder {
        public Builder(int layoutId) { }

        public Builder titleId(int id) { return this; }

        public Builder decriptionTextId(int id) { return this; }

        public Builder callToActionId(int id) { return this; }

        public Builder mediaViewIdId(int id) { return this; }

        public Builder iconImageId(int id) { return this; }

        public Builder logoViewId(int id) { return this; }

        public PangleAdViewBinder build() { return new PangleAdViewBinder(); }
    }
}
