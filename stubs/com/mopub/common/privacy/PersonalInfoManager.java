// Stand-in for the MoPub SDK (com.mopub), which no registry serves: only the members the app calls; it never asks for consent.
package com.mopub.common.privacy;

public class PersonalInfoManager {
    public boolean shouldShowConsentDialog() {
        return false;
    }

    public void loadConsentDialog(ConsentDialogListener listener) {
    }

    public boolean showConsentDialog() {
        return false;
    }
}
