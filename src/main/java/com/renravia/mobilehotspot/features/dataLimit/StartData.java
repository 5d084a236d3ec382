/*
 * Turns a requested data limit into a byte threshold for DataLimitService. A limit call stores its
 * inputs (dataLimitSet_iki only) and starts a new thread. That thread waits until ServiceHelper
 * reports non-zero usage, adds the limit in bytes to that usage, and passes the total to
 * startData, which stops the service and restarts it on the main thread with the threshold. Both
 * limit methods share one preferences editor and the customDataCase field across their threads.
 * getFileSize is a separate helper that formats a byte count for display.
 */
package com.renravia.mobilehotspot.features.dataLimit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.features.dataLimit.DataLimitRun.ResultFormatter;
import com.renravia.mobilehotspot.features.dataLimit.DataLimitRun.ServiceHelper;
import com.renravia.mobilehotspot.services.DataLimitService;
import com.renravia.mobilehotspot.services.ForegroundServiceLauncherGeneral;

import java.text.DecimalFormat;

public class StartData 
{

    private static final String TAG = "StartData";
    Context context;
    ForegroundServiceLauncherGeneral foregroundServiceLauncherGeneral;
    SharedPreferences mSharedPrefs;
    SharedPreferences.Editor editor;
    PreferenceManager pm;





    int customDataCase;


    public StartData(Context context) {
        this.context = context;
        foregroundServiceLauncherGeneral = ForegroundServiceLauncherGeneral.getInstance();
        mSharedPrefs = context.getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE);
        editor = mSharedPrefs.edit();
        // A second store named "bcon_settings", separate from the PREFS_KEY file; dataLimitSetYeni
        // writes the base usage to it.
        pm = new PreferenceManager(context, "bcon_settings");
    }



    /**
     * The same Intent goes to stopService while it carries only "states", then gets the threshold
     * and DATALIMIT_FLAG before the start call. The stop runs at once on the calling thread, which
     * here is a worker thread; the start is posted to the main looper and runs later.
     */
    public void startData(long giden) {
        Log.i(TAG, "startData: giden : " + ResultFormatter.formatVal(giden));
        Intent intent=new Intent(context, DataLimitService.class);
        intent.putExtra("states",true);
        foregroundServiceLauncherGeneral.stopService(context,intent);
        intent.putExtra(Constants.DATALIMIT_DATA_VALUE,giden);
        Log.i(TAG, "startData: giden" +giden);
        intent.putExtra(Constants.DATALIMIT_FLAG,true);
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        mainThreadHandler.post(() -> {
            foregroundServiceLauncherGeneral.startDataLimitService(context,intent,DataLimitService.class);
        });
    }



    // Blocks until a non-zero data usage value is available
    public long getUsagetData() {
         long kullanim= ServiceHelper.getDataUsage();
        Log.i(TAG, "getUsagetData: xyxxcc threadsiz"+ ResultFormatter.formatVal(kullanim));
        // Polls every 100 ms. An InterruptedException is caught and the loop continues, so an
        // interrupt does not end the wait; only a non-zero reading does.
        while (kullanim == 0) {
            try {

                Thread.sleep(100);

                 kullanim = ServiceHelper.getDataUsage();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG, "getUsagetData: xyxxxx Threadli:" +ResultFormatter.formatVal(kullanim) );
        return kullanim;
    }


    /**
     * cases 1 treats gelenSayi as megabytes (× 1,048,576) and cases 0 as gigabytes (×
     * 1,073,741,824); any other value only saves the inputs. Example: (50, 1) gives 52,428,800
     * plus current usage, and (2, 0) gives 2,147,483,648 plus usage. The inputs are applied before
     * the wait, so they are stored even if usage never becomes non-zero.
     */
    public void dataLimitSet_iki(long gelenSayi, int cases) {
        new Thread(() -> {


            editor.putLong(Constants.DATALIMIT_START_DATA_INCOMING_VALUE, gelenSayi);

            editor.putInt(Constants.DATALIMIT_START_DATA_INCOMING_CASE, cases);

            editor.apply();
            Log.i(TAG, "dataLimitSet: kullanim : " + ServiceHelper.getDataUsage());

            try {
                customDataCase = mSharedPrefs.getInt(Constants.DATALIMIT_CUSTOM_DATA_CASE, 0);
                Log.i(TAG, "dataLimitSet: customDataCase : " + customDataCase);

                if (cases == 1) {

                    float b = gelenSayi * 1.048576e+6f;

                    float a1 =  b + getUsagetData();

                    long a=(long) a1;



                    startData(a);

                    Log.i(TAG, "dataLimitSet: MB giden : " + a);





                } else if (cases == 0) {
                    Log.i(TAG, "dataLimitSet: GB");
                    double b = gelenSayi * 1.073741824e+9;

                    b = b + getUsagetData();

                    startData((long) b);


                    Log.i(TAG, "dataLimitSet: GB giden : " + ResultFormatter.formatVal(b));
                    Log.i(TAG, "dataLimitSet:  GB giden : " + b);


                }

            } catch (NumberFormatException ignored) {

            }

        }).start();

    }

    /**
     * The value is in MB, as the sheet gives and shows it; from 1024 on the sum is taken in double.
     * The usage read before adding is saved as "data_limit_base_usage".
     */
    public void dataLimitSetYeni(long gelenSayi) {
        new Thread(() -> {


            // Nothing is put before this apply(), so it only commits edits still pending on the
            // shared editor.
            editor.apply();
            Log.i(TAG, "dataLimitSet: kullanim : " + ServiceHelper.getDataUsage());

            try {
                customDataCase = mSharedPrefs.getInt(Constants.DATALIMIT_CUSTOM_DATA_CASE, 0);
                Log.i(TAG, "dataLimitSet: customDataCase : " + customDataCase);

                // Each branch reads usage once and uses that same value for the stored base and
                // for the sum. Example: 500 gives 524,288,000 plus usage, and 2048 gives
                // 2,147,483,648 plus usage.
                if (gelenSayi < 1024) {
                    long usage = getUsagetData();
                    pm.editLong("data_limit_base_usage", usage);
                    float a1 = gelenSayi * 1.048576e+6f + usage;
                    startData((long) a1);

                    Log.i(TAG, "dataLimitSet: MB base=" + usage + " giden : " + (long) a1);
                } else {
                    Log.i(TAG, "dataLimitSet: GB");
                    long usage = getUsagetData();
                    pm.editLong("data_limit_base_usage", usage);
                    double b = gelenSayi * 1.048576e+6;
                    b = b + usage;

                    startData((long) b);


                    Log.i(TAG, "dataLimitSet: GB base=" + usage + " giden : " + ResultFormatter.formatVal(b));

                }

            } catch (NumberFormatException ignored) {

            }

        }).start();

    }

    /**
     * Picks the unit from the base-1024 logarithm of the size and prints at most one decimal with
     * grouping. Example: 1536 gives a log of about 1.06, so group 1 and "1.5 KB"; 52,428,800 gives
     * group 2 and "50 MB". Zero or negative sizes give "0".
     */
    public static String getFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }


}
