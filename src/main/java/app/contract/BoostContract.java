/*
 * Boost-step contract: attach a BoostViewCallback, prepare the app list, open the result page.
 */
package app.contract;

import android.content.Context;

public interface BoostContract {
    void attach(BoostViewCallback callback);

    void detach();

    void prepareAppList(Context context);

    void openResultPage(Context context, boolean changeStatus);
}
