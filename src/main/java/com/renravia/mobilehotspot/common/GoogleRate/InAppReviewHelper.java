/*
 * Decides when to ask for a Google Play in-app review and runs it. Each event counter in
 * CounterManager calls requestInAppReview once CounterManager approves. That method then passes
 * three gates in order: no launched flow pending, fewer than three completed launches, and more
 * than a week since the last one. It then fetches a ReviewInfo and launches the flow on the
 * callback's activity. On completion it saves the time and count through PreferenceManager, so the
 * limits persist across restarts.
 */
package com.renravia.mobilehotspot.common.GoogleRate;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.renravia.mobilehotspot.ads.Genel.CounterManager;
import com.renravia.mobilehotspot.ads.MyApplication;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;

public class InAppReviewHelper {

    private static final String TAG = "InAppReviewHelper";
    private static final String KEY_LAST_REVIEW_TIME = "last_review_time";
    private static final String KEY_REVIEW_REQUEST_COUNT = "review_request_count";
    /**
     * Compared with review_request_count, which rises only when a launched flow completes; counts
     * 0 to 2 may still request, and 3 or more never can.
     */
    private static final int MAX_REVIEW_REQUESTS = 3;
    /**
     * Equals 604,800,000 ms; the gap since last_review_time must exceed this, not just equal it.
     */
    private static final long ONE_WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000L;

    private ReviewManager reviewManager;
    /**
     * Set once a flow is launched and cleared when it completes; while true, new requests stop at
     * the first gate.
     */
    private boolean isReviewFlowRequested = false;
    private Context context;
    private PreferenceManager preferenceManager;
    private CounterManager counterManager;

    private ReviewInfo reviewInfo; // ReviewInfo nesnesini saklamak için

    public InAppReviewHelper(Context context, PreferenceManager preferenceManager, CounterManager counterManager) {
        // Only the application context is kept, and onReviewFlowCompleted later casts it to
        // MyApplication.
        this.context = context.getApplicationContext();
        this.reviewManager = ReviewManagerFactory.create(context);
        this.preferenceManager = preferenceManager;
        this.counterManager = counterManager;
    }

    // Son yorum zamanını kaydetme
    private void setLastReviewTime(long time) {
        preferenceManager.editLong(KEY_LAST_REVIEW_TIME, time);
    }

    // Son yorum zamanını alma
    private long getLastReviewTime() {
        // The default of 0 makes the elapsed time the whole epoch time, so the weekly gate passes
        // on the very first request.
        return preferenceManager.getLong(KEY_LAST_REVIEW_TIME, 0L);
    }

    // Review isteği sayısını artırma
    private void incrementReviewRequestCount() {
        int count = preferenceManager.getInt(KEY_REVIEW_REQUEST_COUNT, 0);
        preferenceManager.editInt(KEY_REVIEW_REQUEST_COUNT, count + 1);
    }

    // Maksimum review isteğine ulaşıldı mı kontrol etme
    private boolean isMaxReviewRequestsReached() {
        int count = preferenceManager.getInt(KEY_REVIEW_REQUEST_COUNT, 0);
        return count >= MAX_REVIEW_REQUESTS;
    }

    // Review gösterimine izin verilebilir mi kontrol etme
    private boolean isReviewAllowed() {
        long currentTime = System.currentTimeMillis();
        long lastReviewTime = getLastReviewTime();
        return (currentTime - lastReviewTime) > ONE_WEEK_MILLIS;
    }

    // Genel kullanım sayısını artırma ve kontrol etme
    public void incrementAndCheckTotalEvent(Activity activity) {
        counterManager.incrementCounter(CounterManager.CounterType.TOTAL_EVENT);
        // The counter is raised before the check so the check includes this event; the log line is
        // written even when requestInAppReview then declines at one of its gates.
        if (counterManager.shouldShowBasedOnCounter(CounterManager.CounterType.TOTAL_EVENT, 10)) {
            requestInAppReview(new ReviewCallback() {
                @Override
                public Context getActivity() {
                    return activity;
                }
            });
            Log.d(TAG, "In-App Review tetiklendi genel kullanımda.");
        }
    }

    // Ödüllü reklam sayısını artırma ve kontrol etme
    public void incrementAndCheckRewardedAd(Activity activity) {
        counterManager.incrementCounter(CounterManager.CounterType.REWARDED_AD);
        // Same sequence as for total events, with 3 as the argument instead of 10.
        if (counterManager.shouldShowBasedOnCounter(CounterManager.CounterType.REWARDED_AD, 3)) {
            requestInAppReview(new ReviewCallback() {
                @Override
                public Context getActivity() {
                    return activity;
                }
            });
            Log.d(TAG, "In-App Review tetiklendi ödüllü reklam sonrası.");
        }
    }

    /**
     * Kullanıcıyı In-App Review akışını başlatmaya teşvik eden metot.
     * Önce ReviewInfo alır, ardından review akışını başlatır.
     */
    public void requestInAppReview(ReviewCallback callback) {
        if (isReviewFlowRequested) {
            Log.d(TAG, "Review flow already requested.");
            return;
        }

        if (isMaxReviewRequestsReached()) {
            Log.d(TAG, "Maximum review requests reached.");
            return;
        }

        if (!isReviewAllowed()) {
            Log.d(TAG, "Review not allowed yet.");
            return;
        }

        // ReviewInfo al
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        // Runs asynchronously; if ReviewInfo cannot be fetched nothing is stored, so a failure
        // uses neither a request nor the week.
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                reviewInfo = task.getResult();
                // ReviewInfo alındıktan sonra launchReviewFlow çağır
                Task<Void> flow = reviewManager.launchReviewFlow((Activity) callback.getActivity(), reviewInfo);
                // Runs whether the flow succeeded or failed, so every completed launch restarts
                // the weekly wait and uses one of the three requests.
                flow.addOnCompleteListener(flowTask -> {
                    isReviewFlowRequested = false;
                    setLastReviewTime(System.currentTimeMillis());
                    incrementReviewRequestCount();

                    onReviewFlowCompleted();

                    Log.d(TAG, "In-App Review flow completed.");
                });
                isReviewFlowRequested = true;
            } else {
                Log.e(TAG, "ReviewInfo request failed: " + task.getException());
                isReviewFlowRequested = false;
            }
        });
    }

    // Review akışı tamamlandıktan sonra yapılacak işlemler
    public void onReviewFlowCompleted() {
        if (context != null) {
            // analytics
            MyApplication myApplication = (MyApplication) context;
            myApplication.getAnalyticsHelper();
        }
    }

    // ReviewCallback Arayüzü
    public interface ReviewCallback {
        Context getActivity();
    }


}
