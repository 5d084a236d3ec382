/*
 * Shows a bottom sheet that steps through preset timer lengths (1, 5, 15, 30, 45 and 60 minutes)
 * plus a final custom step, then sends the chosen length in seconds, as a string, to the host
 * activity. The forward and back buttons call ileriGit and geriGit, which move the shared counter
 * rnumber through mesajlar with wrap-around. They also retint and enable the buttons and swap the
 * minute label for the edit text on the custom step. The save card reads the label text to choose
 * the seconds value. The host must implement ExampleDialogListener, which is checked in onAttach
 * before any view exists.
 */
package com.renravia.mobilehotspot.features.timer;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.card.MaterialCardView;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.ui.activity.HotspotOnActivityIki;

import java.util.Objects;

public class HotspotOn_BottomDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    Button btnIleri, btnGeri;
    MaterialCardView btnTimerKaydet;
    private TextView txtDakika;
    TextView textVazgec;
    EditText timerEditText;
    /**
     * Step counter shared by ileri and geri; it starts at 0, which matches mesajlar[0], and only
     * ever moves by one per click.
     */
    int rnumber;
    /**
     * Last index derived from rnumber, kept in the range 0 to 6 by the modulo and negative fix-up.
     */
    int new_number = 0;
    String[] mesajlar;
    String mesajYaz;
    private static final String TAG = "HotspotOn_BottomDialog";
    /**
     * Set in onAttach from the host context; it receives seconds as a string, such as "900" for 15
     * minutes.
     */
    ExampleDialogListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView: ");
        View view = inflater.inflate(R.layout.hotspoton_bottom_sheet_iki, container, false);
        view.setBackgroundResource(R.drawable.bottom_sheet_style);
        txtDakika = view.findViewById(R.id.textView3);
        textVazgec = (TextView) view.findViewById(R.id.textVazgec);
        textVazgec.setOnClickListener(this);
        btnIleri = view.findViewById(R.id.button3);
        btnGeri = view.findViewById(R.id.buttonGeri);
        btnTimerKaydet = (MaterialCardView) view.findViewById(R.id.save_cardview);
        timerEditText = view.findViewById(R.id.timer_edit_text);

        // Dialog'u tam ekran yapma
        Objects.requireNonNull(getDialog()).setOnShowListener(dialog -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
            View bottomSheetInternal = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheetInternal == null) {
                return;
            }

            // Opens the sheet fully expanded on show; if the internal sheet view is not found, the
            // sheet keeps its default state.
            BottomSheetBehavior.from(bottomSheetInternal).setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        // iki butona da tıklama yetkisi verdik. Böylece istediğimiz işlemi atayabiliyoruz.
        btnIleri.setOnClickListener(this);
        // Registering a click listener makes a view clickable again, so disabling the back button
        // has to come after this call.
        btnGeri.setOnClickListener(this);

        //geri butonu başta gri. Çünkü geriye gidecek başka seçenek yok. İleri gideceğimiz için gri olmasın.
        btnGeri.setClickable(false);
        // Six minute steps plus an empty seventh entry; the empty string marks the custom-entry
        // step and is what the save card checks for.
        mesajlar = new String[7];

        // Bu kısım timer dakikalarını belirliyor. İleri geri gidince bu dizideki veriler çekiliyor.
        // Daha uzun süre gerekliyse elle değer girilmesini sağlıyoruz.
        mesajlar[0] = "1";
        mesajlar[1] = "5";
        mesajlar[2] = "15";
        mesajlar[3] = "30";
        mesajlar[4] = "45";
        mesajlar[5] = "60";
        mesajlar[6] = "";

        //burada işlemlerimizi yapıyoruz ve buton renklerimizi belirliyoruz.
        if (txtDakika.getText().toString().equals("1")) {
            // The starting tint depends on the label text from the layout: "1" greys the back
            // button and "" greys the forward button; any other text leaves both tints unchanged.
            Drawable drawable = DrawableCompat.wrap(btnGeri.getBackground());
            DrawableCompat.setTint(drawable, getResources().getColor(R.color.gray));

            Drawable drawableIleri = DrawableCompat.wrap(btnIleri.getBackground());
            DrawableCompat.setTint(drawableIleri, getResources().getColor(R.color.hexa));

        } else if ((txtDakika.getText().toString().equals(""))) {
            Drawable drawableIleri = DrawableCompat.wrap(btnIleri.getBackground());
            DrawableCompat.setTint(drawableIleri, getResources().getColor(R.color.gray));

            Drawable drawable = DrawableCompat.wrap(btnGeri.getBackground());
            DrawableCompat.setTint(drawable, getResources().getColor(R.color.hexa));

        }

        // Maps the visible minute label to seconds, so "45" sends "2700"; label text outside the
        // listed steps sends nothing.
        btnTimerKaydet.setOnClickListener((View v) -> {
            if (txtDakika.getText().toString().equals("1")) {
                listener.applyTexts("60");
            } else if (txtDakika.getText().toString().equals("5")) {
                listener.applyTexts("300");
            } else if (txtDakika.getText().toString().equals("15")) {
                listener.applyTexts("900");
            } else if (txtDakika.getText().toString().equals("30")) {
                listener.applyTexts("1800");
            } else if (txtDakika.getText().toString().equals("45")) {
                listener.applyTexts("2700");
            } else if (txtDakika.getText().toString().equals("60")) {
                listener.applyTexts("3600");
            } else if (txtDakika.getText().toString().equals("")) {
                // On the custom step the typed minutes are multiplied by 60, so "90" sends "5400".
                // Text that does not parse as an int sends nothing, and an empty field only shows
                // a toast.
                if(!timerEditText.getText().toString().isEmpty()){
                    try {
                        String degisken = String.valueOf(Integer.parseInt(timerEditText.getText().toString())*60);
                        listener.applyTexts(degisken);
                    } catch (NumberFormatException e) {

                    }
                }
                else {
                    Toast.makeText(getContext(), getResources().getString(R.string.preoreo_timer_error_toast), Toast.LENGTH_SHORT).show();
                }
            }
            // Runs on every branch, so the sheet closes even after the toast or when nothing was
            // sent.
            dismiss();
        });
        return view;
    }

    //birden fazla buton için işlemleri farklılaştırıyoruz
    @Override
    public void onClick(View view) {
        // Routes the buttons and the cancel text; ids not listed do nothing.
        switch (view.getId()) {
            case R.id.button3:
                ileriGit();
                break;
            case R.id.buttonGeri:
                geriGit();
                break;
            case R.id.textVazgec:
                dismiss();
                break;
        }
    }

    // İlerle butonuna tıkladığımızda yapacağımız işlemleri yazdık
    private void ileriGit() {
        // Advances one step, then updates the tints, click states and visibility to match the new
        // entry.
        mesajYaz = ileri(mesajlar);
        // eğer yazının değeri 1 dakika ise geri butonunu gri yapıyoruz
        // ya da tersi durumda ( 1 dakikadan fazlaysa ) geri butonunu hexa rengine boyuyoruz
        if (mesajYaz.equals("1")) {
            // The label reads "1" again only after wrapping past the custom step, so back is
            // greyed out and disabled as on the first step.
            Drawable drawable = DrawableCompat.wrap(btnGeri.getBackground());
            DrawableCompat.setTint(drawable, getResources().getColor(R.color.gray));
            btnGeri.setBackground(drawable);
            btnGeri.setClickable(false);
            btnIleri.setClickable(true);
        } else {
            Drawable drawable = DrawableCompat.wrap(btnGeri.getBackground());
            DrawableCompat.setTint(drawable, getResources().getColor(R.color.hexa));
            btnGeri.setBackground(drawable);
            btnGeri.setClickable(true);
            btnIleri.setClickable(true);
        }

        // Eğer yazının değeri hiçbir sayı değilse ( birden çok tıklamada 6. tıklamaya gelindiğinde mesajlar dizisindeki 5 değerinden sonra boş hale gelecek)
        // geri tuşunu aktifleştireceğiz çünkü geriye gidebiliriz. İleri tuşunu gri yapacağız.
        if (mesajYaz.equals("")) {
            // The empty entry is the custom step: the label is hidden, the edit text is shown, and
            // forward is disabled so this step is the end of the forward run.
            Drawable drawable = DrawableCompat.wrap(btnIleri.getBackground());

            txtDakika.setVisibility(View.INVISIBLE);
            timerEditText.setVisibility(View.VISIBLE);

            DrawableCompat.setTint(drawable, getResources().getColor(R.color.gray));
            btnIleri.setBackground(drawable);
            btnIleri.setClickable(false);
            btnGeri.setClickable(true);
        } else {
            txtDakika.setVisibility(View.VISIBLE);
            timerEditText.setVisibility(View.INVISIBLE);

            Drawable drawable = DrawableCompat.wrap(btnIleri.getBackground());
            DrawableCompat.setTint(drawable, getResources().getColor(R.color.hexa));
            btnIleri.setBackground(drawable);
            btnIleri.setClickable(true);
            btnGeri.setClickable(true);
        }

        // The label is set last; on the custom step it becomes "", which is the value the save
        // card uses to read the edit text instead.
        txtDakika.setText(mesajYaz);
    }

    // String dizisinde ileri git
    private String ileri(String[] mesajlar) {
        // Pre-increments the counter and wraps it: with rnumber at 6 the next call gives 7 % 7 =
        // 0, so "1" is shown.
        new_number = ++rnumber % mesajlar.length;
        if (new_number < 0) {
            new_number = new_number + mesajlar.length;
        }
        return mesajlar[new_number];
    }

    // geri gitme işlemimiz burada
    private void geriGit() {

        // Steps back one entry. Any entry other than "1" hides the edit text again, since going
        // back always leaves the custom step.
        mesajYaz = geri(mesajlar);

        // eğer yazının değeri 1 dakika ise geri butonunu gri yapıyoruz
        // ya da tersi durumda ( 1 dakikadan fazlaysa ) ileri butonunu hexa rengine boyuyoruz
        if (mesajYaz.equals("1")) {
            Drawable drawable = DrawableCompat.wrap(btnGeri.getBackground());
            DrawableCompat.setTint(drawable, getResources().getColor(R.color.gray));
            btnGeri.setBackground(drawable);
            btnGeri.setClickable(false);
        } else {
            txtDakika.setVisibility(View.VISIBLE);
            timerEditText.setVisibility(View.INVISIBLE);
            Drawable drawable = DrawableCompat.wrap(btnIleri.getBackground());
            DrawableCompat.setTint(drawable, getResources().getColor(R.color.hexa));
            btnIleri.setBackground(drawable);
            btnGeri.setClickable(true);
        }

        // Forward is re-enabled on every back step, because stepping back always leaves at least
        // one step ahead.
        btnIleri.setClickable(true);
        txtDakika.setText(mesajYaz);
    }


    // Bu kısımda geri gitme işlemini yapıyoruz
    private String geri(String[] mesajlar) {
        // Java's % keeps the sign, so from rnumber 0 this gives -1 % 7 = -1, and adding 7 turns it
        // into index 6, the custom step.
        new_number = --rnumber % mesajlar.length;
        if (new_number < 0) {
            new_number = new_number + mesajlar.length;
        }
        return mesajlar[new_number];
    }

    /**
     * Callback the host implements to receive the chosen duration in seconds.
     */
    public interface ExampleDialogListener {
        void applyTexts(String string);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart: ");
        // Dialog açıldığında banner'ı duraklat (sadece HotspotOnActivityIki için)
        if (getActivity() instanceof HotspotOnActivityIki) {
            ((HotspotOnActivityIki) getActivity()).pauseCollapsibleBanner();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop: ");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dialog kapandığında banner'ı devam ettir (sadece HotspotOnActivityIki için)
        if (getActivity() instanceof HotspotOnActivityIki) {
            ((HotspotOnActivityIki) getActivity()).resumeCollapsibleBanner();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails attachment with a message naming the context when the host does not implement
            // the callback.
            listener = (ExampleDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + "must implement ExampleDialogListener");
        }
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

}
