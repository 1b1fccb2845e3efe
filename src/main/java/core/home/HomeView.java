package core.home;

/** The home tab as its presenter sees it. */
public interface HomeView {

    void updateCheckInfo(long availableSize);

    void updateCheckJunkInfo(long totalSize);

    void updateStatusInfo();
}
