package bs.contract;

import android.app.Activity;
import android.content.Context;

/** The "me" tab's presenter: its dialog row, its page row and its refresh. */
public interface MinePresenter {

    void attachView(HomeStatusListener view);

    void detachView();

    void showDialog(Activity activity);

    void openPage(Activity activity);

    void refresh(Context context);
}
