/*
 * Builds and starts intents for one activity: a chooser to share the store link, a chooser to
 * write mail to a fixed receiver, and the store page for rating, with a browser fallback. Each
 * method starts its activity at once.
 */
package com.renravia.mobilehotspot.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.renravia.mobilehotspot.R;

/**
 * The share, contact and rate actions of the drawer and the More screen.
 */
public class NavigationDrawerGeneral {

    /**
     * Receiver for sendMail only; MaterialFeedback takes its address from its own arguments.
     */
    private static final String FEEDBACK_EMAIL = "feedback@app.example";
    private final Activity activity;

    public NavigationDrawerGeneral(Activity activity) {
        this.activity = activity;
    }

    public void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The link is built from the running package name, so it follows the build's application
        // id.
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="
                + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
    }

    public void sendMail() {
        // Only the recipient and subject are set; the user writes the body in the mail app.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{FEEDBACK_EMAIL});
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
    }

    public void rateApp() {
        String packageName = activity.getPackageName();
        try {
            // When no app handles the market scheme, the store page opens in a browser instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException ignored) {
            // Reached only when the market URI has no handler; it opens the same details page over
            // https.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                    + packageName)));
        }
    }
}
