// Stand-in for the MoPub SDK (com.mopub), which no registry serves: only the members the app calls.
package com.mopub.nativeads;

/**
 * This stub keeps only layoutId and drops every other id, which the real ViewBinder records so
 * that renderers can find those views.
 */
public class ViewBinder {
    final int layoutId;

    private ViewBinder(Builder builder) {
        this.layoutId = builder.layoutId;
    }

    public static final class Builder {
        private final int layoutId;

        public Builder(int layoutId) { this.layoutId = layoutId; }

        public Builder mainImageId(int id) { return this; }

        public Builder iconImageId(int id) { return this; }

        public Builder titleId(int id) { return this; }

        public Builder textId(int id) { return this; }

        public Builder callToActionId(int id) { return this; }

        public Builder privacyInformationIconImageId(int id) { return this; }

        public Builder addExtra(String key, int id) { return this; }

        public ViewBinder build() { return new ViewBinder(this); }
    }
}
