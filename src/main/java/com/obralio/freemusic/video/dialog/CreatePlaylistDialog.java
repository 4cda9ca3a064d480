/*
 * Builds, but does not show, a dialog that asks for a playlist name and stores it as a user
 * folder. The Create button saves a non-empty name through FolderManager.findOrCreateFolder, then
 * dismisses the dialog and calls onConfirm. Cancel dismisses the dialog and calls onCancel. The
 * caller must call show() on the returned dialog.
 */
package com.obralio.freemusic.video.dialog;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.database.local.FolderManager;
import com.obralio.freemusic.video.database.local.bean.Folder;

public class CreatePlaylistDialog {

    public static AlertDialog createPlaylistDialog(
            Activity activity,
            PlaylistDialogCallback  callback) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        // The view is inflated with no parent, so the layout file's root layout params are not
        // applied. setView then attaches it to the dialog.
        View view = inflater.inflate(R.layout.dialog_create_playlist, null);

        builder.setView(view);

        final AlertDialog dialog = builder.create();

        AppCompatEditText editText = (AppCompatEditText) view.findViewById(R.id.et_name);


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        Button cancel = (Button) view.findViewById(R.id.cancel);
        Button create = (Button) view.findViewById(R.id.create);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onCancel();
            }
        });

        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name saves nothing, yet the dialog still closes and onConfirm still
                // fires, so onConfirm alone does not mean a folder was saved.
                if (!TextUtils.isEmpty(editText.getEditableText().toString())) {
                    Folder folder = new Folder();
                    folder.setFolder_name(editText.getEditableText().toString());
                    // Times are stored as millisecond strings. The two calls read the clock
                    // separately and can differ by a millisecond.
                    folder.setCreate_time(""+System.currentTimeMillis());
                    folder.setUpdate_time(""+System.currentTimeMillis());
                    folder.setFolder_type("FOLDER_TYPE_USER");

                    FolderManager.findOrCreateFolder(folder);
                }
                dialog.dismiss();
                callback.onConfirm();
            }
        });

        return dialog;
    }
}
