package app.boost.contract;

import android.content.Context;

public interface ResultPresenter {
    void attachView(ResultView view);

    void detachView();

    void trackBoostResult(Context context);

    void openResultPage(Context context);
}
