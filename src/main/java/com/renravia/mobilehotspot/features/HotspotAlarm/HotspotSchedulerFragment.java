/*
 * Shows the user's hotspot on/off schedules in a list and lets them add one, set its start and end
 * times, toggle weekdays, switch it on or off and delete it. Each change is written through
 * ScheduleRepository and mirrored into StartHotspotAlarm alarms. Editing is gated on
 * SubscriptionManager. A new schedule blocked by the paywall or by the exact-alarm permission is
 * parked in tempSchedule, and continueScheduleSave finishes it later from the subscription
 * observer or onActivityResult. Times are "HH:mm" strings with "-" meaning unset, and days are
 * comma-separated numbers from 1 (Monday) to 7 (Sunday).
 */
package com.renravia.mobilehotspot.features.HotspotAlarm;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ads.Abonelik.PaywallNewActivity;
import com.renravia.mobilehotspot.ads.Abonelik.SubscriptionManager;
import com.renravia.mobilehotspot.ads.AlarmPermissionUtil;
import com.renravia.mobilehotspot.ads.Genel.AdsGeneral;
import com.renravia.mobilehotspot.ads.GoogleConsent.GoogleMobileAdsConsentManager;
import com.renravia.mobilehotspot.common.Constants;
import com.renravia.mobilehotspot.common.mainlEnableDisable.MainEnableDisable;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;
import com.renravia.mobilehotspot.features.HotspotAlarm.models.ScheduleModel;
import com.renravia.mobilehotspot.receivers.AlarmBroadcastReceiver;
import com.renravia.mobilehotspot.receivers.AlarmBroadcastReceiverOff;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The host activity must implement OnFragmentInteractionListener. The update receiver and the
 * subscription observer live from onCreate to onDestroy, while the shutdown receiver is registered
 * only between onResume and onPause.
 */
public class HotspotSchedulerFragment extends Fragment implements View.OnClickListener, ScheduleAdapter.OnScheduleClickListener {
    private static final String TAG = "HotspotScheduler";
    private RecyclerView rvSchedules;
    private ScheduleAdapter adapter;
    private ScheduleRepository scheduleRepository;
    /**
     * Host activity, set in onAttach; called to close the fragment from the back button and from
     * the shutdown receiver.
     */
    private OnFragmentInteractionListener mListener;
    private TextView tvActiveSchedulesCount;
    private TextView tvNextScheduleInfo;
    private TextView tvNoSchedules;
    private ImageButton btnBack;
    /**
     * Built once in onCreate but registered in onResume and unregistered in onPause, so closing
     * broadcasts are handled only while the fragment is in the foreground.
     */
    private BroadcastReceiver shutdownReceiver;
    private SubscriptionManager subscriptionManager;
    /**
     * Limits the subscription-expired toast to one showing per fragment instance, although
     * disableActiveSchedulesForNonSubscribers can run from both onResume and the subscription
     * observer.
     */
    private boolean hasShownDisableToast = false;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it keeps receiving updates while
     * the fragment is paused.
     */
    private BroadcastReceiver scheduleUpdateReceiver;
    /**
     * Copy of a new schedule whose save waits on a subscription or the exact-alarm permission;
     * null when nothing is pending. It gets no id here, because continueScheduleSave inserts a
     * fresh model built from its times and days.
     */
    private ScheduleModel tempSchedule = null;
    /**
     * True only while tempSchedule holds a pending save; it is set and cleared together with it,
     * and both are checked before any resumed save.
     */
    private boolean isWaitingForUserAction = false;
    /**
     * Preference store named bcon_settings; the time pickers write the last chosen on and off hour
     * and minute into it.
     */
    private PreferenceManager pm;
    private MainEnableDisable mainEnableDisable;
    private AdsGeneral adsGeneral;
    private FrameLayout adContainerView;
    private GoogleMobileAdsConsentManager consentManager;


