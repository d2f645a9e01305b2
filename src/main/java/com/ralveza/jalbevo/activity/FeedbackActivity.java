/*
 * Checks the message locally, then sends content, phone and the app's package name as form fields.
 * FeedbackSubmitCallback receives this activity, so it can act on the page once the server
 * answers.
 */
package com.ralveza.jalbevo.activity;

import android.widget.EditText;
import android.widget.Toast;

import com.welsalia.comm.base.BaseActivity;
import com.welsalia.comm.net.HttpBuiler;
import com.welsalia.comm.net.JsonGenericsSerializator;
import com.welsalia.comm.net.Url;
import com.ralveza.jalbevo.R;

import java.util.HashMap;
import java.util.Map;

import app.jalbevo.callback.FeedbackSubmitCallback;

/**
 * 意见反馈: a message and an optional phone number, posted to Url.feedbackUrl. The answer is
 * handled by FeedbackSubmitCallback (code 200 clears the form and closes the page).
 */
public class FeedbackActivity extends BaseActivity {
    /**
     * Public so classes handed this activity can reach both inputs.
     */
    public EditText messageEdit;
    public EditText phoneEdit;

    @Override
    protected int setLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void setView() {
        messageEdit = findViewById(R.id.et_message);
        phoneEdit = findViewById(R.id.et_phone);
    }

    @Override
    protected void setData() {
    }

    @Override
    protected void setClick() {
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String message = messageEdit.getText().toString().trim();
        // A blank or whitespace-only message gets a toast and sends nothing.
        if (message.isEmpty()) {
            Toast.makeText(this, "输入内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("content", message);
        // The phone is optional and is sent as an empty string when left blank.
        params.put("phone", phoneEdit.getText().toString().trim());
        // The package name tells the server which app the feedback is from.
        params.put("packageName", getPackageName());
        HttpBuiler.postFormBuilder(Url.feedbackUrl, "", params,
                new FeedbackSubmitCallback(this, new JsonGenericsSerializator()));
    }
}
