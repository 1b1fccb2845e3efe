// Stand-in for a MoPub mediation adapter (com.mopub.nativeads), which no registry serves: only the members the app calls.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class GooglePlayServicesAdRenderer implements MoPubAdRenderer {
    public GooglePlayServicesAdRenderer(GooglePlayServicesViewBinder viewBinder) {
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return new View(context);
    }
}
