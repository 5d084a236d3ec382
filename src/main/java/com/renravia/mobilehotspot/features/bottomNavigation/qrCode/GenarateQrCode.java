/*
 * Builds a Wi-Fi QR image from a network name and password, shows it in a given view, and saves it
 * as Base64 PNG text in the "bcon_settings" preferences under "imagePreferance". genarateQr
 * escapes both values and encodes a 400x400 matrix with high error correction. It renders the
 * matrix, then places the app icon over the centre at a fifth of the code's size, using
 * getBitmapFromVectorDrawable and mergeBitmaps. If the icon cannot be loaded, the plain code is
 * shown and saved instead. decodeToBase64 is the static counterpart that turns the saved text back
 * into a bitmap.
 */
package com.renravia.mobilehotspot.features.bottomNavigation.qrCode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.renravia.mobilehotspot.R;
import com.renravia.mobilehotspot.common.sharedPreferencesManager.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class GenarateQrCode {

    Context context;
    /**
     * Holds the view from the most recent genarateQr call and is replaced on every call.
     */
    ImageView img;
    PreferenceManager pm;

    public GenarateQrCode(Context context) {
        this.context = context;
        // Other screens open the same preferences file by name to read what this class writes.
        pm = new PreferenceManager(context, "bcon_settings");

    }

    public void genarateQr(View view, String ssid, String pass) {


        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        // The cast throws ClassCastException if the caller passes any view that is not an
        // ImageView.
        img = (ImageView) view;
        /*wifi qr code oluşturmak için gerekli metin formatı*/
        String text = "WIFI:T:WPA/WPA2;S:" + escapeWifi(ssid) + ";P:" + escapeWifi(pass) + ";";
        try {
            /* QR kod özelliklerini ayarlamak için */
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // Level H can recover from roughly 30% of the code words being lost, which is what
            // lets the centred logo cover part of the code and still scan.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // En yüksek hata düzeltme seviyesi
            hints.put(EncodeHintType.MARGIN, 1); // Minimum kenar boşluğu iç logoya alan bırakmak için

            /*Write in QR code using write method*/
            BitMatrix bitMatrix = multiFormatWriter.encode(text, BarcodeFormat.QR_CODE, 400, 400, hints);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            // BarcodeEncoder turns each set cell of the matrix into a dark pixel and each unset
            // cell into a light one, at the matrix's size.
            Bitmap qrBitmap = barcodeEncoder.createBitmap(bitMatrix);

            // qr kod üreticisin logoyu yerleştir
            Bitmap logoBitmap = getBitmapFromVectorDrawable(context, R.drawable.icon);
            // mergeBitmaps returns the QR bitmap unchanged when the logo is null or would scale to
            // nothing.
            Bitmap mergedBitmap = mergeBitmaps(qrBitmap, logoBitmap);

            if (mergedBitmap != null) {
                img.setImageBitmap(mergedBitmap);
                // QrcodeMain reads this string back to show the last generated code.
                pm.editStr("imagePreferance", encodeToBase64(mergedBitmap));
            } else {
                img.setImageBitmap(qrBitmap);
                pm.editStr("imagePreferance", encodeToBase64(qrBitmap));
            }

        } catch (WriterException e) {
            // On an encoding failure the stack trace is printed, and the view and the saved image
            // are left as they were.
            e.printStackTrace();
        }

    }

    /**
     * Puts a backslash before each character that the Wi-Fi QR format treats as special.
     */
    private static String escapeWifi(String s) {
        // A null value is passed through as null, not escaped.
        if (s == null) return null;
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            // For example, the name my;net:1 becomes my\;net\:1, so its separators are not read as
            // field boundaries.
            if (c == '\\' || c == ';' || c == ',' || c == ':' || c == '"') sb.append('\\');
            sb.append(c);
        }
        return sb.toString();
    }

    private Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        // VectorDrawable'ı Drawable olarak al
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        // A missing resource gives null, which mergeBitmaps treats as no logo.
        if (drawable == null) return null;

        // Drawable'ı Bitmap'e dönüştür
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 100,  // Genişlik
                drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 100, // Yükseklik
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        // Bounds cover the whole bitmap, so the drawable is scaled to fill it.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private Bitmap mergeBitmaps(Bitmap bitmap1, Bitmap bitmap2) {
        // If either bitmap is missing, the first one is returned unchanged.
        if (bitmap1 == null || bitmap2 == null) {
            return bitmap1;
        }

        int width1 = bitmap1.getWidth();
        int height1 = bitmap1.getHeight();
        int width2 = bitmap2.getWidth();
        int height2 = bitmap2.getHeight();

        // Logoyu QR kodun %20'sine sığacak şekilde, oranını koruyarak ölçekle
        float scale = Math.min(width1 / (float) width2, height1 / (float) height2) * 0.2f;

        int newWidth2 = (int) (width2 * scale);
        int newHeight2 = (int) (height2 * scale);
        // Bitmap.createScaledBitmap needs positive sizes, so a logo that shrinks below one pixel
        // is skipped.
        if (newWidth2 <= 0 || newHeight2 <= 0) {
            return bitmap1;
        }
        // Logoyu yeniden boyutlandır
        Bitmap scaledBitmap2 = Bitmap.createScaledBitmap(bitmap2, newWidth2, newHeight2, true);

        // The result uses the QR bitmap's size and config. The code is drawn first so the logo is
        // painted on top of it.
        Bitmap mergedBitmap = Bitmap.createBitmap(width1, height1, bitmap1.getConfig());
        Canvas canvas = new Canvas(mergedBitmap);
        canvas.drawBitmap(bitmap1, 0, 0, null);

        // Logonun QR kodun ortasına yerleştirilmesi
        int left = (width1 - newWidth2) / 2;
        // Continuing the example, (400 - 80) / 2 = 160 for both left and top, which centres the
        // logo.
        int top = (height1 - newHeight2) / 2;
        canvas.drawBitmap(scaledBitmap2, left, top, null);

        return mergedBitmap;
    }


    public static String encodeToBase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality argument of 100 for this format.
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        // Base64.DEFAULT inserts line breaks into the output, and decode accepts them.
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);

        Log.d("Image Log:", "encoded length: " + imageEncoded.length());
        return imageEncoded;
    }

    public static Bitmap decodeToBase64(String input) {
        // Flag 0 is Base64.DEFAULT. decodeByteArray returns null when the bytes are not a readable
        // image.
        byte[] decodedByte = Base64.decode(input, 0);
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }

}
