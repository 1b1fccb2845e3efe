package bs.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.settings.AppSettings;
import bs.contract.HomeStatusListener;
import bs.contract.MinePresenter;

import com.smart.cleaner.app.ui.settings.PrivacyActivity;
import com.smart.cleaner.app.ui.widgets.RateUs;

/**
 * "Me" tab presenter. Its dialog is the app's one dialog that no other screen opens on demand,
 * RateUs; its page is the privacy-policy page, which nothing else opens. The refresh tells the
 * tab whether the rating is still to be given.
 */
public class MinePresenterImpl implements MinePresenter {

    private HomeStatusListener view;

    @Override
    public void attachView(HomeStatusListener view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void showDialog(Activity activity) {
        RateUs.newInstance().show(((FragmentActivity) activity).getSupportFragmentManager(), null);
    }

    @Override
    public void openPage(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyActivity.class));
    }

    @Override
    public void refresh(Context context) {
        if (view != null) {
            view.refreshHomeStatus(!AppSettings.getInstance().isRateUsShown());
        }
    }
}
