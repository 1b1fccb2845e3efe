package app.callback;

/**
 * What a placement's ad did, told to the screen that asked for it. Loaded and failed both end in
 * {@link #onLoadFinished}, so a screen that only waits for the outcome overrides that one.
 */
public abstract class AdCallback {
    public void onLoadFinished(String placement, String error) {
    }

    public void onLoaded(String placement, String adId) {
        onLoadFinished(placement, null);
    }

    public void onFailed(String placement, String error) {
        onLoadFinished(placement, error);
    }

    public void onErrorCode(String placement, String adId, int errorCode) {
        onLoadFinished(placement, String.valueOf(errorCode));
    }

    public void onRequested(String placement, String adId) {
    }

    public void onImpression(String placement, String adId) {
    }

    public void onMessage(String placement, String adId, String imageUrl) {
    }

    public void onClicked(String placement, String adId, String source) {
    }

    public void onClosed(String placement, String adId) {
    }

    public void onShown(String placement, String adId) {
    }
}
