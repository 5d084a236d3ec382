// Stand-in for Google's User Messaging Platform (UMP, not served by the registry): the consent
// form's dismissal listener (no form is ever required here).
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
