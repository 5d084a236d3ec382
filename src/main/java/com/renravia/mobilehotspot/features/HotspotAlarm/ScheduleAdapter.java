/*
 * Shows a list of schedule cards in a RecyclerView. Each card has a name label, start and end
 * times, a day summary, an enable switch, seven day toggles and a delete action, and every user
 * edit is forwarded to an OnScheduleClickListener. The adapter itself changes only the model's
 * active flag and name. It holds the list given to setSchedules and a map from schedule id to a
 * collapsed flag. onBindViewHolder first calls the holder's bind, which records the id and fills
 * the views, then reads that map (an absent id counts as collapsed) and calls collapseView or
 * expandView, which write the flag back. Expand taps go through toggleExpandState, which stores
 * the new flag and rebinds the row, so the map, not the view, is the state that survives
 * recycling.
 */
package com.renravia.mobilehotspot.features.HotspotAlarm;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.features.HotspotAlarm.models.ScheduleModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Rows are ScheduleModel items. The position handed to listener callbacks is the adapter position
 * given at bind time, captured in each lambda until the next bind replaces it.
 */
public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder> {
    private static final String TAG = "ScheduleAdapter";
    /**
     * Used to inflate rows and the label dialog, to read string resources and to get the input
     * method service.
     */
    private final Context context;
    /**
     * Receives every edit. For the enable switch and the label, the adapter updates the model
     * before calling it. For start time, end time, days and delete, it only forwards the schedule
     * and position.
     */
    private final OnScheduleClickListener listener;
    /**
     * setSchedules stores the caller's list itself rather than a copy, so both share it. The
     * expand-state map declared next is keyed by schedule id rather than position, so it still
     * matches after rows move or the list is replaced.
     */
    private List<ScheduleModel> schedules = new ArrayList<>();
    
    // Öğelerin elle daraltılıp daraltılmadığını kaydetmek için bir HashMap
    public HashMap<Long, Boolean> manuallyCollapsed = new HashMap<>();

    /**
     * Both arguments are stored as given. bind calls listener methods directly on every tap.
     */
    public ScheduleAdapter(Context context, OnScheduleClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Each callback carries the bound schedule and its bind-time position. onDaySelected receives
     * only the one toggled day number as a string, for example "3" for the third button, not the
     * whole selection.
     */
    public interface OnScheduleClickListener {
        void onStartTimeClick(ScheduleModel schedule, int position);

        void onEndTimeClick(ScheduleModel schedule, int position);

        void onDeleteClick(ScheduleModel schedule, int position);

        void onDaySelected(ScheduleModel schedule, int position, String day);

        void onScheduleNameChanged(ScheduleModel schedule, int position, String name);

        void onScheduleEnabledChanged(ScheduleModel schedule, int position, boolean isEnabled);
    }
    
    // Mevcut programların kopyasını döndüren yardımcı metot
    public List<ScheduleModel> getSchedules() {
        // A new ArrayList holding the same model objects. Adding to or removing from the result
        // leaves the adapter's list alone, but changes made to the models themselves are shared.
        return new ArrayList<>(schedules);
    }

    @NonNull
    @Override
    public ScheduleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_schedule_card_sekiz, parent, false);
        return new ScheduleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScheduleViewHolder holder, int position) {
        // Order matters: bind must run first because it sets the holder's scheduleId. collapseView
        // and expandView write their flag under that id, so calling them earlier would store it
        // under the schedule the holder showed before.
        ScheduleModel schedule = schedules.get(position);
        holder.bind(schedule, position);

        // ID tabanlı kontrol et
        long scheduleId = schedule.getId();
        // An id with no entry defaults to true, so a new card starts collapsed. After this bind
        // the id always has an entry, because collapseView and expandView record the state they
        // apply.
        boolean isManuallyCollapsed = manuallyCollapsed.getOrDefault(scheduleId, true);
    
        // Kaydedilmiş duruma göre daralt veya genişlet; kayıt yoksa varsayılan olarak daraltılmış
        if (isManuallyCollapsed) {
            holder.collapseView();
        } else {
            holder.expandView();
        }
        
        // Manuel genişletme/daraltma düğmesine ekstra bir dinleyici ekleyin
        View btnExpand = holder.itemView.findViewById(R.id.btnExpand);
        // A View keeps only one click listener, so this replaces the one bind set on the same
        // button. Example: details visible, so isExpanded is true; the card collapses, and
        // toggleExpandState(id, false) stores collapsed=true and rebinds the row, which then
        // collapses it again from the map.
        btnExpand.setOnClickListener(v -> {
            // Genişletilmiş mi kontrol et
            boolean isExpanded = holder.itemView.findViewById(R.id.expandedContent).getVisibility() == View.VISIBLE;
            
            // UI durumunu değiştir
            if (isExpanded) {
                holder.collapseView();
            } else {
                holder.expandView();
            }
            
            // Kullanıcının manuel işlemini kaydet (ID tabanlı)
            toggleExpandState(schedule.getId(), !isExpanded);
        });
    }

    @Override
    public int getItemCount() {
        return schedules.size();
    }

    public void setSchedules(List<ScheduleModel> schedules) {
        // Every row is redrawn. Later changes made directly to the caller's list need another
        // notify call before they show. Flags for ids that are no longer present stay in the map.
        this.schedules = schedules;
        notifyDataSetChanged();
    }
    
    // Kullanıcının kartı manuel olarak daraltıp daraltmadığını kaydet
    public void setManuallyCollapsed(long scheduleId, boolean collapsed) {
        // Overwrites any earlier flag for the id. It runs from collapseView and expandView on
        // every bind, not only when the user taps.
        manuallyCollapsed.put(scheduleId, collapsed);
    }
    
    // Kaydedilmiş daraltma durumunu döndür
    public Boolean getManuallyCollapsed(long scheduleId) {
        // Returns null for an id that was never bound or set, unlike onBindViewHolder, which
        // treats a missing entry as collapsed.
        return manuallyCollapsed.get(scheduleId);
    }
    
    // Verilen ID'ye sahip öğeyi yeniden çizmek için bildirim gönder
    public void notifyExpandedStateChanged(long scheduleId) {
        // Linear search by id. Only the first matching row is refreshed, and nothing happens if
        // the id is absent. No code in this class reads the payload, and RecyclerView's default
        // payload overload calls the two-argument onBindViewHolder, so the row is fully rebound.
        for (int i = 0; i < schedules.size(); i++) {
            if (schedules.get(i).getId() == scheduleId) {
                notifyItemChanged(i, "expanded_state_change");
                break;
            }
        }
    }
    
    // Bir öğeyi genişlet veya daraltmak için kullanılabilir
    public void toggleExpandState(long scheduleId, boolean shouldExpand) {
        // The flag is stored only when the id is found in the list, as the opposite of
        // shouldExpand. The row is then rebound, so onBindViewHolder applies the stored value.
        // Example: shouldExpand true stores collapsed=false, and the rebind calls expandView. An
        // unknown id leaves the map unchanged.
        for (int i = 0; i < schedules.size(); i++) {
            if (schedules.get(i).getId() == scheduleId) {
                // Kullanıcı bu öğeyi manuel olarak işliyor
                setManuallyCollapsed(scheduleId, !shouldExpand);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * An inner, non-static class, so the holder can reach the adapter's context, listener, map and
     * notify methods directly.
     */
    class ScheduleViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvScheduleLabel;
        private final ImageButton btnExpand;
        private final TextView tvTime;
        private final TextView tvDaySummary;
        private final SwitchCompat switchEnabled;
        private final LinearLayout layoutLabelButton;
        private final TextView tvEndTime;
        private final LinearLayout expandedContent;
        private final TextView btnMonday;
        private final TextView btnTuesday;
        private final TextView btnWednesday;
        private final TextView btnThursday;
        private final TextView btnFriday;
        private final TextView btnSaturday;
        private final TextView btnSunday;
        private final LinearLayout layoutDelete;
        private final ImageView imgStartTime;
        private final ImageView imgEndTime;
        private final ImageView labelIcon;
        /**
         * Set at the start of each bind. collapseView and expandView key the map by it, so it must
         * be current before they run.
         */
        private long scheduleId; // Şu anki öğenin zamanlama ID'sini takip etmek için

        /**
         * Views are looked up once per holder and reused across rebinds. That is why bind resets
         * every text, color, background and listener rather than relying on layout defaults.
         */
        public ScheduleViewHolder(@NonNull View itemView) {
            super(itemView);
            tvScheduleLabel = itemView.findViewById(R.id.tvScheduleLabel);
            btnExpand = itemView.findViewById(R.id.btnExpand);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvDaySummary = itemView.findViewById(R.id.tvDaySummary);
            switchEnabled = itemView.findViewById(R.id.switchEnabled);
            layoutLabelButton = itemView.findViewById(R.id.layoutLabelButton);
            tvEndTime = itemView.findViewById(R.id.tvEndTime);
            expandedContent = itemView.findViewById(R.id.expandedContent);
            btnMonday = itemView.findViewById(R.id.btnMonday);
            btnTuesday = itemView.findViewById(R.id.btnTuesday);
            btnWednesday = itemView.findViewById(R.id.btnWednesday);
            btnThursday = itemView.findViewById(R.id.btnThursday);
            btnFriday = itemView.findViewById(R.id.btnFriday);
            btnSaturday = itemView.findViewById(R.id.btnSaturday);
            btnSunday = itemView.findViewById(R.id.btnSunday);
            layoutDelete = itemView.findViewById(R.id.layoutDelete);
            imgStartTime = itemView.findViewById(R.id.imgStartTime);
            imgEndTime = itemView.findViewById(R.id.imgEndTime);
            labelIcon = itemView.findViewById(R.id.labelIcon);
        }

        /**
         * A recycled holder still carries the previous schedule's styling and listeners, so every
         * branch below sets them explicitly. The lambdas capture this schedule and position until
         * the next bind replaces them.
         */
        public void bind(ScheduleModel schedule, int position) {
            // Şu anki öğenin ID'sini kaydet
            scheduleId = schedule.getId();
                        
            // İsim ve Renk Durumunu Ayarla
            if (schedule.getName() != null && !schedule.getName().isEmpty()) {
                // A non-empty name is styled by the active flag. The switch listener below repeats
                // the same choice when the flag changes.
                tvScheduleLabel.setText(schedule.getName());
                
                // Durum bazında renk ayarla
                if (schedule.isActive()) {
                    // Program etkinse metin rengi koyu gri
                    tvScheduleLabel.setTextColor(Color.parseColor("#424242"));
                    // Etkin durumdayken etiket arka planı açık
                    layoutLabelButton.setBackgroundResource(R.drawable.label_background_light);
                    // Etiket ikon rengini EE5E79 yap
                    labelIcon.setColorFilter(Color.parseColor("#EE5E79"));
                } else {
                    // Program devre dışıysa metin rengi açık gri
                    tvScheduleLabel.setTextColor(Color.parseColor("#909090"));
                    // Devre dışı durumdayken etiket arka planı gri
                    layoutLabelButton.setBackgroundResource(R.drawable.label_background_disabled);
                    // Etiket ikon rengini gri yap
                    labelIcon.setColorFilter(Color.parseColor("#909090"));
                }
            } else {
                // İsim yoksa "Etiket Ekle" metnini göster
                tvScheduleLabel.setText(context.getString(R.string.label_add));
                // Without a name, the placeholder text is grey whatever the active flag is.
                // Tapping it still opens the label editor.
                tvScheduleLabel.setTextColor(Color.parseColor("#909090"));
                // "Etiket Ekle" butonu için açık arka plan
                layoutLabelButton.setBackgroundResource(R.drawable.label_background_light);
                // İkon rengi gri
                labelIcon.setColorFilter(Color.parseColor("#909090"));
            }
            
            // Etiket alanına tıklama dinleyicisini ayarla
            layoutLabelButton.setOnClickListener(v -> showLabelEditDialog(schedule, position));

            // Başlangıç saatini ve rengini ayarla
            if (!schedule.getStartTime().equals("-")) {
                // "-" marks an unset time. getStartTime and getEndTime must not return null,
                // because equals is called on the result.
                tvTime.setText(schedule.getStartTime());
                
                // Duruma göre başlangıç saatinin rengini değiştir
                if (schedule.isActive()) {
                    // Etkin programlar için yeşil
                    tvTime.setTextColor(Color.parseColor("#4CAF50"));
                } else {
                    // Devre dışı programlar için gri
                    tvTime.setTextColor(Color.parseColor("#909090"));
                }
            } else {
                tvTime.setText(context.getString(R.string.time_not_set));
                tvTime.setTextColor(Color.parseColor("#909090"));
            }
            
            // Bitiş saatini ayarla
            if (!schedule.getEndTime().equals("-")) {
                tvEndTime.setText(schedule.getEndTime());
                
                // Duruma göre bitiş saatinin rengini değiştir
                if (schedule.isActive()) {
                    // Etkin programlar için kırmızı
                    tvEndTime.setTextColor(Color.parseColor("#F44336"));
                } else {
                    // Devre dışı programlar için gri
                    tvEndTime.setTextColor(Color.parseColor("#909090"));
                }
            } else {
                tvEndTime.setText(context.getString(R.string.time_not_set));
                tvEndTime.setTextColor(Color.parseColor("#909090"));
            }
            
            // Saat ikonlarının rengini duruma göre ayarla
            if (schedule.isActive()) {
                // Etkin durum renklendirmesi
                imgStartTime.setColorFilter(Color.parseColor("#4CAF50")); // Açık yeşil
                imgEndTime.setColorFilter(Color.parseColor("#F44336")); // Açık kırmızı
            } else {
                // Devre dışı durum için gri
                imgStartTime.setColorFilter(Color.parseColor("#909090")); // Gri
                imgEndTime.setColorFilter(Color.parseColor("#909090")); // Gri
            }

            // Gün özetini ve metin rengini ayarla
            tvDaySummary.setText(createDaySummary(schedule.getSelectedDays(), schedule));
            // createDaySummary always returns some text, falling back to today, tomorrow or not
            // planned, so the summary line is always shown.
            tvDaySummary.setVisibility(View.VISIBLE); // Her zaman göster
            
            // Etkin duruma göre metin rengini değiştir
            if (schedule.isActive()) {
                tvDaySummary.setTextColor(Color.parseColor("#424242")); // Etkin programlar için koyu gri
            } else {
                tvDaySummary.setTextColor(Color.parseColor("#909090")); // Devre dışı programlar için gri
            }

            // Switch durumunu ayarla - önce temizle, sonra ayarla
            switchEnabled.setOnCheckedChangeListener(null);
            // The listener was removed just before this call. Otherwise setting the checked state
            // of a recycled switch would fire the previous bind's listener and report a change for
            // the wrong schedule.
            switchEnabled.setChecked(schedule.isActive());
            // The model's active flag is changed before the listener is notified, so the listener
            // sees the new value.
            switchEnabled.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Anahtar durumu değiştiğinde modeli güncelle
                schedule.setActive(isChecked);
                
                // Turning the switch off hides open details directly, not through collapseView.
                // manuallyCollapsed therefore keeps its old value, and the next rebind applies
                // whatever it stored.
                if (!isChecked && expandedContent.getVisibility() == View.VISIBLE) {
                    expandedContent.setVisibility(View.GONE);
                    btnExpand.setImageResource(R.drawable.ic_expand);
                }
                
                // Dinleyiciyi bildir
                listener.onScheduleEnabledChanged(schedule, position, isChecked);
                
                // Öğeyi anlık olarak güncelle
                tvDaySummary.setText(createDaySummary(schedule.getSelectedDays(), schedule));
                tvDaySummary.setVisibility(View.VISIBLE);
                // Only the summary and the label are restyled here. The time texts and clock icons
                // keep their colors from the last bind until the row is rebound.
                tvDaySummary.setTextColor(isChecked ? Color.parseColor("#424242") : Color.parseColor("#909090"));
                
                // Etiket rengini güncelle
                if (schedule.getName() != null && !schedule.getName().isEmpty()) {
                    // The label is restyled only for a named schedule, matching bind, where the
                    // unnamed placeholder stays grey in both states.
                    if (isChecked) {
                        // Etkin
                        tvScheduleLabel.setTextColor(Color.parseColor("#424242"));
                        // Etkin durum için açık arka plan
                        layoutLabelButton.setBackgroundResource(R.drawable.label_background_light);
                        labelIcon.setColorFilter(Color.parseColor("#EE5E79"));
                    } else {
                        // Devre dışı
                        tvScheduleLabel.setTextColor(Color.parseColor("#909090"));
                        // Devre dışı durum için gri arka plan
                        layoutLabelButton.setBackgroundResource(R.drawable.label_background_disabled);
                        labelIcon.setColorFilter(Color.parseColor("#909090"));
                    }
                }
                
                // Görünümü yeniden çiz
                this.itemView.invalidate();
            });

            // Genişletme/daraltma işlevi
            btnExpand.setOnClickListener(v -> {
                boolean isExpanded = expandedContent.getVisibility() == View.VISIBLE;
                expandedContent.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
                btnExpand.setImageResource(isExpanded ? R.drawable.ic_expand : R.drawable.ic_collapse);
                
                // Kullanıcının elle genişletme/daraltma durumunu kaydet
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    ScheduleAdapter adapter = (ScheduleAdapter) ((RecyclerView) this.itemView.getParent()).getAdapter();
                    if (adapter != null) {
                        // ManuallyCollapsed durumunu kaydet (true ise daraltılmış, false ise genişletilmiş)
                        adapter.toggleExpandState(scheduleId, !isExpanded);
                    }
                }
            });

            // Saat seçicileri ayarla
            tvTime.setOnClickListener(v -> listener.onStartTimeClick(schedule, position));
            // Time taps only forward to the listener. Nothing in this class changes the times or
            // redraws the row after them.
            tvEndTime.setOnClickListener(v -> listener.onEndTimeClick(schedule, position));

            // Gün seçim butonları ayarla
            setupDayButtons(schedule, position);

            // Silme butonu dinleyicisini ayarla
            layoutDelete.setOnClickListener(v -> listener.onDeleteClick(schedule, position));
        }

        // Etiket düzenleme diyalogu gösterme
        private void showLabelEditDialog(ScheduleModel schedule, int position) {
            // Inflated with a null root, so the view has no parent layout params until the
            // builder's setView places it in the dialog.
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_edit_label_iki, null);
            TextInputEditText etLabelName = dialogView.findViewById(R.id.etLabelName);
            MaterialButton btnCancel = dialogView.findViewById(R.id.btnCancel);
            MaterialButton btnSave = dialogView.findViewById(R.id.btnSave);
            
            // The field is pre-filled only for a non-empty name, with the cursor placed after the
            // last character. An unnamed schedule opens with an empty field.
            if (schedule.getName() != null && !schedule.getName().isEmpty()) {
                etLabelName.setText(schedule.getName());
                etLabelName.setSelection(schedule.getName().length()); // İmleç sonda
            }
            
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.TransparentDialog);
            builder.setView(dialogView);
            
            AlertDialog dialog = builder.create();
            if (dialog.getWindow() != null) {
                // The window background is made transparent so only what the dialog layout itself
                // draws is visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            
            btnSave.setOnClickListener(v -> {
                // Whitespace is trimmed before the check, so a label of only spaces is rejected
                // with the warning toast and the dialog stays open. A valid label is written to
                // the model and passed to the listener. Then the row at the bind-time position is
                // rebound so the card shows the new name.
                String newLabel = etLabelName.getText().toString().trim();
                if (!newLabel.isEmpty()) {
                    // Model nesnesini güncelle
                    schedule.setName(newLabel);
    
                    // Dinleyiciyi bildir
                    listener.onScheduleNameChanged(schedule, position, newLabel);
    
                    // Adaptörde verinin güncellenmesi ve görünümünün güncellenmesi için
                    notifyItemChanged(position);
                    
                    dialog.dismiss();
                } else {
                    Toast.makeText(context, context.getString(R.string.dialog_label_empty_warning), Toast.LENGTH_SHORT).show();
                }
            });
            
            btnCancel.setOnClickListener(v -> dialog.cancel());
            
            // Runs once the dialog window is shown, when the field can take focus. SHOW_IMPLICIT
            // asks for the soft keyboard without forcing it.
            dialog.setOnShowListener(dialogInterface -> {
                etLabelName.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(etLabelName, InputMethodManager.SHOW_IMPLICIT);
                }
            });
            
            dialog.show();
            
            if (dialog.getWindow() != null) {
                // Copies the current window attributes so only the width changes, to MATCH_PARENT.
                // This is applied after show().
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(dialog.getWindow().getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setAttributes(params);
            }
        }

        /**
         * Parses the model's comma-separated day numbers once per bind into a list shared by all
         * seven button lambdas. An entry that is not an integer is skipped after its stack trace
         * is printed, so "1,x,3" selects days 1 and 3.
         */
        private void setupDayButtons(ScheduleModel schedule, int position) {
            // Array order fixes the numbering: index 0 is Monday and becomes day 1, and index 6 is
            // Sunday and becomes day 7, the same numbering createDaySummary uses.
            TextView[] dayButtons = {btnMonday, btnTuesday, btnWednesday, btnThursday, btnFriday, btnSaturday, btnSunday};
            List<Integer> selectedDaysList = new ArrayList<>();

            // Listeye günleri ekle
            if (schedule.getSelectedDays() != null && !schedule.getSelectedDays().isEmpty()) {
                String[] days = schedule.getSelectedDays().split(",");
                for (String day : days) {
                    try {
                        selectedDaysList.add(Integer.parseInt(day.trim()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Gün düğmelerini ayarla
            for (int i = 0; i < 7; i++) {
                // day is the stored number and dayIndex the array slot. Both are final copies
                // because a lambda cannot capture the changing loop variable.
                final int day = i + 1; // 1-7
                final int dayIndex = i;
                boolean isSelected = selectedDaysList.contains(day);
                
                // Seçili durumu göster
                updateDayButtonAppearance(dayButtons[i], isSelected);
                
                // A tap toggles this local list and the button's look, then sends only the single
                // day number to the listener. The summary is rebuilt from
                // schedule.getSelectedDays(), so it shows whatever the model holds once the
                // listener returns.
                dayButtons[i].setOnClickListener(v -> {
                    if (selectedDaysList.contains(day)) {
                        // Integer.valueOf makes this a removal by value. remove(int) would remove
                        // by index, so for day 1 it would drop the second entry instead.
                        selectedDaysList.remove(Integer.valueOf(day));
                        updateDayButtonAppearance(dayButtons[dayIndex], false);
                    } else {
                        selectedDaysList.add(day);
                        updateDayButtonAppearance(dayButtons[dayIndex], true);
                    }
                    
                    TextUtils.join(",", selectedDaysList);
                    // Dinleyiciye gün numarasını bildir
                    listener.onDaySelected(schedule, position, String.valueOf(day));
                    
                    // Gün özetini güncelle
                    tvDaySummary.setText(createDaySummary(schedule.getSelectedDays(), schedule));
                });
            }
        }
        
        // Düğme görünümünü seçim durumuna göre güncelleyen yardımcı metot
        private void updateDayButtonAppearance(TextView button, boolean isSelected) {
            // Both background and text color are set in each branch, so a reused button never
            // keeps the other state's color.
            if (isSelected) {
                button.setBackgroundResource(R.drawable.day_selected);
                button.setTextColor(Color.WHITE);
            } else {
                button.setBackgroundResource(R.drawable.day_unselected);
                button.setTextColor(Color.parseColor("#757575"));
            }
        }

        /**
         * Checks run in this order. Inactive with no days gives not planned. No days but a time
         * set gives today or tomorrow. Otherwise the parsed days give everyday, weekdays, weekend,
         * a list of short names, or not planned when none is valid. An inactive schedule that has
         * days still lists them.
         */
        private String createDaySummary(String selectedDays, ScheduleModel schedule) {
            // Tested on the raw string, before the normalization below. A value such as ","
            // therefore counts as having days, normalizes to nothing and ends in not planned, even
            // for an inactive schedule.
            boolean noDaysSelected = selectedDays == null || selectedDays.isEmpty();

            // Devre dışıysa ve gün seçilmemişse planlanmamış
            if (!schedule.isActive() && noDaysSelected) {
                return context.getString(R.string.scheduled_not_planned);
            }
            
            if (noDaysSelected) {
                // Eğer zaman belirlenmişse, büyük ihtimalle yarın olacak demektir
                if (!schedule.getStartTime().equals("-") || !schedule.getEndTime().equals("-")) {
                    try {
                        Calendar now = Calendar.getInstance();
                        boolean isToday = false;
                        
                        // Saat formatını doğrula ve analiz et
                        if (!schedule.getStartTime().equals("-")) {
                            // Times are read as hour:minute. A value without a colon, or with a
                            // non-numeric part, throws, and the catch below turns that into not
                            // planned.
                            String[] timeParts = schedule.getStartTime().split(":");
                            int hour = Integer.parseInt(timeParts[0]);
                            int minute = Integer.parseInt(timeParts[1]);
                            
                            // Built from the current instant with only the clock fields replaced,
                            // so it falls on today's date. A start within the current minute
                            // counts as past, because seconds are zeroed and after is strict.
                            Calendar startTime = Calendar.getInstance();
                            startTime.set(Calendar.HOUR_OF_DAY, hour);
                            startTime.set(Calendar.MINUTE, minute);
                            startTime.set(Calendar.SECOND, 0);
                            startTime.set(Calendar.MILLISECOND, 0);
                            
                            // Başlangıç zamanı bugün mü yarın mı
                            if (startTime.after(now)) {
                                isToday = true;
                                Log.d(TAG, "createDaySummary: Başlangıç zamanı bugün için geçerli: " + 
                                      startTime.get(Calendar.DAY_OF_MONTH) + "." + (startTime.get(Calendar.MONTH) + 1));
                            } else {
                                isToday = false;
                                Log.d(TAG, "createDaySummary: Başlangıç zamanı geçti, yarın için ayarlandı: " + 
                                      startTime.get(Calendar.DAY_OF_MONTH) + "." + (startTime.get(Calendar.MONTH) + 1));
                            }
                            
                            // Başlangıç zamanı bugün ise
                            if (now.get(Calendar.DAY_OF_YEAR) == startTime.get(Calendar.DAY_OF_YEAR) &&
                                now.get(Calendar.YEAR) == startTime.get(Calendar.YEAR) && isToday) {
                                // Year and day of year are compared with now. Since startTime was
                                // built on today's date, this returns today whenever the start is
                                // still ahead.
                                return context.getString(R.string.scheduled_today);
                            }
                        }
                        
                        // Başlangıç zamanı bugün için geçerli değilse bitiş zamanını kontrol et
                        if (!schedule.getEndTime().equals("-") && !isToday) {
                            // Reached only when the start is unset or already past, and the end
                            // time follows the same rules. If neither time is ahead, the result is
                            // tomorrow.
                            String[] timeParts = schedule.getEndTime().split(":");
                            int hour = Integer.parseInt(timeParts[0]);
                            int minute = Integer.parseInt(timeParts[1]);
                            
                            Calendar endTime = Calendar.getInstance();
                            endTime.set(Calendar.HOUR_OF_DAY, hour);
                            endTime.set(Calendar.MINUTE, minute);
                            endTime.set(Calendar.SECOND, 0);
                            endTime.set(Calendar.MILLISECOND, 0);
                            
                            // Bitiş zamanı bugün mü yarın mı
                            if (endTime.after(now)) {
                                isToday = true;
                                Log.d(TAG, "createDaySummary: Bitiş zamanı bugün için geçerli: " + 
                                      endTime.get(Calendar.DAY_OF_MONTH) + "." + (endTime.get(Calendar.MONTH) + 1));
                            } else {
                                Log.d(TAG, "createDaySummary: Bitiş zamanı geçti, yarın için ayarlandı: " + 
                                      endTime.get(Calendar.DAY_OF_MONTH) + "." + (endTime.get(Calendar.MONTH) + 1));
                            }
                            
                            // Bitiş zamanı bugün ise
                            if (now.get(Calendar.DAY_OF_YEAR) == endTime.get(Calendar.DAY_OF_YEAR) &&
                                now.get(Calendar.YEAR) == endTime.get(Calendar.YEAR) && isToday) {
                                return context.getString(R.string.scheduled_today);
                            }
                        }
                        
                        // Buraya gelindiyse bugün değil, yarın
                        return context.getString(R.string.scheduled_tomorrow);
                    } catch (Exception e) {
                        // Any parsing error is logged and falls through to not planned rather than
                        // tomorrow.
                        Log.e(TAG, "createDaySummary: Zaman formatı hatalı", e);
                    }
                }
                // Reached when neither time is set, or after a parsing error.
                return context.getString(R.string.scheduled_not_planned);
            }

            // Tüm selectedDays değerlerini normalleştirme
            if (selectedDays != null) {
                // Repeated commas are collapsed first, then one leading and one trailing comma are
                // stripped, so "1,,3," becomes "1,3". A value left empty becomes null and yields
                // no days.
                selectedDays = selectedDays.replaceAll(",+", ",");
                selectedDays = selectedDays.replaceAll("^,|,$", "");
                selectedDays = selectedDays.trim();
                if (selectedDays.isEmpty()) {
                    selectedDays = null;
                }
            }
    
            // Seçili günleri ayrıştır
            List<Integer> days = new ArrayList<>();
            
            if (selectedDays != null && !selectedDays.isEmpty()) {
                // Blank entries are skipped, non-numbers are logged, and numbers outside 1 to 7
                // are dropped without a log. Duplicates are kept, so each repetition counts as a
                // separate entry below.
                String[] dayArray = selectedDays.split(",");
                for (String day : dayArray) {
                    if (day != null && !day.trim().isEmpty()) {
                        try {
                            int dayNum = Integer.parseInt(day.trim());
                            if (dayNum >= 1 && dayNum <= 7) {
                                days.add(dayNum);
                            }
                        } catch (NumberFormatException e) {
                            // Geçersiz veriyi günlüğe kaydet
                            Log.e(TAG, "createDaySummary: Geçersiz gün formatı: " + day, e);
                        }
                    }
                }
            }
    
            // Tüm günler seçilmişse
            if (days.size() == 7) {
                // This counts parsed entries, so seven valid entries give everyday. With distinct
                // values, that means all seven days are selected.
                return context.getString(R.string.days_everyday);
            }
    
            // Hafta içi günlerinin tamamı seçili mi
            boolean isWeekdays = true;
            for (int i = 1; i <= 5; i++) { // 1-5: Pazartesi-Cuma
                if (!days.contains(i)) {
                    isWeekdays = false;
                    break;
                }
            }
    
            // Needs all of 1 to 5 present and exactly five entries. "1,2,3,4,5,6" fails the size
            // check and is listed by short names instead.
            if (isWeekdays && days.size() == 5) {
                return context.getString(R.string.days_weekdays);
            }
    
            // Hafta sonu kontrolü
            boolean isWeekends = days.contains(6) && days.contains(7) && days.size() == 2;
            // Only Saturday and Sunday on their own qualify: "6,7" and "7,6" do, but "5,6,7" does
            // not.
            if (isWeekends) {
                return context.getString(R.string.days_weekend);
            }
    
            // Kısa gün isimlerini kullan
            StringBuilder sb = new StringBuilder();
            // Names follow the stored order without sorting, so "3,1" lists Wednesday before
            // Monday. Each name is followed by ", ", and the last separator is cut below.
            for (int day : days) {
                switch (day) {
                    case 1:
                        sb.append(context.getString(R.string.monday_short)).append(", ");
                        break;
                    case 2:
                        sb.append(context.getString(R.string.tuesday_short)).append(", ");
                        break;
                    case 3:
                        sb.append(context.getString(R.string.wednesday_short)).append(", ");
                        break;
                    case 4:
                        sb.append(context.getString(R.string.thursday_short)).append(", ");
                        break;
                    case 5:
                        sb.append(context.getString(R.string.friday_short)).append(", ");
                        break;
                    case 6:
                        sb.append(context.getString(R.string.saturday_short)).append(", ");
                        break;
                    case 7:
                        sb.append(context.getString(R.string.sunday_short)).append(", ");
                        break;
                }
            }
            String result = sb.toString();
            if (result.endsWith(", ")) {
                // Drops the trailing separator, so two names "A, B, " become "A, B".
                result = result.substring(0, result.length() - 2);
            }
            
            // Hiç geçerli gün yoksa varsayılan metin
            if (result.isEmpty()) {
                // Happens only when no entry survived parsing, for example "8,9" or ",".
                return context.getString(R.string.scheduled_not_planned);
            }
            
            return result;
        }

        public long getScheduleId() {
            // The id recorded by the most recent bind.
            return scheduleId;
        }
        
        /**
         * Hides the details and records the card as collapsed under the current scheduleId, so it
         * must run after bind. It asks the details' grandparent to lay out again. If the row is
         * attached, it also posts a layout request to the RecyclerView. While onBindViewHolder
         * runs, the row may have no parent yet, and that step is then skipped.
         */
        public void collapseView() {
            expandedContent.setVisibility(View.GONE);
            btnExpand.setImageResource(R.drawable.ic_expand);
            ScheduleAdapter.this.setManuallyCollapsed(scheduleId, true);
            
            // Düzeni yeniden hesaplat
            if (expandedContent.getParent() != null) {
                ((View)expandedContent.getParent().getParent()).requestLayout();
            }
            
            // Ana RecyclerView'ı güncellemek istiyoruz
            RecyclerView parent = (RecyclerView) itemView.getParent();
            if (parent != null) {
                // post defers the request until the current message finishes, after the bind or
                // tap that triggered it.
                parent.post(() -> {
                    parent.requestLayout();
                });
            }
        }
        
        /**
         * Mirror of collapseView: shows the details, records the card as expanded under the
         * current scheduleId, and requests the same two layout passes.
         */
        public void expandView() {
            expandedContent.setVisibility(View.VISIBLE);
            btnExpand.setImageResource(R.drawable.ic_collapse);
            ScheduleAdapter.this.setManuallyCollapsed(scheduleId, false);
            
            // Düzeni yeniden hesaplat
            if (expandedContent.getParent() != null) {
                ((View)expandedContent.getParent().getParent()).requestLayout();
            }
            
            // Ana RecyclerView'ı güncellemek istiyoruz
            RecyclerView parent = (RecyclerView) itemView.getParent();
            if (parent != null) {
                parent.post(() -> {
                    parent.requestLayout();
                });
            }
        }
    }
}
