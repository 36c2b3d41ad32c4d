/*
 * Rebuilds a TextView's text so every URL span is swapped for a subclass that draws without
 * underline. Each link's URL and character range are kept.
 */
package com.selrodor.live.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.widget.TextView;

/**
 * Utils for links
 */
public class LinkUtils {

    private static class NoUnderlineUrlSpan extends URLSpan {
        NoUnderlineUrlSpan(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the link color and underline first; the underline is then switched
            // off, and the color is kept.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Disables underline for all links in given {@code TextView}
     *
     * @param textView TextView whose links are updated
     */
    public static void disableLinkUnderline(TextView textView) {
        // Copying into a new SpannableString allows spans to be removed and added even when the
        // view's text is not Spannable.
        Spannable spannable = new SpannableString(textView.getText());

        for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            spannable.removeSpan(span);
            span = new NoUnderlineUrlSpan(span.getURL());
            // The replacement span covers the original start and end, with flags 0.
            spannable.setSpan(span, start, end, 0);
        }

        textView.setText(spannable);
    }
}
