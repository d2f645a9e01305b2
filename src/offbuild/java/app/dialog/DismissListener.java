/*
 * Closes the dialog held by the DeleteDialog's callback, which must be a DeleteDialogContext or
 * the cast throws.
 */
package app.dialog;

import android.view.View;

import app.videoaudio.VideoAudioFragment.DeleteListener.DeleteDialogContext;

public final class DismissListener implements View.OnClickListener {
    public final DeleteDialog dialog;

    public DismissListener(DeleteDialog deleteDialog) {
        this.dialog = deleteDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ((DeleteDialogContext) this.dialog.callback).dialog.dismiss();
    }
}
