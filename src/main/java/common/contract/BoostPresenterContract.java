/*
 * What a boost screen's presenter offers: attaching a BoostView, preparing, and showing the
 * result.
 */
package common.contract;

import android.content.Context;

public interface BoostPresenterContract {
    void attach(BoostView view);

    void detach();

    void prepare(Context context);

    void showResult(Context context);
}
