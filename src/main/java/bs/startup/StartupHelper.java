package bs.startup;

import android.content.Context;

/**
 * Start-up step of the main process, run once from the Application's {@code onCreate}. The code
 * gives it no work beyond being run; the launch counter is kept by AppSettings.refresh().
 */
public class StartupHelper {

    public void init(Context context) {
    }
}
