/*
 * Shows a non-cancelable progress dialog that fills a bar over about five seconds, then dismisses
 * itself and opens HotspotOnActivityIki with the "durum" extra set to true, sometimes after an
 * interstitial ad. onCreate accepts only instances tagged by newInstanceForHotspot and records or
 * restores startTime, onCreateDialog builds the view, and onStart launches MyAsync. MyAsync pushes
 * percentages back through updateProgress and finishes the flow in onPostExecute. startTime and
 * the bar value are saved across recreation, so the countdown continues instead of restarting. If
 * five seconds have already passed, the finish is posted to the main looper and no task runs.
 */
package com.renravia.mobilehotspot.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.Genel.CounterManager;
import com.renravia.mobilehotspot.ads.InterstitialAds.UnifiedInterstitialAdManager;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.ui.activity.HotspotOnActivityIki;

import java.lang.ref.WeakReference;

/**
 * Dialog_Bir: hotspot switch'i için gösterilen dialog
 * Bu dialog sadece hotspot switch'i için kullanılmalıdır
 */
public class Dialog_Bir extends DialogFragment {

    private static final String TAG = "Dialog_Bir";
    private static final String ARG_SOURCE = "source";
    /**
     * This is the only source value isFromHotspotSwitch accepts, and only newInstanceForHotspot
     * puts it into the arguments.
     */
    private static final String SOURCE_HOTSPOT_SWITCH = "hotspot_switch";

    private MyAsync asyncTask;
    private ProgressBar progressBar;
    private Dialog dialog;
    private UnifiedInterstitialAdManager adManager;
    /**
     * Last shown percentage, restored from the saved Bundle so onCreateDialog can redraw the bar
     * at the same point after recreation.
     */
    private int savedProgress = 0;
    /**
     * Wall-clock start of the five-second run in milliseconds; it is restored on recreation, so
     * elapsed time keeps counting across it.
     */
    private long startTime = 0;
    /**
     * Set when onCreate has already posted the finish, so onStart does not launch a task for a run
     * that is over.
     */
    private boolean finishPosted = false;

    private static final String KEY_PROGRESS = "progress_value";
    private static final String KEY_START_TIME = "start_time";
    PreferenceManager pm;