    /**
     * Implemented by the host activity so the fragment can ask to be closed; onAttach refuses any
     * other host.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentClosed();
    }

    @Override
    public void onAttach(Context context) {
        // Fails fast with ClassCastException when the host does not implement the listener, so
        // later uses of mListener need only a null check.
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The repository and managers are fetched here, before onCreateView, because both the
        // observer registered below and the views built later use them.
        scheduleRepository = ScheduleRepository.getInstance(requireContext());
        mainEnableDisable = new MainEnableDisable(getContext());
        subscriptionManager = SubscriptionManager.getInstance(getActivity());
        pm = new PreferenceManager(getContext(), "bcon_settings");
        adsGeneral = new AdsGeneral(getContext());
        consentManager = GoogleMobileAdsConsentManager.getInstance(getActivity());


        scheduleUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing scheduleId extra yields -1, which is ignored; a missing isActive extra
                // reads as false.
                long scheduleId = intent.getLongExtra("scheduleId", -1);
                boolean isActive = intent.getBooleanExtra("isActive", false);

                if (scheduleId != -1 && adapter != null) {
                    List<ScheduleModel> schedules = adapter.getSchedules();
                    // Only the first list entry with the matching id is updated in place before
                    // the loop stops. The summary is rebuilt from a fresh repository query, not
                    // from the adapter list.
                    for (int i = 0; i < schedules.size(); i++) {
                        ScheduleModel schedule = schedules.get(i);
                        if (schedule.getId() == scheduleId) {
                            schedule.setActive(isActive);
                            adapter.notifyItemChanged(i);

                            // Aktif zamanlamaları yeniden getir ve durum özetini güncelle
                            scheduleRepository.getActiveSchedules(activeSchedules -> {
                                // The query answers later, so the fragment may already be detached
                                // when the result arrives.
                                if (isAdded()) {
                                    updateStatusSummary(activeSchedules);
                                }
                            });
                            break;
                        }
                    }
                }
            }
        };

        // Listens for the app-local SCHEDULE_UPDATED broadcast, which carries a schedule id and
        // its new active state, so the list follows changes made outside this screen.
        LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(scheduleUpdateReceiver,
                        new IntentFilter("com.renravia.mobilehotspot.SCHEDULE_UPDATED"));

        shutdownReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any of the actions registered in onResume closes the fragment through the host;
                // the action itself is only logged.
                Log.d(TAG, "Kapatma sinyali alındı: " + intent.getAction() + ", Fragment kapatılıyor.");
                if (mListener != null && isAdded()) {
                    mListener.onFragmentClosed();
                }
            }
        };


        // Observed with the fragment as lifecycle owner. When the subscription turns active while
        // a new schedule is parked, the save resumes if exact alarms are allowed; otherwise
        // permission is requested and onActivityResult resumes the save. The else branch tests
        // isAllFeaturesActive rather than the emitted value, and disables all active schedules
        // whenever features are inactive.
        subscriptionManager.getSubscriptionLiveData().observe(this, isActive -> {
            Log.d(TAG, "LiveData: Abonelik durumu değişti: " + isActive);

            if (isActive && tempSchedule != null && isWaitingForUserAction) {
                // Abonelik aktif olduğunda bekleyen alarmı kaydet
                if (AlarmPermissionUtil.hasScheduleExactAlarmPermission(getContext())) {
                    Log.d(TAG, "LiveData: Abonelik aktif oldu, alarmı kaydediyorum");
                    continueScheduleSave();
                } else {
                    requestAlarmPermission();
                }
            } else if (!subscriptionManager.isAllFeaturesActive() && isAdded()) {
                // Abonelik bittiğinde zamanlamaları devre dışı bırak
                Log.d(TAG, "LiveData: Abonelik bitti, alarmlar devre dışı bırakılıyor");
                // This covers a subscription that lapses while the screen is open.
                disableActiveSchedulesForNonSubscribers();
            }
        });

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views and the adapter must exist before loadSchedules, because its callback writes to
        // the adapter and to the header texts.
        View view = inflater.inflate(R.layout.fragment_hotspot_scheduler_alti, container, false);
        initViews(view);
        setupAdapter();
        View emptyStateView = view.findViewById(R.id.emptyStateView);
        Log.d(TAG, "onCreateView - emptyStateView: " + (emptyStateView != null));
        if (emptyStateView != null) {
            // The empty state starts hidden and is shown only once checkEmptyState sees an empty
            // result, so it does not flash before the first load finishes.
            emptyStateView.setVisibility(View.GONE);
        }
        loadSchedules();

        // This consent check only logs; this method loads nothing into adContainerView.
        if(consentManager.canRequestAds()){
                Log.d(TAG, "onCreate:consentManager "+consentManager.canRequestAds());
            }

        return view;
    }

    private void initViews(View view) {
        rvSchedules = view.findViewById(R.id.rvSchedules);
        ExtendedFloatingActionButton fabAdd = view.findViewById(R.id.fabAddSchedule);
        tvActiveSchedulesCount = view.findViewById(R.id.tvActiveSchedulesCount);
        tvNextScheduleInfo = view.findViewById(R.id.tvNextScheduleInfo);
        btnBack = view.findViewById(R.id.btnBack);
        adContainerView = view.findViewById(R.id.ad_view_container);

        // Closing notifies the host first, then removes this fragment and hides the activity's
        // fragment_container so the screen underneath shows again.
        btnBack.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onFragmentClosed();
            }
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .remove(this)
                        .commit();
                getActivity().findViewById(R.id.fragment_container).setVisibility(View.GONE);
            }
        });

        // Opens the new-schedule dialog with a fresh, unset model; nothing is stored until Save
        // succeeds there.
        fabAdd.setOnClickListener(v -> addNewSchedule());
    }

    private void setupAdapter() {
        // The fragment is the adapter's listener and receives the time, day, name, enable and
        // delete callbacks of every card.
        adapter = new ScheduleAdapter(requireContext(), this);
        rvSchedules.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSchedules.addItemDecoration(new SpaceItemDecoration(8));
        // Left false so the RecyclerView re-measures itself when items are added, removed or
        // expanded.
        rvSchedules.setHasFixedSize(false);  // setHasFixedSize'ı false yap
        rvSchedules.setAdapter(adapter);
    }

    private void loadSchedules() {
        // Loads every schedule, shows them all, then counts only the active ones for the header.
        // The callback checks isAdded because the result can arrive after the fragment is gone.
        scheduleRepository.getAllSchedules(new ScheduleRepository.OnScheduleLoadedListener() {
            @Override
            public void onSchedulesLoaded(List<ScheduleModel> schedules) {
                if (isAdded()) {
                    adapter.setSchedules(schedules);
                    checkEmptyState(schedules);

                    // Aktif zamanlamaları filtrele
                    List<ScheduleModel> activeSchedules = new ArrayList<>();
                    for (ScheduleModel schedule : schedules) {
                        if (schedule.isActive()) {
                            activeSchedules.add(schedule);
                        }
                    }

                    // Durum özetini güncelle
                    updateStatusSummary(activeSchedules);
                }
            }
        });
    }

    private void addNewSchedule() {
        // Both times start as "-" (unset) and the days as empty, which the rest of the class reads
        // as no alarm on that side and a one-time schedule. The model stays inactive and unstored
        // until showNewScheduleDialog inserts it.
        ScheduleModel newSchedule = new ScheduleModel();
        // Başlangıç değerleri olarak "-" kullanıyoruz
        newSchedule.setStartTime("-");
        newSchedule.setEndTime("-");
        newSchedule.setSelectedDays("");
        newSchedule.setActive(false);
        newSchedule.setCreatedDate(System.currentTimeMillis());  // createdDate'i ekliyoruz
        Log.d(TAG, "Yeni alarm ekleniyor... createdDate: " + new java.util.Date(newSchedule.getCreatedDate()));
        showNewScheduleDialog(newSchedule);
    }


    private void requestAlarmPermission() {
        // The exact-alarm permission exists from Android 12 (API 31), so on older releases nothing
        // is requested. Request code 1 is one of the two codes onActivityResult accepts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmPermissionUtil.requestScheduleExactAlarmPermission(getActivity(), 1);
        }
    }

    private void showSubscriptionDialog() {

        // Opens the paywall with startActivity, not for a result, so a purchase reaches this
        // fragment only through the subscription LiveData observer.
        Intent intent = new Intent(getActivity(), PaywallNewActivity.class);
        startActivity(intent);
    }

    @Override
    public void onStartTimeClick(ScheduleModel schedule, int position) {
        // Non-subscribers are sent to the paywall instead of the editor. The same guard sits on
        // every edit callback except name changes, deletion and disabling.
        if (!subscriptionManager.isAllFeaturesActive()) {
            showSubscriptionDialog();
            return;
        }
        showTimePicker(true, schedule);
    }

    @Override
    public void onEndTimeClick(ScheduleModel schedule, int position) {
        if (!subscriptionManager.isAllFeaturesActive()) {
            showSubscriptionDialog();
            return;
        }
        // Start and end clicks open the same combined editor, so the flag passed to showTimePicker
        // does not change which field is edited.
        showTimePicker(false, schedule);
    }

    @Override
    public void onDaySelected(ScheduleModel schedule, int position, String day) {
        if (!subscriptionManager.isAllFeaturesActive()) {
            showSubscriptionDialog();
            // Redraws the card from the unchanged model, which undoes the day chip the user just
            // toggled.
            adapter.notifyItemChanged(position);
            return;
        }

        // Create a temporary schedule to validate
        ScheduleModel tempSchedule = schedule.clone();
        // For example, days "1,3" with "3" clicked give "1", and with "5" clicked give the three
        // numbers joined in HashSet order.
        String yeniGunlerAdaylik = hesaplaYeniGunleri(schedule.getSelectedDays(), day);
        tempSchedule.setSelectedDays(yeniGunlerAdaylik);

        // Validate before proceeding
        String duplicateError = checkDuplicateAlarms(tempSchedule);
        if (!duplicateError.isEmpty()) {
            // On a duplicate, the dialog names the clashing schedule and the card is redrawn with
            // its old days; nothing is stored.
            new MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.error_duplicate_alarm_title)
                    .setMessage(duplicateError)
                    .setPositiveButton(R.string.ok_button, null)
                    .show();
            adapter.notifyItemChanged(position); // Revert UI
            return;
        }

        // If valid, proceed with update
        updateScheduleDays(schedule, day);

        // Reschedule alarms as days have changed
        StartHotspotAlarm alarm = new StartHotspotAlarm(getContext());

        // updateScheduleDays has already written the new days into schedule, so the alarms below
        // are rebuilt from them. Each side is cancelled and then scheduled again, but only for an
        // active schedule with that time set.
        if (schedule.isActive() && schedule.getStartTime() != null && !schedule.getStartTime().equals("-")) {
            alarm.cancelAlarmHotspotOn(getContext(), schedule.getId());
            alarm.scheduleHotspotOn(getContext(),
                    getHourFromTime(schedule.getStartTime()),
                    getMinuteFromTime(schedule.getStartTime()),
                    schedule.getSelectedDays(),
                    schedule.getId());
        }

        if (schedule.isActive() && schedule.getEndTime() != null && !schedule.getEndTime().equals("-")) {
            alarm.cancelAlarmHotspotOff(getContext(), schedule.getId());
            alarm.scheduleHotspotOff(getContext(),
                    getHourFromTime(schedule.getEndTime()),
                    getMinuteFromTime(schedule.getEndTime()),
                    schedule.getSelectedDays(),
                    schedule.getId());
        }

        Log.d(TAG, "Gün seçimi güncellendi ve alarmlar yeniden planlandı - ID: " + schedule.getId() +
                ", Günler: " + schedule.getSelectedDays());

        // Aktif zamanlamaları güncelle ve durum özetini bekle
        scheduleRepository.getActiveSchedules(activeSchedules -> {
            // The summary comes from a repository query, and its result is moved onto the main
            // thread before the views are touched.
            if (isAdded() && getActivity() != null) {
                getActivity().runOnUiThread(() -> updateStatusSummary(activeSchedules));
            }
        });
    }

    @Override
    public void onDeleteClick(ScheduleModel schedule, int position) {
        // Asks for confirmation in a custom transparent dialog; the schedule is removed only when
        // Delete is pressed.
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_delete_confirmation, null);

        MaterialButton btnCancel = dialogView.findViewById(R.id.btnCancel);
        MaterialButton btnDelete = dialogView.findViewById(R.id.btnDelete);

        // Dialog builder oluşturma
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext(), R.style.TransparentDialog);

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Buton tıklama işlemleri
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        btnDelete.setOnClickListener(v -> {
            // Alarm iptal işlemleri
            if (!schedule.getStartTime().equals("-")) {
                // Alarms are cancelled only for sides that have a time, because this class
                // schedules none for a "-" side.
                new StartHotspotAlarm(getContext()).cancelAlarmHotspotOn(getContext(), schedule.getId());
            }
            if (!schedule.getEndTime().equals("-")) {
                new StartHotspotAlarm(getContext()).cancelAlarmHotspotOff(getContext(), schedule.getId());
            }

            // Listeyi güncelleme
            List<ScheduleModel> schedules = adapter.getSchedules();
            // Removal is by adapter position, so position must still match the list when Delete is
            // pressed. The list is then set back on the adapter, the row is deleted from storage,
            // and the summary is recomputed from the remaining entries.
            schedules.remove(position);
            adapter.setSchedules(schedules);
            checkEmptyState(schedules);
            scheduleRepository.deleteSchedule(schedule);
            List<ScheduleModel> activeSchedules = new ArrayList<>();
            for (ScheduleModel s : schedules) {
                if (s.isActive()) activeSchedules.add(s);
            }
            updateStatusSummary(activeSchedules);

            Toast.makeText(getContext(), getString(R.string.alarm_deleted), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        });

        dialog.show();

        // Dialog boyutlandırma
        if (dialog.getWindow() != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Width is 85% of the screen width; for example, 1080 px gives 918 px.
            int dialogWidth = (int) (displayMetrics.widthPixels * 0.85);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = dialogWidth;
            dialog.getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The top system-bar inset becomes the header's top padding and the bottom inset becomes
        // the root's bottom padding. The root's top padding is zeroed so the status-bar space is
        // not added twice.
        ConstraintLayout rootLayout = view.findViewById(R.id.scheduler_root_layout);
        LinearLayout headerLayout = view.findViewById(R.id.layoutHeader);

        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (v, insets) -> {
            Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            headerLayout.setPadding(headerLayout.getPaddingLeft(), systemBarsInsets.top, headerLayout.getPaddingRight(), headerLayout.getPaddingBottom());
            rootLayout.setPadding(rootLayout.getPaddingLeft(), 0, rootLayout.getPaddingRight(), systemBarsInsets.bottom);
            // The insets are returned unconsumed, so child views can still read them.
            return insets;
        });

        // Empty state description için justify text
        TextView description = view.findViewById(R.id.tvEmptyStateDescription);
        if (description != null) {
            description.setJustificationMode(android.text.Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }

    private void checkEmptyState(List<ScheduleModel> schedules) {
        Log.d(TAG, "checkEmptyState called, schedules size: " + (schedules != null ? schedules.size() : "null"));

        // Asynchronous loads can finish after the view is gone, so this returns without effect
        // when detached or without a view. A null or empty list hides the list and shows the empty
        // state; any other list does the reverse.
        if (!isAdded() || getView() == null) return;

        View emptyStateView = getView().findViewById(R.id.emptyStateView);
        RecyclerView rvSchedules = getView().findViewById(R.id.rvSchedules);

        Log.d(TAG, "Views found - emptyStateView: " + (emptyStateView != null) +
                ", recyclerView: " + (rvSchedules != null));

        if (schedules == null || schedules.isEmpty()) {
            Log.d(TAG, "Showing empty state");
            if (rvSchedules != null) {
                rvSchedules.setVisibility(View.GONE);
                Log.d(TAG, "RecyclerView visibility = GONE");
            }
            if (emptyStateView != null) {
                emptyStateView.setVisibility(View.VISIBLE);
                Log.d(TAG, "EmptyStateView visibility = VISIBLE");
            }
        } else {
            Log.d(TAG, "Hiding empty state");
            if (rvSchedules != null) {
                rvSchedules.setVisibility(View.VISIBLE);
                Log.d(TAG, "RecyclerView visibility = VISIBLE");
            }
            if (emptyStateView != null) {
                emptyStateView.setVisibility(View.GONE);
                Log.d(TAG, "EmptyStateView visibility = GONE");
            }
        }
    }

    @Override
    public void onScheduleNameChanged(ScheduleModel schedule, int position, String newName) {
        Log.d(TAG, "onScheduleNameChanged: " + newName);

        // Update in database - bu güncel kalmalı
        new Thread(() -> {
            // newName is only logged. The write stores whatever the schedule object already holds,
            // it runs on a background thread, and failures are only logged.
            try {
                scheduleRepository.updateSchedule(schedule);
                Log.d(TAG, "Schedule name updated in database: " + newName);
            } catch (Exception e) {
                Log.e(TAG, "Error updating schedule name", e);
            }
        }).start();
    }


    /**
     * Toggles one day in the stored day list, writes the result back to the schedule and persists
     * it, then refreshes the cards and the summary on the main thread. Blank entries left by stray
     * commas are dropped while parsing.
     */
    private void updateScheduleDays(ScheduleModel schedule, String day) {
        String mevcutGunler = schedule.getSelectedDays();

        // Mevcut günleri Set'e al
        Set<String> yeniGunSet = new HashSet<>();
        if (mevcutGunler != null && !mevcutGunler.trim().isEmpty()) {
            for (String gun : mevcutGunler.split(",")) {
                if (gun != null && !gun.trim().isEmpty()) {
                    yeniGunSet.add(gun);
                }
            }
        }

        // Güncellemeden önceki günleri sakla
        String eskiGunStringi = mevcutGunler;

        // Günü ekle veya çıkar
        if (yeniGunSet.contains(day)) {
            // A day already present is removed, otherwise it is added; for example, "2,4" with "4"
            // becomes "2".
            yeniGunSet.remove(day);
        } else {
            yeniGunSet.add(day);
        }

        // Set'i string'e çevir
        String yeniGunlerString = TextUtils.join(",", yeniGunSet);

        // Günler değiştiyse log ekle
        if (!eskiGunStringi.equals(yeniGunlerString)) {
            Log.d(TAG, "Gün değişikliği algılandı - ID: " + schedule.getId() +
                    ", Eski: " + eskiGunStringi +
                    ", Yeni: " + yeniGunlerString);

            // Only the log message depends on this size comparison.
            if (yeniGunSet.size() > eskiGunStringi.split(",").length) {
                Log.d(TAG, "Yeni gün eklendi - ID: " + schedule.getId());
            } else {
                Log.d(TAG, "Gün çıkarıldı - ID: " + schedule.getId());
            }
        }

        schedule.setSelectedDays(yeniGunlerString);

// Günler boş ise createdDate'i sıfırla, değilse yeni tarih ekle
        if (yeniGunlerString.isEmpty()) {
            // An empty day list marks a one-time schedule, so createdDate goes to 0; any non-empty
            // list stamps the current time.
            schedule.setCreatedDate(0);
            Log.d(TAG, "Gün seçimi kaldırıldı, createdDate sıfırlandı: ID=" + schedule.getId());
        } else {
            schedule.setCreatedDate(System.currentTimeMillis());
            Log.d(TAG, "Gün seçimi eklendi, createdDate güncellendi: " + new java.util.Date(schedule.getCreatedDate()));
        }
        // After storage confirms, all cards are redrawn and the summary is rebuilt from a fresh
        // query of active schedules.
        scheduleRepository.updateSchedule(schedule, () -> {
            if (isAdded() && getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    Toast.makeText(getContext(), getString(R.string.days_saved), Toast.LENGTH_SHORT).show();
                    adapter.notifyDataSetChanged();
                    scheduleRepository.getActiveSchedules(activeSchedules -> updateStatusSummary(activeSchedules));
                });
            }
        });
    }


    /**
     * Expects "HH:mm", so "07:45" gives 7. A "-" would throw NumberFormatException, which is why
     * callers check for "-" first.
     */
    private int getHourFromTime(String timeString) {
        String[] parts = timeString.split(":");
        return Integer.parseInt(parts[0]);
    }

    /**
     * Parses the same way as getHourFromTime but takes the part after the colon, so "07:45" gives
     * 45.
     */
    private int getMinuteFromTime(String timeString) {
        String[] parts = timeString.split(":");
        return Integer.parseInt(parts[1]);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 2 are handled alike, and requestAlarmPermission uses 1. A positive result
        // resumes a parked new schedule only if the subscription is active; otherwise the parked
        // copy is dropped. Any other result shows the denial dialog and drops the copy as well.
        if (requestCode == 1 || requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                if (tempSchedule != null && isWaitingForUserAction) {
                    if (subscriptionManager.isAllFeaturesActive()) {
                        continueScheduleSave();
                    } else {
                        tempSchedule = null;
                        isWaitingForUserAction = false;
                    }
                }
            } else {
                showPermissionDeniedDialog();
                tempSchedule = null;
                isWaitingForUserAction = false;
                Toast.makeText(getContext(), getString(R.string.alarm_permission_denied), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showPermissionDeniedDialog() {
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.permission_denied_title)
                .setMessage(R.string.permission_denied_message)
                .setPositiveButton(R.string.dialog_iki_ok, null)
                .show();
    }

    private void showTimePicker(boolean isStartTime, ScheduleModel schedule) {
        showCardTimePickerDialog(schedule);
    }

    /**
     * Returns without effect when detached; the OK button only closes the dialog.
     */
    private void showNoDaysSelectedDialog() {
        if (getContext() == null) return;

        new MaterialAlertDialogBuilder(getContext())
                .setTitle(R.string.warning)
                .setMessage(R.string.no_days_selected_message)
                .setPositiveButton(R.string.dialog_button_ok, (dialog, which) -> {
                    // Kullanıcı modalı kapattıktan sonra hiçbir işlem yapmaya gerek yok.
                })
                .show();
    }

    /**
     * Counts the active entries of the given list and finds the earliest next trigger from now
     * across their start and end times. The header then shows the count and the action, a day
     * label and the time of that trigger, all worded through string resources.
     */
    private void updateStatusSummary(List<ScheduleModel> schedules) {
        // Mevcut zaman bilgilerini al
        Calendar now = Calendar.getInstance();
        ScheduleModel nextActiveSchedule = null;
        // Long.MAX_VALUE means no candidate yet, so the first time found always replaces it, since
        // findNextOccurrence never returns null.
        long nextTriggerTime = Long.MAX_VALUE;
        String nextActionType = null;
        int activeCount = 0;

        // Aktif tarifelerde gez ve en yakın zamanı bul
        for (ScheduleModel schedule : schedules) {
            if (schedule.isActive()) {
                activeCount++;

                // Başlangıç zamanı kontrolü
                if (!schedule.getStartTime().equals("-")) {
                    String[] parts = schedule.getStartTime().split(":");
                    int hour = Integer.parseInt(parts[0]);
                    int minute = Integer.parseInt(parts[1]);

                    // Bir sonraki tetiklenme zamanını hesapla
                    Calendar nextTime = findNextOccurrence(now, hour, minute, schedule.getSelectedDays());
                    // The strict comparison keeps the first of equal times, so a start beats an
                    // end at the same minute and earlier list entries beat later ones.
                    if (nextTime != null && nextTime.getTimeInMillis() < nextTriggerTime) {
                        nextTriggerTime = nextTime.getTimeInMillis();
                        nextActiveSchedule = schedule;
                        nextActionType = "ON";
                    }
                }

                // Bitiş zamanı kontrolü
                if (!schedule.getEndTime().equals("-")) {
                    String[] parts = schedule.getEndTime().split(":");
                    int hour = Integer.parseInt(parts[0]);
                    int minute = Integer.parseInt(parts[1]);

                    // Bir sonraki tetiklenme zamanını hesapla
                    Calendar nextTime = findNextOccurrence(now, hour, minute, schedule.getSelectedDays());
                    if (nextTime != null && nextTime.getTimeInMillis() < nextTriggerTime) {
                        nextTriggerTime = nextTime.getTimeInMillis();
                        nextActiveSchedule = schedule;
                        nextActionType = "OFF";
                    }
                }
            }
        }

        // Aktif tarife sayısını güncelle
        if (tvActiveSchedulesCount != null) {
            if (activeCount > 0) {
                tvActiveSchedulesCount.setText(getString(R.string.active_schedules_format, activeCount));
            } else {
                tvActiveSchedulesCount.setText(R.string.no_active_schedules);
            }
        }

        // Bir sonraki zamanlamayı güncelle
        if (tvNextScheduleInfo != null) {
            // nextActiveSchedule stays null when no active schedule has a time set, and the
            // no-active text is shown instead.
            if (nextActiveSchedule != null) {
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM", Locale.getDefault());

                String actionType = nextActionType.equals("ON") ?
                        getString(R.string.action_type_on) :
                        getString(R.string.action_type_off);

                // Bugün ve yarın için tarihleri hazırla
                Calendar today = Calendar.getInstance();
                Calendar tomorrow = Calendar.getInstance();
                tomorrow.add(Calendar.DAY_OF_YEAR, 1);

                // Hedef günü bul
                Calendar targetDay = Calendar.getInstance();
                targetDay.setTimeInMillis(nextTriggerTime);

                // Sadece tarihleri karşılaştır - saat olmadan
                Calendar todayStart = (Calendar) today.clone();
                // Each calendar is truncated to midnight so that equality compares only dates. For
                // example, a trigger at 00:15 next day is labelled tomorrow, and one two days away
                // shows its date as "dd MMMM".
                todayStart.set(Calendar.HOUR_OF_DAY, 0);
                todayStart.set(Calendar.MINUTE, 0);
                todayStart.set(Calendar.SECOND, 0);
                todayStart.set(Calendar.MILLISECOND, 0);

                Calendar tomorrowStart = (Calendar) tomorrow.clone();
                tomorrowStart.set(Calendar.HOUR_OF_DAY, 0);
                tomorrowStart.set(Calendar.MINUTE, 0);
                tomorrowStart.set(Calendar.SECOND, 0);
                tomorrowStart.set(Calendar.MILLISECOND, 0);

                Calendar targetDayStart = (Calendar) targetDay.clone();
                targetDayStart.set(Calendar.HOUR_OF_DAY, 0);
                targetDayStart.set(Calendar.MINUTE, 0);
                targetDayStart.set(Calendar.SECOND, 0);
                targetDayStart.set(Calendar.MILLISECOND, 0);

                // Artık gün bilgisini belirt
                boolean isToday = targetDayStart.equals(todayStart);
                boolean isTomorrow = targetDayStart.equals(tomorrowStart);

                String dateText;
                String timeText = timeFormat.format(new Date(nextTriggerTime));

                if (isToday) {
                    dateText = getString(R.string.today);
                } else if (isTomorrow) {
                    dateText = getString(R.string.tomorrow);
                } else {
                    dateText = dateFormat.format(new Date(nextTriggerTime));
                }

                tvNextScheduleInfo.setText(getString(
                        R.string.next_action_format,
                        actionType, dateText, timeText));
            } else {
                tvNextScheduleInfo.setText(getString(R.string.no_active_schedules));
            }
        }
    }

    // Helper method to find the next occurrence of a time
    private Calendar findNextOccurrence(Calendar now, int hour, int minute, String selectedDays) {
        // Starts from today at the given hour and minute with zero seconds. Empty or unparsable
        // days mean a one-time schedule, which fires today if that time is still ahead and
        // otherwise tomorrow. Day entries outside 1 to 7, or that are not numbers, are skipped
        // with a log entry.
        Calendar nextTime = Calendar.getInstance();
        nextTime.set(Calendar.HOUR_OF_DAY, hour);
        nextTime.set(Calendar.MINUTE, minute);
        nextTime.set(Calendar.SECOND, 0);
        nextTime.set(Calendar.MILLISECOND, 0);

        // Gün bilgisi yoksa, tek seferlik alarm olarak kabul et
        if (selectedDays == null || selectedDays.trim().isEmpty()) {
            // Eğer bugünkü saat geçmişse yarın için ayarla, değilse bugün için ayarla
            if (nextTime.before(now)) {
                nextTime.add(Calendar.DAY_OF_YEAR, 1);
                Log.d(TAG, "Tek seferlik alarm için zaman geçmiş, yarın için ayarlandı");
            }
            return nextTime;
        }

        // Günleri tarihe çevir
        List<Integer> daysList = new ArrayList<>();
        String[] days = selectedDays.split(",");
        for (String day : days) {
            if (day != null && !day.trim().isEmpty()) {
                try {
                    int dayNum = Integer.parseInt(day.trim());
                    // Sadece geçerli gün numaralarını ekle
                    if (dayNum >= 1 && dayNum <= 7) {
                        daysList.add(dayNum);
                    } else {
                        Log.w(TAG, "Geçersiz gün numarası: " + dayNum);
                    }
                } catch (NumberFormatException e) {
                    Log.e(TAG, "Error parsing day: " + day, e);
                }
            }
        }

        // Hiç geçerli gün yoksa tek seferlik alarm olarak işle
        if (daysList.isEmpty()) {
            // Eğer bugünkü saat geçmişse yarın için ayarla, değilse bugün için ayarla
            if (nextTime.before(now)) {
                nextTime.add(Calendar.DAY_OF_YEAR, 1);
                Log.d(TAG, "Geçerli gün bulunamadı, tek seferlik alarm olarak yarın için ayarlandı");
            }
            return nextTime;
        }

        // Günleri sıralı hale getir
        Collections.sort(daysList);

        // Şu anki gün (1: Pazartesi, 7: Pazar)
        int currentDayOfWeek = now.get(Calendar.DAY_OF_WEEK) == 1 ? 7 : now.get(Calendar.DAY_OF_WEEK) - 1;

        // Bugün uygun bir gün ve saat henüz geçmemişse bugünü kullan
        if (daysList.contains(currentDayOfWeek) && nextTime.after(now)) {
            // Calendar's Sunday (1) is mapped to 7 and the other days shift down by one, so Monday
            // is 1. Today is used only if it is a chosen day and the time is still ahead.
            return nextTime;
        }

        // Bir sonraki uygun günü bul
        // Önce bu haftanın kalan günlerini kontrol et
        Integer nextDay = null;
        // Looks for the first chosen day later this week, else wraps to the earliest chosen day
        // next week. Example at Wednesday (3) 10:00 for an 08:00 schedule: days "1,5" give Friday,
        // 2 days ahead, while days "1,2" give 7 - 3 + 1 = 5 days to Monday. A single chosen day
        // equal to today, once its time has passed, lands 7 days ahead.
        for (Integer day : daysList) {
            if (day > currentDayOfWeek) {
                nextDay = day;
                break;
            }
        }

        if (nextDay != null) {
            // Bu hafta içinde bir sonraki güne git
            int daysToAdd = nextDay - currentDayOfWeek;
            nextTime.add(Calendar.DAY_OF_YEAR, daysToAdd);
        } else {
            // Bu hafta içinde günümüz yok, gelecek haftanın ilk günü seçilecek
            nextDay = daysList.get(0);
            int daysToAdd = 7 - currentDayOfWeek + nextDay;
            nextTime.add(Calendar.DAY_OF_YEAR, daysToAdd);
        }

        return nextTime;
    }

    /**
     * Opens the card of the given schedule after a save. The work is posted to the RecyclerView so
     * it runs after the pending adapter update, and it finds the schedule by id rather than
     * position because the list may have been replaced. Clearing the manual-collapse flag makes
     * the rebind show the card open. After scrolling, a further 100 ms gives the holder time to be
     * bound before expandView; if it is still unbound, only a warning is logged.
     */
    private void expandCardViewAfterTimeSet(ScheduleModel schedule) {
        // UI güncellemesi için post kullanıyoruz
        rvSchedules.post(() -> {
            List<ScheduleModel> schedules = adapter.getSchedules();
            int position = -1;

            // Pozisyonu bul
            for (int i = 0; i < schedules.size(); i++) {
                if (schedules.get(i).getId() == schedule.getId()) {
                    position = i;
                    break;
                }
            }

            if (position == -1) {
                Log.w(TAG, "expandCardViewAfterTimeSet: Schedule bulunamadı, ID: " + schedule.getId());
                return;
            }

            // Bu schedule için manuel daralmayı kapat
            adapter.setManuallyCollapsed(schedule.getId(), false);

            // RecyclerView'ı güncelle
            adapter.notifyItemChanged(position);

            // Kartın görünür olduğundan emin ol
            rvSchedules.scrollToPosition(position);

            // ViewHolder'ını al ve genişlet
            final int finalPosition = position;
            rvSchedules.postDelayed(() -> {
                RecyclerView.ViewHolder holder = rvSchedules.findViewHolderForAdapterPosition(finalPosition);
                if (holder instanceof ScheduleAdapter.ScheduleViewHolder) {
                    ((ScheduleAdapter.ScheduleViewHolder) holder).expandView();
                    Log.d(TAG, "expandCardViewAfterTimeSet: Kart genişletildi, pozisyon: " + finalPosition);
                } else {
                    Log.w(TAG, "expandCardViewAfterTimeSet: ViewHolder bulunamadı, pozisyon: " + finalPosition);
                }
            }, 100);
        });
    }


    /**
     * Edits the times of an existing schedule in place. The pickers and clear buttons write
     * straight into the passed model, so cancelling the dialog does not roll them back, and
     * clearing a time also cancels that alarm at once. Save then activates the schedule, stores it
     * and schedules its alarms.
     */
    private void showCardTimePickerDialog(ScheduleModel schedule) {
        // Dialog view
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_card_time_picker_iki, null);

        // UI Components
        TextView tvStartTimeValue = dialogView.findViewById(R.id.tvStartTimeValue);
        TextView tvEndTimeValue = dialogView.findViewById(R.id.tvEndTimeValue);
        MaterialButton btnStartTime = dialogView.findViewById(R.id.btnStartTime);
        MaterialButton btnEndTime = dialogView.findViewById(R.id.btnEndTime);
        MaterialButton btnSave = dialogView.findViewById(R.id.btnSave);
        MaterialButton btnCancel = dialogView.findViewById(R.id.btnCancel);
        ImageButton btnClearStartTime = dialogView.findViewById(R.id.btnClearStartTime);
        ImageButton btnClearEndTime = dialogView.findViewById(R.id.btnClearEndTime);

        // Mevcut değerleri ayarla
        if (!schedule.getStartTime().equals("-")) {
            // A "-" time keeps the layout's placeholder text and hides that side's clear button.
            tvStartTimeValue.setText(schedule.getStartTime());
            btnClearStartTime.setVisibility(View.VISIBLE);
        } else {
            // Başlangıç saat boşşa, sadece temizle butonunu gizle
            btnClearStartTime.setVisibility(View.GONE);
        }

        if (!schedule.getEndTime().equals("-")) {
            tvEndTimeValue.setText(schedule.getEndTime());
            btnClearEndTime.setVisibility(View.VISIBLE);
        } else {
            // Bitiş saat boşşa, sadece temizle butonunu gizle
            btnClearEndTime.setVisibility(View.GONE);
        }

        // Dialog builder oluşturma
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext(), R.style.TransparentDialog);

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        // Arka planı şeffaf yapıyoruz
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Temizle butonları için listener'lar
        btnClearStartTime.setOnClickListener(v -> {
            // Başlangıç saatini sıfırla
            tvStartTimeValue.setText("--:--");

            // Başlangıç saati ayarlıysa alarmı iptal et
            if (!schedule.getStartTime().equals("-")) {
                // Başlamış alarmı iptal et
                StartHotspotAlarm alarm = new StartHotspotAlarm(getContext());
                // The alarm is cancelled only when a time was set; in either case the model's time
                // then becomes "-".
                alarm.cancelAlarmHotspotOn(getContext(), schedule.getId());
                Log.d(TAG, "Başlangıç alarmı iptal edildi: " + schedule.getId());
                Toast.makeText(getContext(), getString(R.string.times_cleared), Toast.LENGTH_SHORT).show();
            }

            // Başlangıç saatini "-" olarak işaretle
            schedule.setStartTime("-");
            btnClearStartTime.setVisibility(View.GONE);
        });

        btnClearEndTime.setOnClickListener(v -> {
            // Bitiş saatini sıfırla
            tvEndTimeValue.setText("--:--");

            // Bitiş saati ayarlıysa alarmı iptal et
            if (!schedule.getEndTime().equals("-")) {
                // Başlamış alarmı iptal et
                StartHotspotAlarm alarm = new StartHotspotAlarm(getContext());
                alarm.cancelAlarmHotspotOff(getContext(), schedule.getId());
                Log.d(TAG, "Bitiş alarmı iptal edildi: " + schedule.getId());
                Toast.makeText(getContext(), getString(R.string.end_time_cleared), Toast.LENGTH_SHORT).show();
            }

            // Bitiş saatini "-" olarak işaretle
            schedule.setEndTime("-");
            btnClearEndTime.setVisibility(View.GONE);
        });

        // Listeners
        btnStartTime.setOnClickListener(v -> {
            // The start picker opens at the current time, or at the stored start time when one
            // exists.
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int minute = Calendar.getInstance().get(Calendar.MINUTE);

            if (!schedule.getStartTime().equals("-")) {
                String[] parts = schedule.getStartTime().split(":");
                hour = Integer.parseInt(parts[0]);
                minute = Integer.parseInt(parts[1]);
            }

            MaterialTimePicker picker = new MaterialTimePicker.Builder()
                    .setTimeFormat(TimeFormat.CLOCK_24H)
                    .setHour(hour)
                    .setMinute(minute)
                    .setTitleText(getString(R.string.hotspot_time_on_timer_title))
                    .build();

            picker.addOnPositiveButtonClickListener(v2 -> {
                String time = String.format(Locale.getDefault(), "%02d:%02d",
                        picker.getHour(), picker.getMinute());
                tvStartTimeValue.setText(time);
                btnClearStartTime.setVisibility(View.VISIBLE);
                schedule.setStartTime(time);
                // The picked hour and minute are also kept in preferences under HOTSPOT_ON_HOUR
                // and HOTSPOT_ON_MINUTE.
                pm.editInt(Constants.HOTSPOT_ON_HOUR, picker.getHour());
                pm.editInt(Constants.HOTSPOT_ON_MINUTE, picker.getMinute());
            });

            // show() is skipped once state is saved, because a fragment transaction at that point
            // throws; the click then does nothing.
            if (isAdded() && getChildFragmentManager() != null && !getChildFragmentManager().isStateSaved()) {
                picker.show(getChildFragmentManager(), "start_time_picker");
            }
        });

        btnEndTime.setOnClickListener(v -> {
            // The end picker defaults to one hour after a set start, keeping its minute, so 23:30
            // gives 00:30 through the modulo. Failing that it uses the stored end time, and
            // failing that one hour after now.
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int minute = Calendar.getInstance().get(Calendar.MINUTE);

            // Eğer başlangıç saati seçilmişse, onun 1 saat sonrasını varsayılan değer olarak ayarla
            if (!schedule.getStartTime().equals("-")) {
                String[] startParts = schedule.getStartTime().split(":");
                int startHour = Integer.parseInt(startParts[0]);
                minute = Integer.parseInt(startParts[1]);
                // 1 saat sonrasını al (24 saatlik formatta güvenli şekilde)
                hour = (startHour + 1) % 24;
            } else if (!schedule.getEndTime().equals("-")) {
                String[] parts = schedule.getEndTime().split(":");
                hour = Integer.parseInt(parts[0]);
                minute = Integer.parseInt(parts[1]);
            } else {
                // Varsayılan olarak mevcut saatin 1 saat sonrasını ayarla
                hour = (hour + 1) % 24;
            }

            MaterialTimePicker picker = new MaterialTimePicker.Builder()
                    .setTimeFormat(TimeFormat.CLOCK_24H)
                    .setHour(hour)
                    .setMinute(minute)
                    .setTitleText(getString(R.string.hotspot_time_off_timer_title))
                    .build();

            picker.addOnPositiveButtonClickListener(v2 -> {
                String time = String.format(Locale.getDefault(), "%02d:%02d",
                        picker.getHour(), picker.getMinute());
                tvEndTimeValue.setText(time);
                schedule.setEndTime(time);
                pm.editInt(Constants.HOTSPOT_OFF_HOUR, picker.getHour());
                pm.editInt(Constants.HOTSPOT_OFF_MINUTE, picker.getMinute());
            });

            if (isAdded() && getChildFragmentManager() != null && !getChildFragmentManager().isStateSaved()) {
                picker.show(getChildFragmentManager(), "end_time_picker");
            }
        });

        // Kaydet butonu
        btnSave.setOnClickListener(v -> {
            // Save checks, in order, the subscription, that at least one time is set, validation,
            // and then the exact-alarm permission. A missing permission closes the dialog after
            // requesting it; the edited times stay in the model but are neither stored nor
            // scheduled.
            if (!subscriptionManager.isAllFeaturesActive()) {
                showSubscriptionDialog();
                return;
            }

            // Saat kontrolü yap
            if (schedule.getStartTime().equals("-") && schedule.getEndTime().equals("-")) {
                if (isAdded() && getContext() != null) {
                    Toast.makeText(getContext(), getString(R.string.select_at_least_one_time), Toast.LENGTH_SHORT).show();
                }
                return;
            }

            // Zamanları doğrula
            if (!validateScheduleTimes(schedule)) {
                return; // Hata varsa kaydetme
            }

            // Alarm izni kontrolü
            if (!AlarmPermissionUtil.hasScheduleExactAlarmPermission(getContext())) {
                requestAlarmPermission();
                dialog.dismiss();
                return;
            }

            // Aktifleştir ve collapse durumunu resetle
            schedule.setActive(true);
            // Activation and the collapse reset happen before storage, so the stored row is active
            // and the card reopens when it is rebound.
            adapter.setManuallyCollapsed(schedule.getId(), false);

            // Veritabanını güncelle
            scheduleRepository.updateSchedule(schedule, () -> {
                if (isAdded() && getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        // Alarmları planla
                        StartHotspotAlarm alarm = new StartHotspotAlarm(getContext());
                        // Alarms are scheduled only after storage confirms, on the main thread,
                        // and only for the sides that have a time.
                        if (!schedule.getStartTime().equals("-")) {
                            Log.d(TAG, "Başlangıç saati güncellendi - ID: " + schedule.getId() +
                                    ", Yeni saat: " + schedule.getStartTime());
                            alarm.scheduleHotspotOn(getContext(),
                                    getHourFromTime(schedule.getStartTime()),
                                    getMinuteFromTime(schedule.getStartTime()),
                                    schedule.getSelectedDays(),
                                    schedule.getId());
                        }
                        if (!schedule.getEndTime().equals("-")) {
                            Log.d(TAG, "Bitiş saati güncellendi - ID: " + schedule.getId() +
                                    ", Yeni saat: " + schedule.getEndTime());
                            alarm.scheduleHotspotOff(getContext(),
                                    getHourFromTime(schedule.getEndTime()),
                                    getMinuteFromTime(schedule.getEndTime()),
                                    schedule.getSelectedDays(),
                                    schedule.getId());
                        }

                        // Adapter'ı güncelle
                        adapter.notifyDataSetChanged();

                        // ÖNEMLİ: Kartı genişlet
                        expandCardViewAfterTimeSet(schedule);

                        // Durum özetini güncelle
                        scheduleRepository.getActiveSchedules(activeSchedules -> {
                            if (isAdded()) {
                                getActivity().runOnUiThread(() -> updateStatusSummary(activeSchedules));
                            }
                        });

                        dialog.dismiss();
                    });
                }
            });
        });


        btnCancel.setOnClickListener(v -> dialog.dismiss());

        dialog.show();

        // Dialog boyutunu ayarla
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            // The window is widened to the full screen width after it is shown.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(lp);
        }
    }

    /**
     * Uses the same layout as the edit dialog but for a schedule not yet stored, and its clear
     * buttons are not wired. Save validates before it checks the subscription, and it parks a copy
     * in tempSchedule when the paywall or the permission must come first. Otherwise it inserts the
     * schedule, then adds it to the list, schedules its alarms and opens its card once the new id
     * is known.
     */
    private void showNewScheduleDialog(ScheduleModel schedule) {
        // Dialog view
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_card_time_picker_iki, null);

        // UI Components
        TextView tvStartTimeValue = dialogView.findViewById(R.id.tvStartTimeValue);
        TextView tvEndTimeValue = dialogView.findViewById(R.id.tvEndTimeValue);
        MaterialButton btnStartTime = dialogView.findViewById(R.id.btnStartTime);
        MaterialButton btnEndTime = dialogView.findViewById(R.id.btnEndTime);
        MaterialButton btnSave = dialogView.findViewById(R.id.btnSave);
        MaterialButton btnCancel = dialogView.findViewById(R.id.btnCancel);

        // Dialog builder oluşturma
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext(), R.style.TransparentDialog);

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        // Arka planı şeffaf yapıyoruz
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Listeners
        btnStartTime.setOnClickListener(v -> {
            // The start picker defaults to the current time; the end picker defaults to an hour
            // later, or to an hour after a chosen start with the same minute.
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int minute = Calendar.getInstance().get(Calendar.MINUTE);

            MaterialTimePicker picker = new MaterialTimePicker.Builder()
                    .setTimeFormat(TimeFormat.CLOCK_24H)
                    .setHour(hour)
                    .setMinute(minute)
                    .setTitleText(getString(R.string.hotspot_time_on_timer_title))
                    .build();

            picker.addOnPositiveButtonClickListener(v2 -> {
                String time = String.format(Locale.getDefault(), "%02d:%02d",
                        picker.getHour(), picker.getMinute());
                tvStartTimeValue.setText(time);
                schedule.setStartTime(time);
                pm.editInt(Constants.HOTSPOT_ON_HOUR, picker.getHour());
                pm.editInt(Constants.HOTSPOT_ON_MINUTE, picker.getMinute());
            });

            if (isAdded() && getChildFragmentManager() != null && !getChildFragmentManager().isStateSaved()) {
                picker.show(getChildFragmentManager(), "start_time_picker");
            }
        });

        btnEndTime.setOnClickListener(v -> {
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int minute = Calendar.getInstance().get(Calendar.MINUTE);

            // Eğer başlangıç saati seçilmişse, onun 1 saat sonrasını varsayılan değer olarak ayarla
            if (!schedule.getStartTime().equals("-")) {
                String[] startParts = schedule.getStartTime().split(":");
                int startHour = Integer.parseInt(startParts[0]);
                int startMinute = Integer.parseInt(startParts[1]);
                // 1 saat sonrasını al (24 saatlik formatta güvenli şekilde)
                hour = (startHour + 1) % 24;
                minute = startMinute;
            } else {
                // Varsayılan olarak mevcut saatin 1 saat sonrasını ayarla
                hour = (hour + 1) % 24;
            }

            MaterialTimePicker picker = new MaterialTimePicker.Builder()
                    .setTimeFormat(TimeFormat.CLOCK_24H)
                    .setHour(hour)
                    .setMinute(minute)
                    .setTitleText(getString(R.string.hotspot_time_off_timer_title))
                    .build();

            picker.addOnPositiveButtonClickListener(v2 -> {
                String time = String.format(Locale.getDefault(), "%02d:%02d",
                        picker.getHour(), picker.getMinute());
                tvEndTimeValue.setText(time);
                schedule.setEndTime(time);
                pm.editInt(Constants.HOTSPOT_OFF_HOUR, picker.getHour());
                pm.editInt(Constants.HOTSPOT_OFF_MINUTE, picker.getMinute());
            });

            if (isAdded() && getChildFragmentManager() != null && !getChildFragmentManager().isStateSaved()) {
                picker.show(getChildFragmentManager(), "end_time_picker");
            }
        });

        btnSave.setOnClickListener(v -> {
            // Saat seçilmiş mi kontrol et
            if (schedule.getStartTime().equals("-") && schedule.getEndTime().equals("-")) {
                Toast.makeText(getContext(), getString(R.string.select_at_least_one_time), Toast.LENGTH_SHORT).show();
                return;
            }

            // Saat doğrulaması
            if (!validateScheduleTimes(schedule)) {
                return;
            }

            // Abonelik kontrolü
            if (!subscriptionManager.isAllFeaturesActive()) {
                // Tarife verilerini sakla ve abonelik ekranını göster
                tempSchedule = new ScheduleModel();
                // Only the times, days and createdDate are copied. Since the dialog closes, the
                // input survives only in this copy until continueScheduleSave runs from the
                // subscription observer.
                tempSchedule.setStartTime(schedule.getStartTime());
                tempSchedule.setEndTime(schedule.getEndTime());
                tempSchedule.setSelectedDays(schedule.getSelectedDays());
                tempSchedule.setCreatedDate(System.currentTimeMillis());
                isWaitingForUserAction = true;

                dialog.dismiss();
                showSubscriptionDialog();
                return;
            }

            // Alarm izni kontrolü
            if (!AlarmPermissionUtil.hasScheduleExactAlarmPermission(getContext())) {
                // Verileri sakla ve izin iste
                tempSchedule = new ScheduleModel();
                // The permission path parks the same copy, and onActivityResult resumes the save
                // when the permission screen returns OK.
                tempSchedule.setStartTime(schedule.getStartTime());
                tempSchedule.setEndTime(schedule.getEndTime());
                tempSchedule.setSelectedDays(schedule.getSelectedDays());
                tempSchedule.setCreatedDate(System.currentTimeMillis());
                isWaitingForUserAction = true;

                dialog.dismiss();
                Toast.makeText(getContext(), getString(R.string.alarm_permission_required), Toast.LENGTH_SHORT).show();
                requestAlarmPermission();
                return;
            }

            // Zamanlama ekle
            schedule.setCreatedDate(System.currentTimeMillis());
            Log.d(TAG, "createdDate ayarlandı: " + new java.util.Date(schedule.getCreatedDate()));
            schedule.setActive(true);
            // The id comes from the insert. It is set before the list is updated and before alarms
            // are scheduled, because both scheduling calls receive schedule.getId().
            scheduleRepository.insertSchedule(schedule, newId -> {
                if (isAdded() && getActivity() != null) {
                    schedule.setId(newId);
                    getActivity().runOnUiThread(() -> {
                        // The list returned by the adapter gets the new entry and is set back;
                        // checkDuplicateAlarms and checkAndWarnTimeConflicts later read the
                        // adapter's list.
                        List<ScheduleModel> updatedSchedules = adapter.getSchedules();
                        updatedSchedules.add(schedule);
                        adapter.setSchedules(updatedSchedules);

                        // Boş durum kontrolü
                        checkEmptyState(updatedSchedules);

                        Log.d(TAG, "Yeni alarm eklendi, ID: " + newId);
                        StartHotspotAlarm alarm = new StartHotspotAlarm(getContext());
                        if (!schedule.getStartTime().equals("-")) {
                            alarm.scheduleHotspotOn(getContext(),
                                    getHourFromTime(schedule.getStartTime()),
                                    getMinuteFromTime(schedule.getStartTime()),
                                    schedule.getSelectedDays(),
                                    schedule.getId());
                        }
                        if (!schedule.getEndTime().equals("-")) {
                            alarm.scheduleHotspotOff(getContext(),
                                    getHourFromTime(schedule.getEndTime()),
                                    getMinuteFromTime(schedule.getEndTime()),
                                    schedule.getSelectedDays(),
                                    schedule.getId());
                        }

                        List<ScheduleModel> activeSchedules = new ArrayList<>();
                        for (ScheduleModel s : updatedSchedules) {
                            if (s.isActive()) {
                                activeSchedules.add(s);
                            }
                        }
                        updateStatusSummary(activeSchedules);

                        Toast.makeText(getContext(), getString(R.string.alarm_added_success), Toast.LENGTH_SHORT).show();
                        // The new entry is last, so its index is size - 1; with three older
                        // schedules it is 3.
                        int position = updatedSchedules.size() - 1;
                        rvSchedules.smoothScrollToPosition(position);

                        // ÖNEMLİ: Yeni eklenen saat için kart genişlet
                        expandCardViewAfterTimeSet(schedule);

                        dialog.dismiss();
                    });
                }
            });
        });

        btnCancel.setOnClickListener(v -> {
            Log.d(TAG, "Yeni alarm ekleme işlemi iptal edildi");
            dialog.dismiss();
        });

        dialog.show();

        // Dialog boyutunu ayarla
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(lp);
        }
    }

    /**
     * Turns every active schedule off when the user has no subscription: both alarms are
     * cancelled, the row is stored as inactive, and the full list, changed or not, replaces the
     * adapter's. The UI step runs only if something was disabled, and the expired toast is shown
     * at most once per fragment instance.
     */
    private void disableActiveSchedulesForNonSubscribers() {
        Log.d(TAG, "disableActiveSchedulesForNonSubscribers çalıştı");

        // Tüm zamanlamaları getirip, aktif olanları kontrol et
        scheduleRepository.getAllSchedules(allSchedules -> {
            boolean anyActiveDisabled = false;
            List<ScheduleModel> updatedList = new ArrayList<>();

            for (ScheduleModel schedule : allSchedules) {
                if (schedule.isActive()) {
                    Log.d(TAG, "Devre dışı bırakılıyor: " + schedule.getId());

                    // Alarmları iptal et
                    StartHotspotAlarm alarm = new StartHotspotAlarm(getContext());
                    if (!schedule.getStartTime().equals("-")) {
                        alarm.cancelAlarmHotspotOn(getContext(), schedule.getId());
                    }
                    if (!schedule.getEndTime().equals("-")) {
                        alarm.cancelAlarmHotspotOff(getContext(), schedule.getId());
                    }

                    // Veritabanında güncelle
                    schedule.setActive(false);
                    // This uses the one-argument update, which takes no completion callback.
                    scheduleRepository.updateSchedule(schedule);
                    anyActiveDisabled = true;
                }
                updatedList.add(schedule);
            }

            // UI güncellemesi için ana thread'de çalış
            if (anyActiveDisabled && isAdded() && getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    // Adapter'ı güncelle
                    adapter.setSchedules(updatedList);

                    // Özet bilgilerini güncelle (artık aktif zamanlama yok)
                    updateStatusSummary(new ArrayList<>());

                    if (!hasShownDisableToast) {
                        Toast.makeText(getContext(),
                                getString(R.string.subscription_expired),
                                Toast.LENGTH_LONG).show();
                        hasShownDisableToast = true;
                    }

                    Log.d(TAG, "UI güncellendi, " + updatedList.size() + " alarm devre dışı");
                });
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: Başladı");
        Log.d(TAG, "tempSchedule null mu? " + (tempSchedule == null));
        Log.d(TAG, "isWaitingForUserAction: " + isWaitingForUserAction);
        Log.d(TAG, "Premium aktif mi? " + subscriptionManager.isAllFeaturesActive());
        // Closing broadcasts are received only while the fragment is resumed; any of these five
        // actions closes it.
        if (shutdownReceiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Constants.TURN_OFF_SWITCH);
            filter.addAction("myTimerReceiver");
            filter.addAction("myDataLimitReceiver");
            filter.addAction("mobilhotspot_idle");
            filter.addAction("mobilehotspot.WIDGET_REQUESTS_OFF");
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(shutdownReceiver, filter);
        }
        // Önce aboneliği yenile
        subscriptionManager.refreshSubscription();

        // Abonelik kontrolü
        if (!subscriptionManager.isAllFeaturesActive()) {
            // Non-subscribers have their schedules disabled, while subscribers have missing alarms
            // restored by setupAlarms.
            Log.d(TAG, "onResume: Abonelik aktif değil, zamanlamalar devre dışı bırakılıyor");
            disableActiveSchedulesForNonSubscribers();
        } else {
            Log.d(TAG, "onResume: Abonelik aktif, zamanlamalar yükleniyor");
            setupAlarms();
        }

        // The list is reloaded on every resume whichever branch ran, so edits made while paused
        // appear.
        loadSchedules();
    }

    // Helper method to check if two timestamps are in the same day
    private boolean isSameDay(long time1, long time2) {
        // Compares the calendar year and day of year in the default time zone, ignoring the time
        // of day.
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTimeInMillis(time1);
        cal2.setTimeInMillis(time2);
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs the receiver registration made in onCreate.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(scheduleUpdateReceiver);
        subscriptionManager.getSubscriptionLiveData().removeObservers(this);
    }

    /**
     * Probes for an existing alarm PendingIntent with FLAG_NO_CREATE, which returns null instead
     * of creating one. A match needs the same receiver class, action and request code, and extras
     * such as scheduleId are not compared. Request codes pair per schedule: id 5 gives 10 for on
     * and 11 for off.
     */
    private boolean isAlarmSet(Context context, long scheduleId, boolean isHotspotOn) {
        Intent intent = new Intent(context, isHotspotOn ?
                AlarmBroadcastReceiver.class : AlarmBroadcastReceiverOff.class);
        intent.setAction(isHotspotOn ?
                "com.renravia.mobilehotspot.ACTION_HOTSPOT_ON" :
                "com.renravia.mobilehotspot.ACTION_HOTSPOT_OFF");
        intent.putExtra("scheduleId", scheduleId);

        // Request code'ı doğru şekilde hesapla
        int requestCode = (int) (scheduleId * 2 + (isHotspotOn ? 0 : 1));

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);

        Log.d(TAG, "isAlarmSet: scheduleId=" + scheduleId +
                ", isHotspotOn=" + isHotspotOn +
                ", requestCode=" + requestCode +
                ", pendingIntent=" + (pendingIntent != null));

        return pendingIntent != null;
    }


    /**
     * Restores the alarms of active schedules whose PendingIntent is missing and leaves existing
     * ones as they are; onResume calls it only for subscribers.
     */
    private void setupAlarms() {
        Log.d(TAG, "setupAlarms: Başladı");
        scheduleRepository.getActiveSchedules(new ScheduleRepository.OnScheduleLoadedListener() {
            @Override
            public void onSchedulesLoaded(List<ScheduleModel> schedules) {
                Log.d(TAG, "setupAlarms: Zamanlamalar yüklendi, toplam: " + schedules.size());

                StartHotspotAlarm alarm = new StartHotspotAlarm(getContext());
                for (ScheduleModel schedule : schedules) {
                    // selectedDays normalleme
                    String normalizedDays = schedule.getSelectedDays();
                    if (normalizedDays != null) {
                        // Collapses repeated commas and strips leading and trailing ones, so
                        // ",,1,,3," becomes "1,3".
                        normalizedDays = normalizedDays
                                .replaceAll(",+", ",")   // Birden fazla virgül → tek virgül
                                .replaceAll("^,+", "")   // Başındaki virgüller
                                .replaceAll(",+$", "")   // Sonundaki virgüller
                                .trim();
                    } else {
                        normalizedDays = "";
                    }

                    long scheduleId = schedule.getId();
                    Log.d(TAG, "setupAlarms: Zamanlama kontrol ediliyor - ID=" + scheduleId + ", selectedDays=" + normalizedDays);

                    // Başlangıç alarmı - normalleme ile
                    if (!schedule.getStartTime().equals("-")) { // Direkt "-" kontrolü
                        // Only a missing on alarm is scheduled; an existing one is kept unchanged.
                        boolean alarmSet = isAlarmSet(getContext(), scheduleId, true);
                        if (!alarmSet) {
                            Log.d(TAG, "Başlangıç alarmı eksik, planlanıyor: ID=" + scheduleId);
                            alarm.scheduleHotspotOn(getContext(),
                                    getHourFromTime(schedule.getStartTime()),
                                    getMinuteFromTime(schedule.getStartTime()),
                                    normalizedDays != null ? normalizedDays.trim() : "",
                                    scheduleId);
                        } else {
                            Log.d(TAG, "Başlangıç alarmı zaten var: ID=" + scheduleId);
                        }
                    }

                    // Bitiş alarmı - normalleme ile
                    if (!schedule.getEndTime().equals("-")) { // Direkt "-" kontrolü
                        boolean alarmSet = isAlarmSet(getContext(), scheduleId, false);
                        if (!alarmSet) {
                            Log.d(TAG, "Bitiş alarmı eksik, planlanıyor: ID=" + scheduleId);
                            alarm.scheduleHotspotOff(getContext(),
                                    getHourFromTime(schedule.getEndTime()),
                                    getMinuteFromTime(schedule.getEndTime()),
                                    normalizedDays != null ? normalizedDays.trim() : "",
                                    scheduleId);
                        } else {
                            Log.d(TAG, "Bitiş alarmı zaten var: ID=" + scheduleId);
                        }
                    }
                }
            }
        });
    }

    /**
     * Completes a parked new schedule only when a copy exists, the subscription is active and
     * exact alarms are allowed; otherwise the copy is kept for a later attempt. A fresh model is
     * built from the copy and inserted, then listed and scheduled under the new id as in the
     * new-schedule dialog.
     */
    private void continueScheduleSave() {
        if (tempSchedule != null &&
                subscriptionManager.isAllFeaturesActive() &&
                AlarmPermissionUtil.hasScheduleExactAlarmPermission(getContext())) {

            ScheduleModel newSchedule = new ScheduleModel();
            newSchedule.setStartTime(tempSchedule.getStartTime());
            newSchedule.setEndTime(tempSchedule.getEndTime());
            newSchedule.setSelectedDays(tempSchedule.getSelectedDays());
            newSchedule.setActive(true);
            newSchedule.setCreatedDate(System.currentTimeMillis());

            // The insert runs asynchronously. The pending copy is cleared right after this call
            // rather than in its callback, so a second trigger from the observer or from
            // onActivityResult finds nothing to save and cannot insert twice.
            scheduleRepository.insertSchedule(newSchedule, newId -> {
                if (isAdded() && getActivity() != null) {
                    newSchedule.setId(newId);
                    getActivity().runOnUiThread(() -> {
                        // Adapter listesini güncelle
                        List<ScheduleModel> updatedSchedules = adapter.getSchedules();
                        updatedSchedules.add(newSchedule);
                        adapter.setSchedules(updatedSchedules);

                        // Boş durum kontrolü
                        checkEmptyState(updatedSchedules);

                        Log.d(TAG, "Yeni alarm eklendi, ID: " + newId);
                        StartHotspotAlarm alarm = new StartHotspotAlarm(getContext());
                        if (!newSchedule.getStartTime().equals("-")) {
                            alarm.scheduleHotspotOn(getContext(),
                                    getHourFromTime(newSchedule.getStartTime()),
                                    getMinuteFromTime(newSchedule.getStartTime()),
                                    newSchedule.getSelectedDays(),
                                    newSchedule.getId());
                        }
                        if (!newSchedule.getEndTime().equals("-")) {
                            alarm.scheduleHotspotOff(getContext(),
                                    getHourFromTime(newSchedule.getEndTime()),
                                    getMinuteFromTime(newSchedule.getEndTime()),
                                    newSchedule.getSelectedDays(),
                                    newSchedule.getId());
                        }

                        List<ScheduleModel> activeSchedules = new ArrayList<>();
                        for (ScheduleModel s : updatedSchedules) {
                            if (s.isActive()) {
                                activeSchedules.add(s);
                            }
                        }
                        updateStatusSummary(activeSchedules);
                    });
                }
            });

            // Clear the saved settings
            tempSchedule = null;
            isWaitingForUserAction = false;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
        // Receiver'ı kaldır
        if (shutdownReceiver != null) {
            try {
                // The unregister call is wrapped so that an exception here is logged instead of
                // interrupting the pause.
                LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(shutdownReceiver);
            } catch (Exception e) {
                Log.e(TAG, "Shutdown receiver kaldırma hatası: " + e.getMessage());
            }
        }
    }

    /**
     * Returns false with an error dialog when start and end are equal (for example, both "08:00")
     * or when another active schedule is a duplicate. Nearby times only produce a warning, and the
     * method still returns true.
     */
    private boolean validateScheduleTimes(ScheduleModel schedule) {
        String startTime = schedule.getStartTime();
        String endTime = schedule.getEndTime();

        // Başlangıç ve bitiş saat eşitliği kontrolü
        if (!startTime.equals("-") && !endTime.equals("-")) {
            if (startTime.equals(endTime)) {
                new MaterialAlertDialogBuilder(requireContext())
                        .setTitle(R.string.error_invalid_time_title)
                        .setMessage(R.string.error_invalid_time_message)
                        .setPositiveButton(R.string.ok_button, null)
                        .show();
                return false;
            }
        }

        // Aynı günlere ve aynı başlangıç/bitiş saatlerine sahip alarm kontrolü
        String duplicateErrorMessage = checkDuplicateAlarms(schedule);
        if (!duplicateErrorMessage.isEmpty()) {
            new MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.error_duplicate_alarm_title)
                    .setMessage(duplicateErrorMessage)
                    .setPositiveButton(R.string.ok_button, null)
                    .show();
            return false;
        }

        // Çakışan zamanları uyar
        checkAndWarnTimeConflicts(schedule);

        return true;
    }

    /**
     * Decides whether two schedules can fire on a common day. Empty entries are removed, so "" and
     * null both mean one-time.
     */
    private boolean checkDaysConflict(ScheduleModel s1, ScheduleModel s2) {
        String s1Str = s1.getSelectedDays() != null ? s1.getSelectedDays() : "";
        String s2Str = s2.getSelectedDays() != null ? s2.getSelectedDays() : "";

        Set<String> days1 = new HashSet<>(Arrays.asList(s1Str.split(",")));
        Set<String> days2 = new HashSet<>(Arrays.asList(s2Str.split(",")));
        days1.remove("");
        days2.remove("");

        boolean isOneTime1 = days1.isEmpty();
        boolean isOneTime2 = days2.isEmpty();

        // Her ikisi tekrarlı: ortak gün var mı
        if (!isOneTime1 && !isOneTime2) {
            // retainAll keeps only the shared days; for example, "1,3" and "3,6" share 3.
            days1.retainAll(days2);
            return !days1.isEmpty();
        }

        // Her ikisi tek seferlik
        if (isOneTime1 && isOneTime2) {
            // Two one-time schedules are always treated as sharing a day, whatever their times
            // are.
            return true;
        }

        // Karışık durum: biri tek seferlik, diğeri tekrarlı
        if ((!isOneTime1 && isOneTime2) || (isOneTime1 && !isOneTime2)) {

            // Tekseferlik olanı seç
            ScheduleModel oneTime = isOneTime1 ? s1 : s2;

            // Mevcut sistem saati
            Calendar now = Calendar.getInstance();
            // For a one-time schedule against a recurring one, the one-time firing day is today if
            // its start time (or its end time when no start is set) is still ahead, and tomorrow
            // otherwise. For example, at Tuesday 20:00 a one-time 07:00 falls on Wednesday (3) and
            // conflicts with days "3,5". With neither time set there is no conflict.
            Calendar oneTimeDate = Calendar.getInstance();

            // Geçerli saat belirle (başlangıç veya bitiş)
            String time = oneTime.getStartTime();
            if (time == null || time.equals("-")) {
                time = oneTime.getEndTime();
            }
            if (time == null || time.equals("-")) {
                return false;
            }

            // Geçerli saati al
            String[] timeParts = time.split(":");
            oneTimeDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeParts[0]));
            oneTimeDate.set(Calendar.MINUTE, Integer.parseInt(timeParts[1]));
            oneTimeDate.set(Calendar.SECOND, 0);

            // Geçerli saatin yarın veya bugün olup olmadığını belirle
            if (oneTimeDate.before(now)) {
                // Geçerli saat geçmiş, yarın için kontrol yap
                oneTimeDate.add(Calendar.DAY_OF_YEAR, 1);
            }

            // Geçerli saatin gününü belirle (1: Pazartesi, 7: Pazar)
            int oneTimeDayOfWeek = oneTimeDate.get(Calendar.DAY_OF_WEEK);
            // Maps Calendar's Sunday (1) to 7 and shifts the other days down by one, matching the
            // stored numbering where 1 is Monday.
            int oneTimeDay = oneTimeDayOfWeek == 1 ? 7 : oneTimeDayOfWeek - 1;

            // Tek seferlik alarmın gününü tekrarlayan günlerle karşılaştır
            Set<String> recurringDays = isOneTime1 ? days2 : days1;

            return recurringDays.contains(String.valueOf(oneTimeDay));
        }

        return false;
    }

    /**
     * Only warns and never blocks. It collects a message when start and end are under 5 minutes
     * apart, and one for each of the four start/end pairings within 5 minutes of an active
     * schedule on a conflicting day, then shows them all in one dialog.
     */
    private void checkAndWarnTimeConflicts(ScheduleModel newSchedule) {
        StringBuilder warnings = new StringBuilder();

        String startTime = newSchedule.getStartTime();
        String endTime = newSchedule.getEndTime();

        // ZAMANLAMA İÇİ 5 DAKİKA KONTROLÜ
        if (!startTime.equals("-") && !endTime.equals("-")) {
            int diffInMinutes = getMinutesDifference(startTime, endTime);
            // A difference of 0 is excluded here; equal start and end times are already rejected
            // by validateScheduleTimes. For example, 08:00 and 08:03 give 3 and produce a warning.
            if (diffInMinutes > 0 && diffInMinutes < 5) {
                warnings.append(requireContext().getString(R.string.warning_short_interval_message, diffInMinutes));
            }
        }

        // ZAMANLAMALAR ARASI 5 DAKİKA KONTROLÜ
        List<ScheduleModel> currentSchedules = adapter.getSchedules();

        for (ScheduleModel existingSchedule : currentSchedules) {
            // Inactive schedules, and the schedule being edited (same id), are skipped.
            if (!existingSchedule.isActive() || existingSchedule.getId() == newSchedule.getId()) {
                continue;
            }

            if (checkDaysConflict(newSchedule, existingSchedule)) {
                // Each new time is compared with the existing start and end, and the type text
                // says which of the existing times is near.
                checkNearbyTime(startTime, existingSchedule.getStartTime(), requireContext().getString(R.string.alarm_type_open), warnings);
                checkNearbyTime(startTime, existingSchedule.getEndTime(), requireContext().getString(R.string.alarm_type_close), warnings);
                checkNearbyTime(endTime, existingSchedule.getStartTime(), requireContext().getString(R.string.alarm_type_open), warnings);
                checkNearbyTime(endTime, existingSchedule.getEndTime(), requireContext().getString(R.string.alarm_type_close), warnings);
            }
        }

        if (warnings.length() > 0) {
            // One general explanation is appended after all the detail lines.
            warnings.append("\n").append(requireContext().getString(R.string.warning_general_time_conflict_message));

            new MaterialAlertDialogBuilder(requireContext())
                    .setTitle(requireContext().getString(R.string.warning_nearby_alarm_title))
                    .setMessage(warnings.toString())
                    .setPositiveButton(requireContext().getString(R.string.button_understood), null)
                    .show();
        }
    }

    private void checkNearbyTime(String newTime, String existingTime, String existingTimeTypeName, StringBuilder warnings) {
        // A "-" on either side means that time is unset, so there is nothing to compare.
        if (newTime.equals("-") || existingTime.equals("-")) {
            return;
        }

        int diffInMinutes = getMinutesDifference(newTime, existingTime);
        if (diffInMinutes > 0 && diffInMinutes < 5) {
            warnings.append(requireContext().getString(R.string.warning_nearby_time_detail, newTime, existingTime, existingTimeTypeName, diffInMinutes));
        }
    }

    /**
     * Converts both "HH:mm" strings to minutes after midnight and returns the absolute difference;
     * for example, 08:10 and 07:58 give 12. The result does not wrap around midnight, so 23:58 and
     * 00:01 give 1437. A parse failure returns Integer.MAX_VALUE, which fails every under-5 check.
     */
    private int getMinutesDifference(String time1, String time2) {
        try {
            String[] parts1 = time1.split(":");
            String[] parts2 = time2.split(":");
            int minutes1 = Integer.parseInt(parts1[0]) * 60 + Integer.parseInt(parts1[1]);
            int minutes2 = Integer.parseInt(parts2[0]) * 60 + Integer.parseInt(parts2[1]);
            return Math.abs(minutes1 - minutes2);
        } catch (Exception e) {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Returns the first clash as a ready message, or an empty string when there is none. A clash
     * is another active schedule that shares a day by checkDaysConflict and has the same set start
     * time, or failing that the same set end time. The start time is checked first, and an unnamed
     * schedule is shown with the unnamed_alarm text.
     */
    private String checkDuplicateAlarms(ScheduleModel newSchedule) {
        List<ScheduleModel> currentSchedules = adapter.getSchedules();

        for (ScheduleModel existingSchedule : currentSchedules) {
            // Güncellenen kendi zamanlamasını atla
            if (existingSchedule.getId() == newSchedule.getId()) {
                continue;
            }

            // Sadece aktif olan zamanlamaları kontrol et
            if (!existingSchedule.isActive()) {
                continue;
            }

            // Çakışan günü olup olmadığını kontrol et
            if (!checkDaysConflict(newSchedule, existingSchedule)) {
                continue;
            }

            // Aynı başlangıç saati kontrol et
            if (newSchedule.getStartTime() != null && !newSchedule.getStartTime().equals("-") &&
                    newSchedule.getStartTime().equals(existingSchedule.getStartTime())) {

                String alarmName = existingSchedule.getName();
                if (alarmName == null || alarmName.isEmpty()) {
                    alarmName = requireContext().getString(R.string.unnamed_alarm);
                }

                return "'" + alarmName + "' " + requireContext().getString(R.string.duplicate_start_time_message, newSchedule.getStartTime());
            }

            // Aynı bitiş saati kontrol et
            if (newSchedule.getEndTime() != null && !newSchedule.getEndTime().equals("-") &&
                    newSchedule.getEndTime().equals(existingSchedule.getEndTime())) {

                String alarmName = existingSchedule.getName();
                if (alarmName == null || alarmName.isEmpty()) {
                    alarmName = requireContext().getString(R.string.unnamed_alarm);
                }

                return "'" + alarmName + "' " + requireContext().getString(R.string.duplicate_end_time_message, newSchedule.getEndTime());
            }
        }

        return "";
    }


    /**
     * Returns the day list with one day toggled, leaving the schedule unchanged; onDaySelected
     * validates this candidate before updateScheduleDays applies the same toggle. Null or blank
     * input starts from an empty set.
     */
    private String hesaplaYeniGunleri(String mevcutGunler, String tiklananGun) {
        String guncelGunler = (mevcutGunler == null || mevcutGunler.trim().isEmpty()) ? "" : mevcutGunler;
        Set<String> gunSet = new HashSet<>(Arrays.asList(guncelGunler.split(",")));
        gunSet.remove(""); // Boş string'i temizle

        if (gunSet.contains(tiklananGun)) {
            gunSet.remove(tiklananGun);
        } else {
            gunSet.add(tiklananGun);
        }
        return TextUtils.join(",", gunSet);
    }

    /**
     * Stores the schedule on a new thread, then posts a fresh query of active schedules to the
     * main thread so the header matches the stored state.
     */
    private void updateDatabaseAndSummary(ScheduleModel schedule) {
        new Thread(() -> {
            scheduleRepository.updateSchedule(schedule);
            if (isAdded() && getActivity() != null) {
                // Durum özetini güncellemek için de bir ana thread işlemi
                getActivity().runOnUiThread(() -> {
                    scheduleRepository.getActiveSchedules(activeSchedules -> {
                        if (isAdded()) {
                            updateStatusSummary(activeSchedules);
                        }
                    });
                });
            }
        }).start();
    }

    @Override
    public void onScheduleEnabledChanged(ScheduleModel schedule, int position, boolean isEnabled) {
        // Turning a schedule off needs no subscription: the model is marked inactive, each set
        // alarm is cancelled, the card is redrawn and the row is stored in the background.
        if (!isEnabled) {
            // Alarmı iptal etme işlemi
            schedule.setActive(false);

            StartHotspotAlarm alarm = new StartHotspotAlarm(getContext());
            if (schedule.getStartTime() != null && !schedule.getStartTime().equals("-")) {
                alarm.cancelAlarmHotspotOn(getContext(), schedule.getId());
            }
            if (schedule.getEndTime() != null && !schedule.getEndTime().equals("-")) {
                alarm.cancelAlarmHotspotOff(getContext(), schedule.getId());
            }
            Log.d(TAG, "Alarms canceled for schedule id: " + schedule.getId());
            Toast.makeText(getContext(), getString(R.string.alarm_disabled), Toast.LENGTH_SHORT).show();

            // Adapter'ı güncelle (UI'da switch'in kapalı konumda olmasını sağlar)
            adapter.notifyItemChanged(position);
            // Veritabanını ve özet bilgilerini arka planda güncelle
            updateDatabaseAndSummary(schedule);
            return; // Alarmı iptal edip fonksiyonu sonlandırıyoruz.
        }

        // --- Buradan aşağısı, alarm AÇIK yapılmaya çalışıldığında çalışır ---
        if (isEnabled) {
            // Önce abonelik durumunu kontrol et
            if (!subscriptionManager.isAllFeaturesActive()) {
                // Without a subscription the model is not changed here, and redrawing the card
                // flips the switch back.
                adapter.notifyItemChanged(position); // Switch'i geri kapalı konuma al
                showSubscriptionDialog();
                return; // İşlemi burada sonlandır
            }

            // Çakışan alarm kontrolü (varsa)
            String duplicateErrorMessage = checkDuplicateAlarms(schedule);
            if (!duplicateErrorMessage.isEmpty()) {
                // A duplicate keeps the schedule inactive and redraws its switch as off, and the
                // dialog names the clashing schedule.
                schedule.setActive(false); // Durumu tekrar pasif yap
                new MaterialAlertDialogBuilder(requireContext())
                        .setTitle(R.string.error_duplicate_alarm_title)
                        .setMessage(duplicateErrorMessage)
                        .setPositiveButton(R.string.ok_button, null)
                        .show();
                adapter.notifyItemChanged(position); // Switch'i geri kapalı konuma al
                return;
            }

            // Tüm koşullar sağlandı, durumu aktif yap ve alarmları kur
            schedule.setActive(true);

            // Alarms are scheduled for each set side with the current days before the row is
            // stored.
            StartHotspotAlarm alarm = new StartHotspotAlarm(getContext());

            // Başlangıç alarmını kur
            if (schedule.getStartTime() != null && !schedule.getStartTime().equals("-")) {
                alarm.scheduleHotspotOn(getContext(),
                        getHourFromTime(schedule.getStartTime()),
                        getMinuteFromTime(schedule.getStartTime()),
                        schedule.getSelectedDays(),
                        schedule.getId());
            }

            // Bitiş alarmını kur
            if (schedule.getEndTime() != null && !schedule.getEndTime().equals("-")) {
                alarm.scheduleHotspotOff(getContext(),
                        getHourFromTime(schedule.getEndTime()),
                        getMinuteFromTime(schedule.getEndTime()),
                        schedule.getSelectedDays(),
                        schedule.getId());
            }

            Toast.makeText(getContext(), getString(R.string.alarm_enabled), Toast.LENGTH_SHORT).show();

            // Adapter'ı güncelle (UI'da switch'in açık konuma gelmesini sağlar)
            adapter.notifyItemChanged(position);
            // Veritabanını ve özet bilgilerini arka planda güncelle
            updateDatabaseAndSummary(schedule);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
