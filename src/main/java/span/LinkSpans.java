package span;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.welsalia.common.module.web.WebPageFragment;

/**
 * Text that opens a web page when tapped. The TextView needs LinkMovementMethod for taps to
 * reach the span.
 */
public class LinkSpans {

    /**
     * @param text  shown text, e.g. "《用户协议》"; without the book-title marks it is the page title
     * @param color link colour, drawn without underline
     */
    public static CharSequence create(Context context, String text, String url, int color) {
        SpannableString spannable = new SpannableString(text);
        String title = text.replace("《", "").replace("》", "");
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebPageFragment.LAUNCHER.start(context, url, title, false, null, true, true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
