/*
 * Runs a background job that computes ROI for a fixed list of campaign IDs through RoiCalculator
 * and logs each result. scheduleMetricsWork registers this worker as unique periodic work named
 * "campaign_metrics_update", repeating every 24 hours and allowed to run only while a network is
 * connected. WorkManager then calls doWork off the main thread. isNetworkAvailable only feeds a
 * log line in doWork.
 */
package com.renravia.mobilehotspot.ads.ROI;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CampaignMetricsWorker extends Worker {

    public CampaignMetricsWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        try {
            Log.d("CampaignMetricsWorker", "CampaignMetricsWorker başlatılıyor");
            RoiCalculator roiCalculator = RoiCalculator.getInstance(getApplicationContext());
            Log.d("CampaignMetricsWorker", "CampaignMetricsWorker başlatıldı");

            // Sabit kampanya listesi
            List<String> testCampaigns = Arrays.asList("mobile_hotspot_ingilizce");
            Log.d("CampaignMetricsWorker", "CampaignMetricsWorker başlatıldı - Network durumu: " + (isNetworkAvailable(getApplicationContext()) ? "Bağlı" : "Bağlı değil"));
            Log.d("CampaignMetricsWorker", "İşlenecek kampanyalar: " + testCampaigns.toString());

            // Campaigns are processed one after another inside the same try block, so an exception
            // from calculateRoi stops the loop and any remaining IDs are skipped for this run.
            for (String campaignId : testCampaigns) {
                Log.d("CampaignMetricsWorker", "ROI hesaplaması başlatılıyor: " + campaignId);
                double roi = roiCalculator.calculateRoi(campaignId);
                // Printed with two decimals and a literal percent sign in the device's default
                // locale, e.g. 12.345 becomes "12.35%", or "12,35%" where a comma is the decimal
                // separator.
                Log.d("CampaignMetricsWorker", String.format("Kampanya ROI: %.2f%%", roi));
            }

            Log.d("CampaignMetricsWorker", "Tüm kampanya metrikleri ve ROI başarıyla güncellendi.");
            return Result.c();
        } catch (Exception e) {
            Log.e("CampaignMetricsWorker", "Kampanya metrikleri güncellenirken hata: " + e.getMessage());
            return Result.b();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and the null check turns
        // that into false instead of a crash.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public static void scheduleMetricsWork(Context context) {
        // Önceki işleri tamamen temizle
        WorkManager.getInstance(context)
                .a("campaign_metrics_update");

        // CONNECTED lets the job run on any connected network, metered or not. The same string
        // serves below as both the tag and the unique work name.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED) // Sadece network bağlıyken çalış
                .build();

        // The request repeats every 24 hours and carries the tag, so it can be looked up by tag as
        // well as by its unique name.
        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(
                CampaignMetricsWorker.class, 24L, TimeUnit.HOURS)
                .setConstraints(constraints)
                .addTag("campaign_metrics_update")
                .build();

        // REPLACE cancels any existing work with this unique name and enqueues the new request.
        // Repeated calls therefore leave a single scheduled job, and each call restarts its
        // period.
        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork("campaign_metrics_update",
                        ExistingPeriodicWorkPolicy.REPLACE,
                        workRequest);
    }

}
