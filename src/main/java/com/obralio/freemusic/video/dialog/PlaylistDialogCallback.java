/*
 * Lets CreatePlaylistDialog report which of its buttons closed it.
 */
package com.obralio.freemusic.video.dialog;

public interface PlaylistDialogCallback {

    void onConfirm();

    void onCancel();
}
