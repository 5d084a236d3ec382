/*
 * Bottom-sheet fragment that shows the last saved Wi-Fi QR image and a button that opens
 * OrCode_Oreo_iki to make a new one. onCreateView reads the Base64 image from "bcon_settings" and
 * decodes it with GenarateQrCode.decodeToBase64, or shows a faded placeholder when nothing is
 * saved. When the dialog appears, a show listener expands the sheet and makes it draggable and
 * hideable. From onResume until onDestroy, a local broadcast receiver listens for connected-device
 * counts and builds notification text from each count.
 */
package com.renravia.mobilehotspot.features.bottomNavigation.qrCode;

import android.app.ActivityOptions;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.Genel.AdsGeneral;
import com.renravia.mobilehotspot.ads.GoogleConsent.GoogleMobileAdsConsentManager;
import com.renravia.mobilehotspot.ads.MyApplication;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.preOreo.WifiAPUtils;
import com.renravia.mobilehotspot.ui.activity.HotspotOnActivity;

import java.util.Objects;

public class QrcodeMain extends BottomSheetDialogFragment implements View.OnClickListener {

    //region VARIABLES
    ExtendedFloatingActionButton fab;
    ImageView imgQr;
    GenarateQrCode genarateQrCode;
    SharedPreferences mSharedPrefs;
    SharedPreferences.Editor editor;
    WifiAPUtils mWifiAPUtils;
    PreferenceManager pm;
    String ssid, password;
    BottomNavigationView bottomNavigationView;
    AppCompatTextView qrText;
    private FrameLayout adContainerView;
    /**
     * These three are set only in the dialog's show listener, so they stay null until the sheet is
     * first shown.
     */
    BottomSheetDialog bottomSheetDialog;
    View bottomSheetInternal;
    BottomSheetBehavior behavior;
    private static final String TAG = "QrcodeMain";
    private AdsGeneral adsGeneral;
    private GoogleMobileAdsConsentManager consentManager;
    //endregion

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate: ");
        adsGeneral = new AdsGeneral(getContext());
        // The consent manager is fetched once per fragment, from the hosting activity.
        consentManager = GoogleMobileAdsConsentManager.getInstance(getActivity());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView: ");
        // The view is not attached to the container here; the dialog fragment adds it to its own
        // dialog.
        View v = inflater.inflate(R.layout.qrcode_main_activity_yeni, container, false);
        v.setBackgroundResource(R.drawable.bottom_sheet_style);
        fab = v.findViewById(R.id.fabi);
        imgQr = v.findViewById(R.id.imgQr);
        bottomNavigationView = v.findViewById(R.id.navigation_bottom);
        qrText = v.findViewById(R.id.qrText);
        adContainerView = v.findViewById(R.id.ad_view_container);
        fab.setOnClickListener(this);
        pm = new PreferenceManager(getActivity(), "bcon_settings");
        genarateQrCode = new GenarateQrCode(getActivity());

        // requireNonNull throws if the fragment is used without its dialog.
        Objects.requireNonNull(getDialog()).setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                // design_bottom_sheet is the Material library's id for the frame that holds the
                // sheet's content.
                bottomSheetInternal = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);

                // If the frame is not found, the sheet keeps its default behaviour.
                if (bottomSheetInternal == null) {
                    return;
                }
                behavior = BottomSheetBehavior.from(bottomSheetInternal);
                behavior = BottomSheetBehavior.from(bottomSheetInternal);
                // The sheet opens at full height instead of stopping at its peek height.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setDraggable(true);
                // Being hideable lets a downward drag dismiss the sheet.
                behavior.setHideable(true);
            }
        });

        View dragHandle = v.findViewById(R.id.drag_handle);
        if (dragHandle != null) {
            // A tap on the drag handle also dismisses the sheet.
            dragHandle.setOnClickListener(v1 -> dismiss());
        }

        mWifiAPUtils = new WifiAPUtils(getActivity());
        mSharedPrefs = getActivity().getSharedPreferences(Constants.PREFS_KEY, Context.MODE_PRIVATE);
        editor = mSharedPrefs.edit();
        // An empty default means no code has been generated yet.
        String imgPref = pm.getStr("imagePreferance", "");

        // If the saved text does not decode to an image, the bitmap is null and the view shows
        // nothing.
        if (!imgPref.equals("")) {
            Bitmap bitmap = GenarateQrCode.decodeToBase64(imgPref);
            imgQr.setImageBitmap(bitmap);
            // INVISIBLE hides the hint but keeps its space in the layout.
            qrText.setVisibility(View.INVISIBLE);
        } else {
            // The placeholder icon is drawn at 10% opacity, and the hint text stays visible.
            imgQr.setAlpha(0.1f);
            imgQr.setImageResource(R.drawable.qr_code_scanner);
        }
        return v;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fabi) {
            Intent intent = new Intent(getActivity(), OrCode_Oreo_iki.class);
            // The button is shared under "transition_fab"; the animation only links it to a view
            // in the new screen with the same transition name.
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), fab, "transition_fab");
            startActivity(intent, options.toBundle());
            // The sheet closes once the new screen is started, so it does not remain behind it.
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
        try {
            // Any exception is ignored, including requireNonNull failing when the fragment is no
            // longer attached.
            LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).unregisterReceiver(countDeviceReceiver);
        } catch (Exception ignored) {
            //not used
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop: ");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ");
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        Log.i(TAG, "onCancel: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only intents whose action is exactly "mobilhotspot_connected_device" reach the receiver.
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).registerReceiver(countDeviceReceiver, new IntentFilter("mobilhotspot_connected_device"));
    }

    private BroadcastReceiver countDeviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without extras are ignored.
            Bundle data = intent.getExtras();
            if (data != null) {
                // A missing count reads as 0, which selects the no-device text.
                int mCount = intent.getIntExtra("mCount", 0);
                Notification notification = getNotificationCount(mCount);

            }
        }

    };

    public Notification getNotificationCount(int mCount) {
        Notification notification;

        // For example, a count of 3 gives the connected-count string followed by " 3". Every
        // argument other than the text is the same in both branches.
        if (mCount == 0) {
            notification = MyApplication.getMyAppsNotificationManager().getNotification(HotspotOnActivity.class, getString(R.string.app_name), getString(R.string.connected_device_nodevice), 0, true, 600, R.drawable.oreo_wifi_on);

        } else {
            notification = MyApplication.getMyAppsNotificationManager().getNotification(HotspotOnActivity.class, getString(R.string.app_name), getString(R.string.connected_device_connect_count) + " " + mCount, 0, true, 600, R.drawable.oreo_wifi_on);

        }
        return notification;
    }

    @Override
    public int getTheme() {
        // This style is applied to the dialog that hosts the sheet.
        return R.style.BottomSheetDialogTheme;
    }
}
