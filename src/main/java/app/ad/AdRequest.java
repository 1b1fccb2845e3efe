package app.ad;

/**
 * The view ids of a native ad's layout: the layout itself (or a layout type, 1..5, that picks one
 * of the built-in native layouts) and the ids of the views an ad's parts are bound to.
 * The clickable, rating and rendering ids are read by the MoPub loader; nothing sets them, so they
 * stay 0 (no view).
 */
public class AdRequest {
    private int layoutId;
    private int layoutType;
    private int titleId;
    private int socialId;
    private int detailId;
    private int iconId;
    private int actionId;
    private int imageCoverId;
    private int adChoicesId;
    private int mediaCoverId;
    private int clickableId;
    private int ratingId;
    private int renderingId;

    public int getLayoutId() { return layoutId; }

    public void setLayoutId(int layoutId) { this.layoutId = layoutId; }

    public int getLayoutType() { return layoutType; }

    public void setLayoutType(int layoutType) { this.layoutType = layoutType; }

    // One layout serves every mediated network.
    public int getStoredLayoutResId(String network) { return layoutId; }

    public int getStoredLayoutType(String network) { return layoutType; }

    public int getTitleId() { return titleId; }

    public void setTitleId(int titleId) { this.titleId = titleId; }

    public int getSocialId() { return socialId; }

    public void setSocialId(int socialId) { this.socialId = socialId; }

    public int getDetailId() { return detailId; }

    public void setDetailId(int detailId) { this.detailId = detailId; }

    public int getIconId() { return iconId; }

    public void setIconId(int iconId) { this.iconId = iconId; }

    public int getActionId() { return actionId; }

    public void setActionId(int actionId) { this.actionId = actionId; }

    public int getImageCoverId() { return imageCoverId; }

    public void setImageCoverId(int imageCoverId) { this.imageCoverId = imageCoverId; }

    public int getAdChoicesId() { return adChoicesId; }

    public void setAdChoicesId(int adChoicesId) { this.adChoicesId = adChoicesId; }

    public int getMediaCoverId() { return mediaCoverId; }

    public void setMediaCoverId(int mediaCoverId) { this.mediaCoverId = mediaCoverId; }

    public int getClickableId() { return clickableId; }

    public int getRatingId() { return ratingId; }

    public int getRenderingId() { return renderingId; }
}
