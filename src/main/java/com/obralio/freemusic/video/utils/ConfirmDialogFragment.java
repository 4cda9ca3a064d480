package com.obralio.freemusic.video.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obralio.freemusic.video.R;

/**
 * A confirm or cancel dialog that reports the choice through OnConfirmListener.
 */
public class ConfirmDialogFragment extends android.support.v4.app.DialogFragment {

    String title, content;
    OnConfirmListener listener;

    /**
     * The listener lives in a plain field, not in the arguments Bundle. After the fragment is
     * recreated it is null until set again.
     */
    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Use this instead of the constructor. The "title" and "content" keys must match the ones read
     * back in onCreate(Bundle).
     */
    public static ConfirmDialogFragment newInstance(String title, String content) {

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);

        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        title = bundle.getString("title");
        content = bundle.getString("content");

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return buildDialog();
    }

    private android.support.v7.app.AlertDialog buildDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());

        // Get View
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent, so layout params from the XML root are not applied.
        View dialogView = inflater.inflate(R.layout.dialog_toast, null);
        builder.setView(dialogView);

        // Get and Setup Sub Views
        final android.support.v7.app.AlertDialog dialog = builder.create();
        TextView tvTitle = dialogView.findViewById(R.id.title);
        TextView tvContent = dialogView.findViewById(R.id.content);
        Button dialogConfirm = dialogView.findViewById(R.id.dialog_confirm);
        Button dialogCancel = dialogView.findViewById(R.id.dialog_cancel);

        tvTitle.setText(title);
        tvContent.setText(content);

        dialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a tap still reaches dismiss().
                if (listener != null) {
                    listener.onConfirm(true);
                }
                dismiss();
            }
        });

        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(false);
                }
                dismiss();
            }
        });

        // Back and outside taps do not close the dialog, so every choice comes through one of the
        // two buttons. Set on the fragment, which applies it to the dialog once it is shown.
        setCancelable(false);

        return dialog;
    }


    /**
     * confirm is true for the confirm button and false for cancel.
     */
    public interface OnConfirmListener {
        void onConfirm(boolean confirm);
    }
}
