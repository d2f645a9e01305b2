/*
 * Handles the feedback-submission HTTP reply, which the serializer given to the superclass parses
 * into PublicData. Code 200 clears both inputs, toasts and finishes the activity. A network error
 * only toasts and leaves the typed text in place for a retry.
 */
package app.jalbevo.callback;

import android.annotation.SuppressLint;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.welsalia.comm.net.GenericsCallback;
import com.welsalia.comm.net.JsonGenericsSerializator;
import com.ralveza.jalbevo.activity.FeedbackActivity;
import com.ralveza.jalbevo.util.PublicData;

import okhttp3.Call;

public final class FeedbackSubmitCallback extends GenericsCallback<PublicData> {

    public final FeedbackActivity activity;

    public FeedbackSubmitCallback(FeedbackActivity activity, JsonGenericsSerializator jsonGenericsSerializator) {
        super(jsonGenericsSerializator);
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onResponse(PublicData response, int id) {
        // Any other code does nothing, so the form stays filled and no message is shown.
        if (response.getCode() == 200) {
            activity.messageEdit.setText("");
            activity.phoneEdit.setText("");
            Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Toast.makeText(activity, "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
    }
}
