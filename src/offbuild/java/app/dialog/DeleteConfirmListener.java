/*
 * Handles the delete confirmation. It deletes every selected file in the dialog's context and
 * closes that context's dialog. It then takes the owning fragment out of select mode, reloads its
 * files from page 1 and broadcasts a delete-success event.
 */
package app.dialog;

import android.view.View;

import com.welsalia.comm.eventbus.BaseEvent;
import com.welsalia.comm.eventbus.BusEntity;
import com.welsalia.comm.eventbus.EventBusUtils;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.db.FileBean;

import java.util.List;

import app.videoaudio.VideoAudioFragment.DeleteListener;
import app.videoaudio.VideoAudioFragment.DeleteListener.DeleteDialogContext;

public final class DeleteConfirmListener implements View.OnClickListener {
    public final DeleteDialog dialog;

    public DeleteConfirmListener(DeleteDialog deleteDialog) {
        this.dialog = deleteDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The dialog's callback must be a DeleteDialogContext, or this cast throws.
        DeleteDialogContext deleteDialogContext = (DeleteDialogContext) this.dialog.callback;
        int i = 0;
        DeleteListener deleteListener;
        while (true) {
            List<FileBean> list = deleteDialogContext.files;
            // Assigned before the size check, so deleteListener is set even when the file list is
            // empty.
            deleteListener = deleteDialogContext.listener;
            if (i >= list.size()) {
                break;
            }
            boolean isSelected = list.get(i).isSelected();
            if (isSelected) {
                deleteListener.fragment.fileHelper.deleteFileBean(list.get(i));
            }
            i++;
        }
        deleteDialogContext.dialog.dismiss();
        // Select mode is turned off, the card view hidden and the delete icon reset before the
        // reload, so the fresh list shows with nothing selected.
        deleteListener.fragment.adapter.selectMode = false;
        deleteListener.fragment.cardView.setVisibility(View.GONE);
        deleteListener.fragment.deleteIcon.setImageResource(R.mipmap.delte_bg);
        deleteListener.fragment.pageIndex = 1;
        deleteListener.fragment.loadFiles();
        EventBusUtils.sendEvent(new BaseEvent<>(BusEntity.DELETE_RES_SUCCESS));
    }
}
