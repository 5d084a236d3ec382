/*
 * A dialog fragment whose send button checks the typed text and hands it to an e-mail app through
 * a chooser; cancel only closes it. The receiver address travels in the fragment arguments, so it
 * survives the fragment being recreated.
 */
package com.renravia.mobilehotspot.common.CustomRateDialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.renravia.mobilehotspot.R;

/**
 * Lets the user write feedback and sends it by e-mail to the receiver address. An empty message
 * only shows a warning.
 */
public class MaterialFeedback extends DialogFragment {

    private static final String ARG_RECEIVER_EMAIL = "receiver_email";

    // The fragment manager recreates the dialog through this constructor; the address stays in
    // the arguments.
    public MaterialFeedback() {
    }

    /**
     * The address is stored as an argument rather than a field, so recreation through the
     * no-argument constructor still finds it.
     */
    public MaterialFeedback(String receiverEmail) {
        Bundle args = new Bundle();
        args.putString(ARG_RECEIVER_EMAIL, receiverEmail);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_material_feedback, container, false);
        EditText messageEditText = view.findViewById(R.id.feedback_message);
        view.findViewById(R.id.feedback_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.feedback_send).setOnClickListener(v -> {
            // The text is trimmed, so text made only of spaces counts as empty and the dialog
            // stays open.
            String message = messageEditText.getText().toString().trim();
            if (TextUtils.isEmpty(message)) {
                Toast.makeText(requireContext(), R.string.feedback_empty_warning, Toast.LENGTH_SHORT).show();
                return;
            }
            // ACTION_SENDTO with a bare mailto: URI limits the targets to e-mail apps; recipient,
            // subject and body come from the extras.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            // requireArguments throws IllegalStateException when the fragment has no arguments,
            // which happens only if it was made with the no-argument constructor and never given
            // any.
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{requireArguments().getString(ARG_RECEIVER_EMAIL)});
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, message);
            startActivity(Intent.createChooser(intent, getString(R.string.feedback_send)));
            // The dialog closes once the chooser starts, and the message is not kept.
            dismiss();
        });
        return view;
    }
}
