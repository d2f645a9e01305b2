/*
 * Shows a consent prompt whose message embeds two tappable links, built from the user-agreement
 * and privacy URLs that ChannelUtil returns for the given context. The constructor inflates the
 * layout, fills the message through initPrivacyTv, which calls generateSpan once per link, and
 * wires the two buttons. The stored context is shared by the URL lookups and by every click
 * handler, which uses it to finish the activity or open WebActivity. Accepting runs the
 * PrivacyPolicyInterface callback and then dismisses.
 */
package com.welsalia.comm.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.welsalia.comm.R;
import com.welsalia.comm.activity.WebActivity;
import com.welsalia.comm.base.BaseActivity;
import com.welsalia.comm.myinterface.PrivacyPolicyInterface;
import com.welsalia.comm.util.ChannelUtil;

/**
 * Consent dialog. The context must be a BaseActivity, because declining and link taps both cast to
 * it.
 */
public class PrivacyPolicyDialog extends Dialog {
    /**
     * Kept as a field so that the span click handlers, which run long after the constructor
     * returns, can still reach the hosting activity.
     */
    private Context context;

    public PrivacyPolicyDialog(Context context, PrivacyPolicyInterface privacyPolicyInterface) {
        super(context, R.style.mydialog);
        this.context = context;
        setContentView(R.layout.dialog_privacy_policy_layout);
        TextView tvMessage = findViewById(R.id.tv_message);
        // Must come after the context field is assigned, because the URL lookups and the span
        // handlers read that field.
        initPrivacyTv(tvMessage);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, so the listener still sees the dialog on
                // screen.
                privacyPolicyInterface.onPrivacyPolicy();
                dismiss();
            }
        });
        // Declining calls no callback. It closes the dialog and finishes the hosting activity.
        findViewById(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                ((BaseActivity) context).finish();
            }
        });
    }

    private void initPrivacyTv(TextView tv) {
        // Adds 8 pixels between lines and leaves the normal spacing multiplier at 1.
        tv.setLineSpacing(8, 1);
        // Without LinkMovementMethod the ClickableSpans appended below would not receive taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // setText replaces any text from the layout; each later append keeps its spans, so the
        // links appear in the order of these calls.
        tv.setText("您点击“同意“即表示您已阅读并同意");
        tv.append(generateSpan("《用户协议》", ChannelUtil.getUserUrl(context)));
        tv.append("以及");
        tv.append(generateSpan("《隐私政策》", ChannelUtil.getPrivacyUrl(context)));
        tv.append("\n\n我们依据最新的法律，向您说明此软件的隐私政策，特向您推送本提示。请您阅读并充分理解相关条款\n\n" +
                "我们承诺： \n" +
                "保我们会严格按照《网络安全法》、《信息网络传播保护条例》等保护您的个人信息;如果未经您的授权．我们不会使用您的个人信息用于您未授权的其他途径或目的。");
    }

    /**
     * Makes the whole name clickable, e.g. "《用户协议》" gets a span over 0..6. A tap opens WebActivity
     * with "url" and "title" extras.
     */
    private SpannableString generateSpan(String name, final String url) {
        SpannableString spanTitle = new SpannableString(name);
        spanTitle.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", name);
                ((BaseActivity) context).toClass(context, WebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                try {
                    // Called on every redraw of the span, so the fixed blue and the missing
                    // underline replace the default link style.
                    ds.setColor(Color.parseColor("#3973FF"));
                    ds.setUnderlineText(false);
                } catch (Throwable thr) {
                    thr.printStackTrace();
                }
            }
        }, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanTitle;
    }
}
