package core.home;

/** The home tab's presenter: it checks the phone's state in the background and calls the view back. */
public interface HomePresenter {

    void init();

    void attachView(HomeView view);

    void detachView();

    void startBackgroundCheck();

    void updateStatusInfo();

    void release();
}