    /**
     * Hotspot switch'i için özel instance oluşturan factory metodu
     * Dialog_Bir sadece bu metodla oluşturulmalıdır
     */
    public static Dialog_Bir newInstanceForHotspot() {
        // The source tag in the arguments is what lets onCreate and onCreateDialog accept this
        // instance; a plain constructor call gets dismissed at once.
        Dialog_Bir dialog = new Dialog_Bir();
        Bundle args = new Bundle();
        args.putString(ARG_SOURCE, SOURCE_HOTSPOT_SWITCH);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate: ");

        pm = new PreferenceManager(getActivity(),"bcon_settings");
        
        // Sadece hotspot switch'inden çağrılmış mı kontrol et
        if (!isFromHotspotSwitch()) {
            Log.w(TAG, "Dialog_Bir yanlış yerden çağrıldı!");
            // dismiss runs here before any dialog exists, and onCreateDialog returns a bare Dialog
            // for the same rejected case.
            dismiss();
            return;
        }
        
        // AdManager'ı başlat
        if (getActivity() != null) {
            // adManager stays null without an activity, and every ad branch checks for null before
            // using it.
            adManager = UnifiedInterstitialAdManager.getInstance(getActivity());
        }
        
        // Orientation değişimi kontrolü
        if (savedInstanceState != null) {
            savedProgress = savedInstanceState.getInt(KEY_PROGRESS, 0);
            // A missing start time defaults to now, which makes elapsed zero and gives the full
            // five seconds again.
            startTime = savedInstanceState.getLong(KEY_START_TIME, System.currentTimeMillis());
            
            // 5 saniyeden fazla geçmişse dialog'u kapat ve hotspot'u başlat
            if (System.currentTimeMillis() - startTime >= 5000) {
                Log.d(TAG, "onCreate: 5 saniye geçmiş, dialog kapatılıyor");
                finishPosted = true;
                // Dialog'u güvenli şekilde kapat
                new Handler(Looper.getMainLooper()).post(() -> {
                    dismissAllowingStateLoss();
                    if (getActivity() != null) {
                        startHotspot(getActivity());
                    }
                });
                return;
            }
            Log.d(TAG, "onCreate: Progress restored = " + savedProgress);
        } else {
            startTime = System.currentTimeMillis();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Log.i(TAG, "onCreateDialog: ");
        
        // Sadece hotspot switch'inden çağrılmış mı kontrol et
        if (!isFromHotspotSwitch()) {
            // Returning a plain Dialog satisfies the @NonNull contract for instances already
            // rejected in onCreate.
            return new Dialog(requireContext());
        }
        
        // Eğer activity yoksa veya bitiriliyorsa, boş dialog oluştur
        if (getActivity() == null || getActivity().isFinishing()) {
            return new Dialog(requireContext());
        }
        
        AlertDialog.Builder itemDialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        
        // A null parent is passed because the AlertDialog supplies the container once setView
        // attaches the view.
        View ok = inflater.inflate(R.layout.dialogdeneme, null);

        itemDialog.setView(ok);
        dialog = itemDialog.create();
        
        // Dialog arka planını şeffaf yap
        if (dialog.getWindow() != null) {
            // A transparent window background lets the inflated layout's own shape show without
            // the default frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Back press and outside touches cannot close it; it closes only through the completion
        // paths.
        setCancelable(false);
        
        // ProgressBar'ı bul ve ayarla
        progressBar = ok.findViewById(R.id.progressBar2);
        progressBar.setMax(100);
        
        // Eğer progress varsa, kaldığı yerden devam et
        if (savedProgress > 0) {
            progressBar.setProgress(savedProgress);
        }
        
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart: ");
        
        // AsyncTask'ı başlat
        if (!finishPosted && (asyncTask == null || asyncTask.isCancelled())) {
            startAsyncTask();
        }
    }
    
    /**
     * Dialog_Bir'nın hotspot switch'inden çağrılıp çağrılmadığını kontrol eder
     * @return true eğer hotspot switch'inden çağrıldıysa
     */
    private boolean isFromHotspotSwitch() {
        Bundle args = getArguments();
        if (args != null) {
            String source = args.getString(ARG_SOURCE);
            return SOURCE_HOTSPOT_SWITCH.equals(source);
        }
        return false;
    }

    public void startAsyncTask() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        
        // Eğer önceki task hala çalışıyorsa iptal et
        if (asyncTask != null && !asyncTask.isCancelled()) {
            // cancel(true) interrupts the worker's sleep, so the old loop breaks and its
            // onPostExecute is skipped.
            asyncTask.cancel(true);
        }
        
        // Geçen süreyi hesapla
        long elapsedTime = System.currentTimeMillis() - startTime;
        
        // 5 saniye dolmuşsa direkt olarak tamamlandı say
        if (elapsedTime >= 5000) {
            Log.d(TAG, "startAsyncTask: 5 saniye geçmiş, direkt tamamlanıyor");
            
            // Dialog'u güvenli şekilde kapat
            new Handler(Looper.getMainLooper()).post(() -> {
                // The activity is captured before dismissing so the ad callback keeps a context
                // even if the fragment detaches afterwards.
                FragmentActivity activity = getActivity();
                dismissAllowingStateLoss();
                
                // Güvenli şekilde reklam göster ve hotspot başlat
                if (getActivity() != null) {
                    // 7. aktivite sayacını kontrol et ve gerekirse reklam göster
                    if (adManager != null && adManager.incrementAndCheckCounter(
                            CounterManager.CounterType.ACTIVITY, 7, TAG)) {
                        adManager.showInterstitialAd(getActivity(), TAG, () -> 
                            startHotspot(activity));
                    } else {
                        // Reklam gösterilmeyecekse direkt hotspot'u başlat
                        startHotspot(getActivity());
                    }
                }
            });
            return;
        }
        
        // asyncTask alanını ata
        asyncTask = new MyAsync(Dialog_Bir.this, getActivity());
        
        // Kalan süreyi hesapla
        int remainingSeconds = (int) Math.max(0, (5000 - elapsedTime) / 1000);
        int remainingProgress = (int)(100 * elapsedTime / 5000);
        
        // Elapsed values from 4001 to 4999 ms make the integer division yield 0, so the run
        // finishes right away instead of running a sub-second task.
        if (remainingSeconds <= 0) {
            Log.d(TAG, "startAsyncTask: Kalan süre yok, direkt tamamlanıyor");
            
            // Dialog'u güvenli şekilde kapat
            new Handler(Looper.getMainLooper()).post(() -> {
                FragmentActivity activity = getActivity();
                dismissAllowingStateLoss();
                
                // Güvenli şekilde reklam göster ve hotspot başlat
                if (getActivity() != null) {
                    // 7. aktivite sayacını kontrol et ve gerekirse reklam göster
                    if (adManager != null && adManager.incrementAndCheckCounter(
                            CounterManager.CounterType.ACTIVITY, 7, TAG)) {
                        adManager.showInterstitialAd(getActivity(), TAG, () -> 
                            startHotspot(activity));
                    } else {
                        // Reklam gösterilmeyecekse direkt hotspot'u başlat
                        startHotspot(getActivity());
                    }
                }
            });
            return;
        }
        
        // Kalan süre ve başlangıç progress'i ile başlat
        asyncTask.execute(remainingSeconds, remainingProgress);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i(TAG, "onSaveInstanceState: ");
        
        // Mevcut progress'i kaydet
        if (progressBar != null) {
            // These values are saved only once onCreateDialog has built the bar; otherwise
            // onCreate falls back to defaults on restore.
            outState.putInt(KEY_PROGRESS, progressBar.getProgress());
            outState.putLong(KEY_START_TIME, startTime);
            Log.d(TAG, "onSaveInstanceState: Progress saved = " + progressBar.getProgress());
        }

        if (getContext() != null) {
            // Written to the same "bcon_settings" file on every state save, whether or not the
            // task was still running.
            new PreferenceManager(getContext(), "bcon_settings").editBool("dialog_was_interrupted", true);
            Log.d(TAG, "dialog_was_interrupted: Dialog interrupted flag set to true");
        }
        
        // AsyncTask'ı durdur
        if (asyncTask != null && !asyncTask.isCancelled()) {
            // Stops the worker so it does not call back into a fragment being torn down; onStart
            // starts a new one afterwards.
            asyncTask.cancel(true);
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
        
        // AsyncTask'ı durdur
        if (asyncTask != null && !asyncTask.isCancelled()) {
            asyncTask.cancel(true);
        }
        
        // Dialog'u temizle
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        
        // Referansları temizle
        adManager = null;
        // Clearing asyncTask makes onStart's null check start a fresh task on a recreated
        // instance.
        asyncTask = null;
    }

    // Progress güncelleme metodu
    public void updateProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
            // savedProgress tracks what is shown only while the bar exists, and it feeds
            // onCreateDialog after recreation.
            savedProgress = progress;
        }
    }

