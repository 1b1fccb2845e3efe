/*
 * Resolves a typeface for a font family and style through two caches: one keyed by family for the
 * loaded base typeface, and one keyed by family and style for the styled result. getTypeface
 * checks the styled cache first, and otherwise loads the family and derives the style. Loading
 * needs the asset manager taken from the View passed in as callback.
 */
package ui.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.utils.Logger;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.model.MutablePair;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads typefaces from the font assets and caches them per family and style.
 */
public class FontAssetProvider {
    /**
     * Single reusable key that getTypeface refills on each call, so lookups allocate no new pair.
     */
    private final MutablePair<String> stringKey = new MutablePair<>();
    private final Map<MutablePair<String>, Typeface> typefaceByKey = new HashMap<>();
    private final Map<String, Typeface> typefaceCache = new HashMap<>();
    private final AssetManager assetManager;
    private String fileExtension = ".ttf";
    @Nullable
    private FontAssetDelegate fontAssetDelegate;

    public FontAssetProvider(Drawable.Callback callback, @Nullable FontAssetDelegate fontAssetDelegate) {
        this.fontAssetDelegate = fontAssetDelegate;
        // A callback that is not a View leaves assetManager null.
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            assetManager = null;
            return;
        }

        assetManager = ((View) callback).getContext().getAssets();
    }

    /**
     * Order: family cache, then delegate fetchFont, then the delegate path from getFontPath, then
     * the default path; for example, family "Roboto" with no delegate loads "fonts/Roboto.ttf".
     * The result is cached by family alone and shared by every style.
     */
    private Typeface loadTypeface(String fontFamily) {
        Typeface typeface = typefaceCache.get(fontFamily);
        if (typeface != null) {
            return typeface;
        }
        if (fontAssetDelegate != null) {
            typeface = fontAssetDelegate.fetchFont(fontFamily);
        }
        if (fontAssetDelegate != null && typeface == null) {
            String path = fontAssetDelegate.getFontPath(fontFamily);
            if (path != null) {
                typeface = Typeface.createFromAsset(assetManager, path);
            }
        }
        if (typeface == null) {
            String path = "fonts/" + fontFamily + fileExtension;
            typeface = Typeface.createFromAsset(assetManager, path);
        }
        typefaceCache.put(fontFamily, typeface);
        return typeface;
    }

    private Typeface applyStyle(Typeface typeface, String style) {
        // These are substring tests, so "BoldItalic" gives BOLD_ITALIC, "Light Italic" gives
        // ITALIC and "Regular" gives NORMAL.
        boolean isItalic = style.contains("Italic");
        boolean isBold = style.contains("Bold");
        int styleInt = Typeface.NORMAL;
        if (!isItalic || !isBold) {
            if (isItalic) {
                styleInt = Typeface.ITALIC;
            } else if (isBold) {
                styleInt = Typeface.BOLD;
            }
        } else {
            styleInt = Typeface.BOLD_ITALIC;
        }
        // Returns the base instance when its style already matches, otherwise a derived typeface.
        if (typeface.getStyle() == styleInt) {
            return typeface;
        } else {
            return Typeface.create(typeface, styleInt);
        }
    }

    public Typeface getTypeface(String fontFamily, String style) {
        stringKey.set(fontFamily, style);
        Typeface typeface = typefaceByKey.get(stringKey);
        if (typeface != null) return typeface;

        Typeface newTypeface = loadTypeface(fontFamily);
        newTypeface = applyStyle(newTypeface, style);
        typefaceByKey.put(stringKey, newTypeface);
        return newTypeface;
    }

    /**
     * Caches are not cleared, so families already loaded keep typefaces from the earlier delegate.
     */
    public void setFontAssetDelegate(@Nullable FontAssetDelegate assetDelegate) {
        this.fontAssetDelegate = assetDelegate;
    }
}
