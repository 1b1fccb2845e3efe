/*
 * Presenter contract for the boost result: view attach and detach, starting the boost, opening
 * results.
 */
package app.boost.contract;

import android.content.Context;

public interface ResultPresenter {
    void attachView(ResultView view);

    void detachView();

    void startBoost(Context context);

    void openResultPage(Context context);
}
