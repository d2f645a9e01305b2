/*
 * Shows a delete confirmation dialog whose width is set to 70% of the display. The constructor
 * sets the layout, then wires cancel to a DismissListener and confirm to a DeleteConfirmListener.
 * That listener deletes the selected files from the callback context, resets and reloads the list,
 * then posts a success event. The callback field must be set after construction and before a
 * click.
 */
package app.dialog;

import android.app.Dialog;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.ralveza.jalbevo.R;

public final class DeleteDialog extends Dialog {
    /**
     * Must be a DeleteDialogContext before either button is clicked, because both listeners cast
     * it.
     */
    public DeleteCallback callback;
    public Button cancelButton;
    public Button confirmButton;

    public interface DeleteCallback {
    }

    public DeleteDialog(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity, R.style.Dialog);
        setContentView(R.layout.dialog_delete);
        // A touch outside the dialog leaves it open, so the user has to choose a button.
        setCanceledOnTouchOutside(false);
        this.cancelButton = findViewById(R.id.btn_cancel);
        this.confirmButton = findViewById(R.id.btn_confirm);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Width is 70% of the display, e.g. 1080 * 0.7 = 756 pixels.
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.7d);
        getWindow().setAttributes(attributes);
        this.cancelButton.setOnClickListener(new DismissListener(this));
        this.confirmButton.setOnClickListener(new DeleteConfirmListener(this));
    }
}
