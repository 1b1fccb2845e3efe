// Stand-in for the TradPlus SDK (com.tradplus.ads), which no registry serves: only the members the app calls; it loads no image.
package com.tradplus.ads.base.common;

import android.widget.ImageView;

public class TPImageLoader {
    private static final TPImageLoader instance = new TPImageLoader();

    public static TPImageLoader getInstance() { return instance; }

    public void loadImage(ImageView imageView, String url) {
    }
}
