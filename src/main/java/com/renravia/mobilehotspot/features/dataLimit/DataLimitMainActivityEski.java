/*
 * Shows a bottom sheet that turns a data limit on or off with a switch and shows the limit and
 * over-limit texts stored in SharedPreferences. Switching on colours the texts black, tells
 * ViewModelGeneral and starts the limit from stored values unless DataLimitService is running.
 * Switching off greys the texts and stops the service. While the switch is on, the rows open
 * DataLimitSabit and DataLimitReportAndClose, and ViewModelGeneral observers show and save the
 * texts they send back. onResume restores the switch, and onPause and onDestroy save it again.
 */
package com.renravia.mobilehotspot.features.dataLimit;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.features.dataLimit.DataLimitRun.ResultFormatter;
import com.renravia.mobilehotspot.features.dataLimit.DataLimitRun.ServiceHelper;
import com.renravia.mobilehotspot.services.DataLimitService;
import com.renravia.mobilehotspot.services.ForegroundServiceLauncherGeneral;

import java.util.List;
import java.util.Objects;

public class DataLimitMainActivityEski extends BottomSheetDialogFragment implements View.OnClickListener , CompoundButton.OnCheckedChangeListener {
    ConstraintLayout constraintLayoutAlt, constraintLayoutOrta;
    TextView txtVazgecMain, textLimitGoster, textBoyut,textAsmaDurumuTitle,textAsmaDurumuGoster;

    ViewModelGeneral viewModelGeneral;

    SwitchCompat switchDataLimit;

    DataLimitSabit dataLimitDialog;
    DataLimitReportAndClose dataLimitReportAndClose;

    SharedPreferences mSharedPrefs;
    /**
     * One editor is created per view and reused for every write, and apply follows each batch.
     */
    SharedPreferences.Editor editor;
    StartData mStartData;
    ForegroundServiceLauncherGeneral foregroundServiceLauncherGeneral;

    static final String TAG = "DataLimitMainActivity";
    ImageView imgVazgecMain;
    /**
     * Numeric part of the limit text, parsed in the gtText observer and saved under "txtLimit"; it
     * stays 0 until a text with a numeric first word arrives.
     */
    int limitAmount;
    String sufx, txtLimit, txtReportandClose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i(TAG, "onCreate: ");

