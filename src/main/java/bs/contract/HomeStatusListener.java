package bs.contract;

/** The "me" tab as its presenter sees it. */
public interface HomeStatusListener {

    void refreshHomeStatus(boolean hasUpdate);
}
