/*
 * Calls ShowRateAndAds and InAppReviewHelper directly on a bare Activity and checks their counting
 * rules. The checks read the CounterManager counters and the review keys kept in "bcon_settings".
 * Each counter is preset just below a threshold so that one call crosses it. event() idles after
 * each call so that work the call posted has run before the count is read.
 */
package com.renravia.mobilehotspot.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.renravia.mobilehotspot.AppWalk;
import com.renravia.mobilehotspot.ads.Genel.CounterManager;
import com.renravia.mobilehotspot.ads.InterstitialAds.ShowRateAndAds;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.GoogleRate.InAppReviewHelper;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The counting rules that time the rate dialog and the review, through their callers. */
@RunWith(RobolectricTestRunner.class)
public class CountersTest {

    /**
     * One day in milliseconds, 86,400,000. Eight of them put the last review more than a week
     * back.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private PreferenceManager pm;
    private CounterManager counters;
    private Activity activity;
    private InAppReviewHelper reviews;

    @Before
    public void setUp() {
        pm = new PreferenceManager(AppWalk.app(), "bcon_settings");
        counters = CounterManager.getInstance(AppWalk.app());
        // A plain Activity is enough, since these calls need an Activity but none of the app's
        // screens.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        reviews = ((MyApplication) AppWalk.app()).getInAppReviewHelper();
    }

    @Test
    public void rateDialogGivesWayToTheAdCountAndEndsOnceAnswered() {
        counters.setCounter(CounterManager.CounterType.ACTIVITY, 34);
        new ShowRateAndAds(activity).showAdsAndRateDialog(); // 35: every 5th wins over every 7th
        assertNull(ShadowDialog.getLatestDialog());

        pm.editBool(Constants.isRateDialogShowNew, true);
        counters.setCounter(CounterManager.CounterType.ACTIVITY, 13);
        new ShowRateAndAds(activity).showAdsAndRateDialog(); // 14, after an answer
        assertNull(ShadowDialog.getLatestDialog());
        // The counter still advanced to 14 although no dialog showed. An answer ends the dialog,
        // not the counting.
        assertEquals(14, counters.getCounter(CounterManager.CounterType.ACTIVITY));
    }

    @Test
    public void reviewIsAskedFromTheTenthEventAtMostOnceAWeekAndThreeTimes() throws Exception {
        AdsTest.useFakeReviews(reviews);
        // Starting from 8, the first event makes 9 and asks nothing. The second makes 10 and asks
        // once. The third falls in the same week and is refused.
        counters.setCounter(CounterManager.CounterType.TOTAL_EVENT, 8);
        event();
        assertEquals(0, requests());
        event();
        assertEquals(1, requests());
        event(); // the same week
        assertEquals(1, requests());

        // Moving last_review_time 8 days back reopens the weekly window without waiting a week.
        pm.editLong("last_review_time", System.currentTimeMillis() - 8 * DAY);
        // Rewarded ads keep a count of their own. 2 plus this call makes 3, which also asks once
        // the week has passed.
        counters.setCounter(CounterManager.CounterType.REWARDED_AD, 2);
        reviews.incrementAndCheckRewardedAd(activity); // the 3rd rewarded ad
        AppWalk.idle(0);
        assertEquals(2, requests());

        pm.editLong("last_review_time", System.currentTimeMillis() - 8 * DAY);
        event();
        assertEquals(3, requests());
        // Three requests have been made, so even with the window open again, no 4th request is
        // made.
        pm.editLong("last_review_time", System.currentTimeMillis() - 8 * DAY);
        event();
        assertEquals(3, requests());
    }

    @Test
    public void aFailedReviewRequestUsesNeitherTheWeekNorATry() throws Exception {
        counters.setCounter(CounterManager.CounterType.TOTAL_EVENT, 9);
        event(); // the served library finds no Play Store here
        assertEquals(0, requests());
        // A failure changes neither key, so the next event, already past the tenth, may ask at
        // once.
        assertEquals(0L, pm.getLong("last_review_time", 0L));

        // With the fake manager in place, the next event is the 11th. Every event from the tenth
        // on may ask, so this one succeeds.
        AdsTest.useFakeReviews(reviews);
        event();
        assertEquals(1, requests());
    }

    private void event() {
        reviews.incrementAndCheckTotalEvent(activity);
        AppWalk.idle(0);
    }

    private int requests() {
        return pm.getInt("review_request_count", 0);
    }
}