        foregroundServiceLauncherGeneral = ForegroundServiceLauncherGeneral.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.datalimit_main_activity, container,false);

        view.setBackgroundResource(R.drawable.bottom_sheet_style);

        Log.i(TAG, "onCreateView: ");

        constraintLayoutOrta = view.findViewById(R.id.dataLimitOrta);
        constraintLayoutAlt = view.findViewById(R.id.dataLimitAlt);

        constraintLayoutAlt.setOnClickListener(this);
        constraintLayoutOrta.setOnClickListener(this);

        txtVazgecMain = view.findViewById(R.id.textVazgec);
        imgVazgecMain = view.findViewById(R.id.imageView2);
        txtVazgecMain.setOnClickListener(this);
        imgVazgecMain.setOnClickListener(this);

        textLimitGoster = view.findViewById(R.id.txtLimiGoster);
        textBoyut = view.findViewById(R.id.txtBoyut);

        textAsmaDurumuTitle = view.findViewById(R.id.txtAsma);
        textAsmaDurumuGoster = view.findViewById(R.id.txtAsmaGoster);
        switchDataLimit = view.findViewById(R.id.switchDataLimit);

        mStartData = new StartData(Objects.requireNonNull(getActivity()));
        mSharedPrefs = getActivity().getSharedPreferences(Constants.PREFS_KEY, 0);
        editor = mSharedPrefs.edit();
        // When nothing is stored yet, the shown texts fall back to "50 MB" and the
        // turn-off-and-notify string.
        txtLimit = mSharedPrefs.getString(Constants.DATALIMIT_TEXT,"50 MB");
        txtReportandClose = mSharedPrefs.getString(Constants.DATALIMIT_REPORT_AND_CLOSE,(String) getResources().getString(R.string.dataLimit_whenexceed_turnoff_notify));


        textLimitGoster.setText(txtLimit);
        textAsmaDurumuGoster.setText(txtReportandClose);


        // The switch listener is registered from a separate thread. The listener itself runs on
        // whichever thread changes the switch, such as a user tap or setChecked in onResume.
        new Thread(() -> {
           switchDataLimit.setOnCheckedChangeListener((compoundButton, b) -> {

               //switch durumunu sharedpreferences'a kaydediyoruz
               editor.putBoolean(Constants.DATALIMIT_SWITCH_STATE,switchDataLimit.isChecked());
               editor.apply();

               if (b)
               {
                   // This running check only picks a log message; whether to start the limit is
                   // decided again further down.
                   if (isServiceRunning(DataLimitService.class))
                   {
                       Log.i(TAG, "onCheckedChanged: service calisiyyor");
                   }
                   else
                   {
                       Log.i(TAG, "onCheckedChanged: service calismiyor");
                   }
                   textAsmaDurumuGoster.setTextColor(getResources().getColor(R.color.black));
                   textAsmaDurumuTitle.setTextColor(getResources().getColor(R.color.black));
                   textLimitGoster.setTextColor(getResources().getColor(R.color.black));
                   textBoyut.setTextColor(getResources().getColor(R.color.black));

                   // Tells the shared view model the limit is enabled; onPause later reports the
                   // current switch state the same way.
                   viewModelGeneral.switchDurumu(true);

                   Log.i(TAG, "switchDataLimit customdata: " + txtLimit);

                   //gosterilen limit metnini sharedpreferences'a kaydediyoruz
                   String datalimit = (String) textLimitGoster.getText();

                   // Keeps DATALIMIT_TEXT_LIMIT in step with the displayed limit text each time
                   // the switch is turned on.
                   editor.putString(Constants.DATALIMIT_TEXT_LIMIT, datalimit);
                   editor.apply();

                   //service calismiyorsa data limiti baslatiyoruz
                   if (!isServiceRunning(DataLimitService.class))
                   {
                       // Only logged; the limit that is actually started comes from the stored
                       // incoming value and case read next.
                       Log.i(TAG, "onCheckedChanged: MB " + ResultFormatter.formatVal((limitAmount * 1.048576E06F) + ServiceHelper.getDataUsage()));

                       // The defaults, 50 and case 1, apply when no limit values have been stored
                       // yet.
                       long gelenSayiStartData = mSharedPrefs.getLong(Constants.DATALIMIT_START_DATA_INCOMING_VALUE, 50);
                       int gelenCasesStartData = mSharedPrefs.getInt(Constants.DATALIMIT_START_DATA_INCOMING_CASE, 1);
                       Log.i(TAG, "dataLimitSet: gelenSayiStartData :" + gelenSayiStartData);
                       Log.i(TAG, "dataLimitSet: gelenCasesStartData :" + gelenCasesStartData);

                       mStartData.dataLimitSet_iki(gelenSayiStartData, gelenCasesStartData);
                   }
               }
               else
               {
                   textAsmaDurumuGoster.setTextColor(getResources().getColor(R.color.gray));
                   textAsmaDurumuTitle.setTextColor(getResources().getColor(R.color.gray));
                   textLimitGoster.setTextColor(getResources().getColor(R.color.gray));
                   textBoyut.setTextColor(getResources().getColor(R.color.gray));

                   // Stops the service without first checking whether it is running.
                   foregroundServiceLauncherGeneral.stopService(getActivity(),new Intent(getActivity(), DataLimitService.class));
               }
           });
        }).start();

        return view;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            case R.id.dataLimitOrta:

                // Both rows do nothing while the switch is off, so their dialogs open only for an
                // enabled limit.
                if (switchDataLimit.isChecked())
                {
                    dataLimitDialog = new DataLimitSabit();
                    dataLimitDialog.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(),"example dialog :DataLimitMainActivity dataLimitOrta ");
                }

                break;

            case R.id.dataLimitAlt:

                if (switchDataLimit.isChecked())
                {
                    dataLimitReportAndClose = new DataLimitReportAndClose();
                    dataLimitReportAndClose.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "example dialog :DataLimitMainActivity dataLimitAlt ");
                }

                break;

            case R.id.textVazgec:
            case R.id.imageView2:

                dismiss();
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.i(TAG, "onActivityCreated: ");

        // Activity-scoped, so any fragment of the same activity that posts to gtText or
        // getReportandCloseText updates this panel.
        viewModelGeneral = ViewModelProviders.of(Objects.requireNonNull(getActivity())).get(ViewModelGeneral.class);
        // Observers are tied to the view lifecycle, so updates stop once this sheet's view is
        // destroyed.
        viewModelGeneral.gtText().observe(getViewLifecycleOwner(), s -> {

            textLimitGoster.setText(s);

            //dialogdan gelen degeri DATALIMIT_TEXT olarak kaydediyoruz
            editor.putString(Constants.DATALIMIT_TEXT,s);
            editor.apply();

            textLimitGoster.setText(s);

            try {

                // Splits a text such as "100 MB" into limitAmount 100 and sufx "MB". If the first
                // word is not a number, the exception is swallowed and the values written inside
                // this try are left as they were.
                String datalimit = (String) textLimitGoster.getText();
                String[] parts = datalimit.split(" ");
                limitAmount = Integer.parseInt(parts[0]);
                sufx = parts[1];
                editor.putInt("txtLimit", limitAmount);
                editor.putString("sufx", s);
                editor.putString(Constants.DATALIMIT_TEXT_LIMIT, datalimit);
                editor.apply();
            }catch (NumberFormatException nfe)
            {

            }

        });

        viewModelGeneral.getReportandCloseText().observe(getViewLifecycleOwner(), s -> textAsmaDurumuGoster.setText(s));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.i(TAG, "onDestroy: ");

        // Saves the switch state and amount again at teardown, as onPause does, so the last state
        // is kept whichever callback runs last.
        editor.putBoolean(Constants.DATALIMIT_SWITCH_STATE, switchDataLimit.isChecked());
        editor.putInt("txtLimit", limitAmount);
        editor.apply();
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i(TAG, "onResume: ");

        if (mSharedPrefs.getBoolean(Constants.DATALIMIT_SWITCH_STATE,false))
        {
            // setChecked calls the change listener only when the state differs. Restoring true
            // onto an unchecked switch runs the on branch, including the service start check,
            // while restoring the same state does nothing.
            switchDataLimit.setChecked(true);
        }
        else{
            switchDataLimit.setChecked(false);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("myTimerReceiver");
        filter.addAction("myDataLimitReceiver");
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.i(TAG, "onPause: ");

        editor.putBoolean(Constants.DATALIMIT_SWITCH_STATE, switchDataLimit.isChecked());
        editor.putInt("txtLimit", limitAmount);
        editor.apply();

        // Reports the current switch state to the shared view model each time the sheet pauses.
        viewModelGeneral.switchDurumu(switchDataLimit.isChecked());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Saves the switch state when called for the data limit switch, the same write the
        // listener set in onCreateView does.
        if (buttonView.getId() == R.id.switchDataLimit)
        {
            editor.putBoolean(Constants.DATALIMIT_SWITCH_STATE,switchDataLimit.isChecked());
            editor.apply();

            Log.i(TAG, "onCheckedChanged: sss calisti");
        }
    }

    public boolean isServiceRunning(Class<? extends Service> serviceClassName) {
        Log.i(TAG, "isServiceRunning: ");
        final ActivityManager activityManager = (ActivityManager) Objects.requireNonNull(getActivity()).getSystemService(Context.ACTIVITY_SERVICE);
        // Since Android 8.0, getRunningServices returns only the caller's own services, which
        // still includes DataLimitService. The loop compares fully qualified class names and stops
        // at the first match.
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);

        boolean running = false;
        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            if (serviceClassName.getName().equals(runningServiceInfo.service.getClassName())) {
                running = true;
                break;
            }
        }
        return running;
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }
}
