// Stand-in for a MoPub mediation adapter (com.mopub.nativeads), which no registry serves: only the members the app calls.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * In this stub the builder ignores every id, and createAdView returns an empty View, whereas the
 * real renderer inflates the binder's layout.
 */
public class MintegralAdRenderer implements MoPubAdRenderer {
    public MintegralAdRenderer(ViewBinder viewBinder) {
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return new View(context);
    }

    public static class ViewBinder {
        private ViewBinder() {
        }

        public static class Builder {
            public Builder(int layoutId) { }

            public Builder iconImageId(int id) { return this; }

            public Builder titleId(int id) { return this; }

            public Builder mainImageId(int id) { return this; }

            public Builder mediaViewId(int id) { return this; }

            public Builder adChoicesId(int id) { return this; }

            public Builder callToActionId(int id) { return this; }

            public Builder textId(int id) { return this; }

            public ViewBinder build() { return new ViewBinder(); }
        }
    }
}