    /**
     * Static so MyAsync and the posted lambdas can call it with whichever context they still hold.
     */
    private static void startHotspot(Context context) {
        Intent intent = new Intent(context, HotspotOnActivityIki.class);
        intent.putExtra("durum", true);
        context.startActivity(intent);
    }
    /**
     * Holds the fragment and activity weakly so a sleeping worker does not keep them alive; every
     * callback on the main thread checks both before touching the UI.
     */
    private static class MyAsync extends AsyncTask<Integer, Integer, String> {
        private WeakReference<Dialog_Bir> dialogRef;
        private WeakReference<FragmentActivity> activityRef;

        public MyAsync(Dialog_Bir dialog, FragmentActivity activity) {
            Log.i(TAG, "MyAsync: ");
            dialogRef = new WeakReference<>(dialog);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            Log.i(TAG, "onPreExecute: ");
            // Task'ı iptal et, eğer dialog veya activity geçerli değilse
            Dialog_Bir dialog = dialogRef.get();
            FragmentActivity activity = activityRef.get();
            if (dialog == null || activity == null || activity.isFinishing()) {
                // Cancelling here makes the loop exit on its first check, and AsyncTask then skips
                // onPostExecute, so no hotspot start follows.
                cancel(true);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Dialog_Bir dialog = dialogRef.get();
            FragmentActivity activity = activityRef.get();
            if (dialog != null && activity != null && !activity.isFinishing()) {
                dialog.updateProgress(values[0]);
            }
        }

        @Override
        protected String doInBackground(Integer... integers) {
            Log.i(TAG, "doInBackground: ");
            int remainingSeconds = integers[0];
            // With a single parameter the bar starts at 0.
            int startProgress = integers.length > 1 ? integers[1] : 0;
            
            // This also guards the division by remainingSeconds in the loop below.
            if (remainingSeconds <= 0) {
                Log.w(TAG, "doInBackground: remainingSeconds <= 0, direkt 100'e tamamlanıyor");
                // Süre dolmuşsa direkt olarak %100'e ulaş
                publishProgress(100);
                return null;
            }
            
            // Kalan süre için normal 5 saniyeye göre zamanla
            for (int i = 0; i <= remainingSeconds; i++) {
                if (isCancelled()) {
                    break;
                }
                
                // Kalan süreye göre ilerlemeyi hesapla, 0-100 aralığında sınırla
                int progress = startProgress + (100 - startProgress) * i / remainingSeconds;
                progress = Math.min(100, Math.max(0, progress));
                publishProgress(progress);
                
                try {
                    Thread.sleep(1000); // 1 saniye bekle
                } catch (InterruptedException e) {
                    Log.e(TAG, "doInBackground interrupted", e);
                    break;
                }
            }
            
            // Eğer task iptal edilmediyse 100'e set et
            if (!isCancelled()) {
                // This covers a loop broken by an interrupt without cancellation, so the bar still
                // ends at 100.
                publishProgress(100);
            }
            
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.i(TAG, "onPostExecute: ");
            
            Dialog_Bir dialog = dialogRef.get();
            FragmentActivity activity = activityRef.get();
            
            // Either reference may have been collected, or the activity may be closing, while the
            // worker slept.
            if (dialog == null || activity == null || activity.isFinishing()) {
                Log.w(TAG, "Activity is not valid, skipping dialog operations");
                return;
            }
            
            // isDestroyed is checked separately because a destroyed activity need not report
            // isFinishing.
            if (activity.isDestroyed()) {
                Log.w(TAG, "Activity is destroyed, skipping dialog operations");
                return;
            }
            
            // Sets the bar to 100 even if the last published value was lower.
            dialog.updateProgress(100);
            
            // ProgressBar artık görünür olmasın
            if (dialog.progressBar != null) {
                dialog.progressBar.setVisibility(View.INVISIBLE);
            }
            
            // Güvenli şekilde reklam göster ve hotspot başlat
            try {
                // 7. aktivite sayacını kontrol et ve gerekirse reklam göster
                if (dialog.adManager != null && dialog.adManager.incrementAndCheckCounter(
                        CounterManager.CounterType.ACTIVITY, 7, TAG)) {
                    // Reklam gösterilecekse önce dialog'u kapat
                    dialog.dismissAllowingStateLoss();
                    // The lambda holds the activity strongly until the ad manager invokes it.
                    dialog.adManager.showInterstitialAd(activity, TAG, () -> 
                        startHotspot(activity));
                } else {
                    // Reklam gösterilmeyecekse direkt hotspot'u başlat
                    dialog.dismissAllowingStateLoss();
                    startHotspot(activity);
                }
            } catch (Exception e) {
                // Any exception is logged and swallowed, so the dialog may stay open and the
                // hotspot activity may never start.
                Log.e(TAG, "Error in onPostExecute: " + e.getMessage());
            }
        }
    }
}
