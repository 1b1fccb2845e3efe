/*
 * Gathers the display fields of a loaded native ad into a string map and writes them as one
 * verbose log entry. Callers use logNativeAd for an ad wrapped in the mediation NativeAd type, or
 * logGoogleNativeAd for a Google Mobile Ads native ad. Each log call clears the shared map, then
 * runs the extractors that match the ad. Every getter in an extractor is wrapped on its own, so a
 * failing one only drops its own entry. The map is then formatted one entry per line, so an
 * instance holds only the fields of the ad it last logged.
 */
package com.simple.mpsdk.adloader;

import android.text.TextUtils;

import app.logging.AppLogger;

import com.bytedance.sdk.openadsdk.TTImage;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.GooglePlayServicesNative;
import com.mopub.nativeads.MintegralAdRenderer;
import com.mopub.nativeads.MintegralNative;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.PangleAdRenderer;
import com.mopub.nativeads.StaticNativeAd;
import com.smart.cleaner.StringResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdInfoCollector {

    /**
     * Map keys for each ad field. Every extractor uses the same keys, so a field read by two
     * extractors lands in a single entry.
     */
    protected static final String titleKey = StringResolver.decrypt("");
    protected static final String iconUrlKey = StringResolver.decrypt("");
    protected static final String mainImageUrlKey = StringResolver.decrypt("");
    protected static final String imagesKey = StringResolver.decrypt("");
    protected static final String textKey = StringResolver.decrypt("");
    protected static final String callToActionKey = StringResolver.decrypt("");
    protected static final String adChoicesKey = StringResolver.decrypt("");
    protected static final String sponsoredKey = StringResolver.decrypt("");
    /**
     * These keys are assigned in the static block below, which runs after the initializers above
     * in textual order.
     */
    protected static final String starRatingKey;
    protected static final String advertiserKey;
    protected static final String priceKey;
    protected static final String storeKey;
    protected static final String rendererKey;
    /**
     * Shared by all extract methods and read by both log methods, and cleared at the start of each
     * log call. HashMap accepts null values, so a getter that returns null still leaves its key in
     * the map and in the log.
     */
    private Map<String, String> fields = new HashMap<>();

    static {
        // result unused
        StringResolver.decrypt("");
        starRatingKey = StringResolver.decrypt("");
        advertiserKey = StringResolver.decrypt("");
        priceKey = StringResolver.decrypt("");
        storeKey = StringResolver.decrypt("");
        // result unused
        StringResolver.decrypt("");
        rendererKey = StringResolver.decrypt("");
    }

    /**
     * Maps the ad's renderer class to a label using instanceof checks in order, and the first
     * match wins. A null ad returns the default label. A null renderer also returns it, because
     * instanceof is false for null.
     */
    private String resolveRendererType(NativeAd nativeAd) {
        String str = StringResolver.decrypt("");
        if (nativeAd == null) {
            return str;
        }
        MoPubAdRenderer moPubAdRenderer = nativeAd.getMoPubAdRenderer();
        if (moPubAdRenderer instanceof GooglePlayServicesAdRenderer) {
            return StringResolver.decrypt("");
        }
        if (moPubAdRenderer instanceof FacebookAdRenderer) {
            return StringResolver.decrypt("");
        }
        if (moPubAdRenderer instanceof PangleAdRenderer) {
            return StringResolver.decrypt("");
        }
        return moPubAdRenderer instanceof MintegralAdRenderer ? StringResolver.decrypt("") : str;
    }

    /**
     * Calls the public no-argument method of that name on obj, looking it up on cls rather than on
     * obj's runtime class. Any failure, such as a missing method or an exception thrown inside the
     * getter, yields null instead of propagating.
     */
    private Object invokeGetter(Object obj, Class<?> cls, String str) {
        try {
            return cls.getMethod(str, new Class[0]).invoke(obj, new Object[0]);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Each try method returns whether it handled the ad, but logNativeAd ignores the result and
     * runs all of them.
     */
    private boolean tryGooglePlayServicesAd(BaseNativeAd baseNativeAd) {
        if (!(baseNativeAd instanceof GooglePlayServicesNative.GooglePlayServicesNativeAd)) {
            return false;
        }
        extractGooglePlayServicesFields((GooglePlayServicesNative.GooglePlayServicesNativeAd) baseNativeAd);
        return true;
    }

    /**
     * Loads a class by name at run time and accepts the ad only when the ad's exact runtime class
     * name equals that class's name. Unlike the instanceof checks, this rejects subclasses. If the
     * class can't be loaded, the ad is skipped and false is returned.
     */
    private boolean tryReflectedAd(BaseNativeAd baseNativeAd) {
        Class<?> cls = null;
        try {
            cls = Class.forName(StringResolver.decrypt(""));
        } catch (Exception unused) {
        }
        if (cls == null) {
            return false;
        }
        String name = baseNativeAd.getClass().getName();
        String name2 = cls.getName();
        AppLogger.logVerbose(StringResolver.decrypt(""), StringResolver.decrypt("") + name + StringResolver.decrypt("") + name2);
        if (!TextUtils.equals(name, name2)) {
            return false;
        }
        extractReflectedFields(baseNativeAd, cls);
        return true;
    }

    private boolean tryMintegralAd(BaseNativeAd baseNativeAd) {
        if (!(baseNativeAd instanceof MintegralNative.MBridgeNativeAd)) {
            return false;
        }
        extractMintegralFields((MintegralNative.MBridgeNativeAd) baseNativeAd);
        return true;
    }

    private boolean tryStaticNativeAd(BaseNativeAd baseNativeAd) {
        if (!(baseNativeAd instanceof StaticNativeAd)) {
            return false;
        }
        extractStaticNativeFields((StaticNativeAd) baseNativeAd);
        return true;
    }

    /**
     * Uses the same exact-name match as tryReflectedAd, but against a second class. On a match,
     * the TTImage-reading extractor handles the ad.
     */
    private boolean tryReflectedPangleAd(BaseNativeAd baseNativeAd) {
        Class<?> cls = null;
        try {
            cls = Class.forName(StringResolver.decrypt(""));
        } catch (Exception unused) {
        }
        if (cls == null) {
            return false;
        }
        String name = baseNativeAd.getClass().getName();
        String name2 = cls.getName();
        AppLogger.logVerbose(StringResolver.decrypt(""), StringResolver.decrypt("") + name + StringResolver.decrypt("") + name2);
        if (!TextUtils.equals(name, name2)) {
            return false;
        }
        extractPangleFields(baseNativeAd, cls);
        return true;
    }

    /**
     * Each getter sits in its own try block, so one throwing call only skips that entry and the
     * remaining fields are still read. For example, getStarRating() returning null makes
     * toString() throw.
     */
    private void extractGooglePlayServicesFields(GooglePlayServicesNative.GooglePlayServicesNativeAd googlePlayServicesNativeAd) {
        if (googlePlayServicesNativeAd == null) {
            return;
        }
        try {
            putField(titleKey, googlePlayServicesNativeAd.getTitle());
        } catch (Exception unused) {
        }
        try {
            putField(textKey, googlePlayServicesNativeAd.getText());
        } catch (Exception unused2) {
        }
        try {
            putField(advertiserKey, googlePlayServicesNativeAd.getAdvertiser());
        } catch (Exception unused3) {
        }
        try {
            putField(mainImageUrlKey, googlePlayServicesNativeAd.getMainImageUrl());
        } catch (Exception unused4) {
        }
        try {
            putField(imagesKey, googlePlayServicesNativeAd.getMediaView());
        } catch (Exception unused5) {
        }
        try {
            putField(callToActionKey, googlePlayServicesNativeAd.getCallToAction());
        } catch (Exception unused6) {
        }
        try {
            putField(iconUrlKey, googlePlayServicesNativeAd.getIconImageUrl());
        } catch (Exception unused7) {
        }
        try {
            putField(starRatingKey, googlePlayServicesNativeAd.getStarRating().toString());
        } catch (Exception unused8) {
        }
    }

    /**
     * str is the renderer label and is stored first. With this class's putField that entry always
     * lands, so the map is never empty after this call. This holds even when nativeAd is null and
     * every later getter throws.
     */
    private void extractGoogleFields(com.google.android.gms.ads.nativead.NativeAd nativeAd, String str) {
        try {
            putField(rendererKey, str);
        } catch (Exception unused) {
        }
        try {
            putField(titleKey, nativeAd.getHeadline());
        } catch (Exception unused2) {
        }
        try {
            putField(textKey, nativeAd.getBody());
        } catch (Exception unused3) {
        }
        try {
            putField(advertiserKey, nativeAd.getAdvertiser());
        } catch (Exception unused4) {
        }
        try {
            putField(priceKey, nativeAd.getPrice());
        } catch (Exception unused5) {
        }
        try {
            putField(storeKey, nativeAd.getStore());
        } catch (Exception unused6) {
        }
        try {
            // The AdChoices entry is the AdChoices text, a separator, and the list form of its
            // image URIs. For example, text T with two images gives T, the separator, then "[u1,
            // u2]". A null AdChoices info throws and drops the whole entry.
            ArrayList arrayList = new ArrayList();
            for (com.google.android.gms.ads.nativead.NativeAd.Image image : nativeAd.getAdChoicesInfo().getImages()) {
                arrayList.add(image.getUri().toString());
            }
            String charSequence = nativeAd.getAdChoicesInfo().getText().toString();
            putField(adChoicesKey, charSequence + StringResolver.decrypt("") + arrayList.toString());
        } catch (Exception unused7) {
        }
        try {
            // Image URIs are stored as the list's toString, for example "[u1, u2]", or "[]" when
            // the ad has no images. A single image with a null URI throws and drops the whole
            // entry.
            ArrayList arrayList2 = new ArrayList();
            for (com.google.android.gms.ads.nativead.NativeAd.Image image2 : nativeAd.getImages()) {
                arrayList2.add(image2.getUri().toString());
            }
            putField(imagesKey, arrayList2.toString());
        } catch (Exception unused8) {
        }
        try {
            putField(callToActionKey, nativeAd.getCallToAction());
        } catch (Exception unused9) {
        }
        try {
            putField(iconUrlKey, nativeAd.getIcon().getUri().toString());
        } catch (Exception unused10) {
        }
        try {
            putField(starRatingKey, nativeAd.getStarRating().toString());
        } catch (Exception unused11) {
        }
    }

    // Reads the ad's fields through getters looked up by name.
    private void extractReflectedFields(BaseNativeAd baseNativeAd, Class<?> cls) {
        // Getter names are resolved on cls. A missing or failing getter gives null, which is still
        // stored, so the key appears with null in the log. A getter returning a non-String throws
        // ClassCastException at the cast, and only that entry is skipped.
        if (baseNativeAd == null || cls == null) {
            return;
        }
        try {
            putField(titleKey, (String) invokeGetter(baseNativeAd, cls, StringResolver.decrypt("")));
        } catch (Exception unused) {
        }
        try {
            putField(textKey, (String) invokeGetter(baseNativeAd, cls, StringResolver.decrypt("")));
        } catch (Exception unused2) {
        }
        try {
            putField(advertiserKey, (String) invokeGetter(baseNativeAd, cls, StringResolver.decrypt("")));
        } catch (Exception unused3) {
        }
        try {
            putField(sponsoredKey, (String) invokeGetter(baseNativeAd, cls, StringResolver.decrypt("")));
        } catch (Exception unused4) {
        }
        try {
            putField(adChoicesKey, (String) invokeGetter(baseNativeAd, cls, StringResolver.decrypt("")));
        } catch (Exception unused5) {
        }
        try {
            putField(callToActionKey, (String) invokeGetter(baseNativeAd, cls, StringResolver.decrypt("")));
        } catch (Exception unused6) {
        }
    }

    /**
     * Unlike the Google Play Services extractor, this one stores the main image URL under
     * imagesKey rather than mainImageUrlKey.
     */
    private void extractMintegralFields(MintegralNative.MBridgeNativeAd mBridgeNativeAd) {
        if (mBridgeNativeAd == null) {
            return;
        }
        try {
            putField(titleKey, mBridgeNativeAd.getTitle());
        } catch (Exception unused) {
        }
        try {
            putField(textKey, mBridgeNativeAd.getText());
        } catch (Exception unused2) {
        }
        try {
            putField(imagesKey, mBridgeNativeAd.getMainImageUrl());
        } catch (Exception unused3) {
        }
        try {
            putField(callToActionKey, mBridgeNativeAd.getCallToAction());
        } catch (Exception unused4) {
        }
        try {
            putField(iconUrlKey, mBridgeNativeAd.getIconUrl());
        } catch (Exception unused5) {
        }
        try {
            putField(starRatingKey, String.valueOf(mBridgeNativeAd.getStarRating()));
        } catch (Exception unused6) {
        }
    }

    /**
     * As in the Mintegral extractor, the main image URL goes under imagesKey. The
     * privacy-information icon URL is stored as the AdChoices entry.
     */
    private void extractStaticNativeFields(StaticNativeAd staticNativeAd) {
        if (staticNativeAd == null) {
            return;
        }
        try {
            putField(titleKey, staticNativeAd.getTitle());
        } catch (Exception unused) {
        }
        try {
            putField(textKey, staticNativeAd.getText());
        } catch (Exception unused2) {
        }
        try {
            putField(sponsoredKey, staticNativeAd.getSponsored());
        } catch (Exception unused3) {
        }
        try {
            putField(adChoicesKey, staticNativeAd.getPrivacyInformationIconImageUrl());
        } catch (Exception unused4) {
        }
        try {
            putField(imagesKey, staticNativeAd.getMainImageUrl());
        } catch (Exception unused5) {
        }
        try {
            putField(callToActionKey, staticNativeAd.getCallToAction());
        } catch (Exception unused6) {
        }
        try {
            putField(iconUrlKey, staticNativeAd.getIconImageUrl());
        } catch (Exception unused7) {
        }
        try {
            putField(starRatingKey, staticNativeAd.getStarRating().toString());
        } catch (Exception unused8) {
        }
    }

    // Reads the Pangle ad's fields through getters looked up by name.
    private void extractPangleFields(BaseNativeAd baseNativeAd, Class<?> cls) {
        // Icon, image list and main image come back as TTImage values and are stored by their
        // image URL. A null icon or main image adds no entry at all, unlike the String getters
        // above, which store null.
        if (baseNativeAd == null || cls == null) {
            return;
        }
        try {
            putField(titleKey, (String) invokeGetter(baseNativeAd, cls, StringResolver.decrypt("")));
        } catch (Exception unused) {
        }
        try {
            putField(textKey, (String) invokeGetter(baseNativeAd, cls, StringResolver.decrypt("")));
        } catch (Exception unused2) {
        }
        try {
            putField(callToActionKey, (String) invokeGetter(baseNativeAd, cls, StringResolver.decrypt("")));
        } catch (Exception unused3) {
        }
        try {
            TTImage tTImage2 = (TTImage) invokeGetter(baseNativeAd, cls, StringResolver.decrypt(""));
            if (tTImage2 != null) {
                putField(iconUrlKey, tTImage2.getImageUrl());
            }
        } catch (Exception unused4) {
        }
        try {
            // Every element is cast to TTImage. A null or empty list stores "[]". A single element
            // that isn't a TTImage throws and drops the whole images entry.
            ArrayList arrayList = new ArrayList();
            List list = (List) invokeGetter(baseNativeAd, cls, StringResolver.decrypt(""));
            if (list != null && !list.isEmpty()) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    arrayList.add(((TTImage) it.next()).getImageUrl());
                }
            }
            putField(imagesKey, arrayList.toString());
        } catch (Exception unused5) {
        }
        try {
            TTImage tTImage3 = (TTImage) invokeGetter(baseNativeAd, cls, StringResolver.decrypt(""));
            if (tTImage3 != null) {
                putField(mainImageUrlKey, tTImage3.getImageUrl());
            }
        } catch (Exception unused6) {
        }
    }

    /**
     * str prefixes the log message and str2 is the renderer label. The steps run in order: clear,
     * extract, then format. Each step has its own catch, so a failed extraction still logs
     * whatever was stored before it failed.
     */
    public void logGoogleNativeAd(com.google.android.gms.ads.nativead.NativeAd nativeAd, String str, String str2) {
        try {
            this.fields.clear();
        } catch (Exception unused) {
        }
        try {
            extractGoogleFields(nativeAd, str2);
        } catch (Exception e) {
            AppLogger.logError(StringResolver.decrypt(""), StringResolver.decrypt("") + e);
        }
        try {
            Map<String, String> map = this.fields;
            if (map == null || map.isEmpty()) {
                return;
            }
            StringBuilder sb = new StringBuilder(StringResolver.decrypt(""));
            sb.append("\n");
            // Writes one indented line per entry, made of key, separator and value, between an
            // opening and a closing text. Line order follows HashMap iteration, not the order the
            // fields were put.
            for (Map.Entry<String, String> entry : this.fields.entrySet()) {
                sb.append("  " + entry.getKey() + StringResolver.decrypt("") + entry.getValue());
                sb.append("\n");
            }
            sb.append(StringResolver.decrypt(""));
            AppLogger.logVerbose(StringResolver.decrypt(""), str + StringResolver.decrypt("") + sb.toString());
        } catch (Exception unused2) {
        }
    }

    /**
     * A null nativeAd throws at getBaseNativeAd. That is caught and logged as an error, the map
     * stays empty, and nothing else is logged.
     */
    public void logNativeAd(NativeAd nativeAd, String str) {
        try {
            this.fields.clear();
        } catch (Exception unused) {
        }
        try {
            BaseNativeAd baseNativeAd = nativeAd.getBaseNativeAd();
            // All five checks run without stopping at the first match, so if more than one
            // matched, later extractors overwrite shared keys such as titleKey. A null base ad
            // fails every instanceof check. The exact-name checks throw at getClass() once their
            // class loads, which ends this block.
            tryStaticNativeAd(baseNativeAd);
            tryMintegralAd(baseNativeAd);
            tryGooglePlayServicesAd(baseNativeAd);
            tryReflectedAd(baseNativeAd);
            tryReflectedPangleAd(baseNativeAd);
        } catch (Exception e) {
            AppLogger.logError(StringResolver.decrypt(""), StringResolver.decrypt("") + e);
        }
        try {
            String str2 = resolveRendererType(nativeAd);
            Map<String, String> map = this.fields;
            // The renderer label is added only when some extractor stored a field, so an ad of an
            // unrecognized type produces no log entry. The label is put last, so it replaces any
            // earlier value under rendererKey.
            if (map != null && !map.isEmpty()) {
                this.fields.put(rendererKey, str2);
                StringBuilder sb = new StringBuilder(StringResolver.decrypt(""));
                sb.append("\n");
                for (Map.Entry<String, String> entry : this.fields.entrySet()) {
                    sb.append("  " + entry.getKey() + StringResolver.decrypt("") + entry.getValue());
                    sb.append("\n");
                }
                sb.append(StringResolver.decrypt(""));
                AppLogger.logVerbose(StringResolver.decrypt(""), str + StringResolver.decrypt("") + str2 + StringResolver.decrypt("") + sb.toString());
            }
        } catch (Exception unused2) {
        }
    }

    /**
     * The single write path into the map for every extractor. It is protected, so a subclass can
     * override it to change how fields are stored. A duplicate key replaces the earlier value.
     */
    protected void putField(String str, String str2) {
        this.fields.put(str, str2);
    }
}
