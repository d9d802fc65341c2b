// Stand-in for Knife v1.1 (io.github.mthli:Knife, jitpack only): a rich-text EditText. The formats are the
// framework's spans over the selection (bullet and quote over its lines); toHtml() is the HTML of the text.
package io.github.mthli.knife;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.QuoteSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.EditText;

public class KnifeText extends EditText {
    public static final int FORMAT_BOLD = 0x01;
    public static final int FORMAT_ITALIC = 0x02;
    public static final int FORMAT_UNDERLINED = 0x03;
    public static final int FORMAT_STRIKETHROUGH = 0x04;
    public static final int FORMAT_BULLET = 0x05;
    public static final int FORMAT_QUOTE = 0x06;

    public KnifeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bold(boolean valid) {
        format(FORMAT_BOLD, valid);
    }

    public void italic(boolean valid) {
        format(FORMAT_ITALIC, valid);
    }

    public void underline(boolean valid) {
        format(FORMAT_UNDERLINED, valid);
    }

    public void strikethrough(boolean valid) {
        format(FORMAT_STRIKETHROUGH, valid);
    }

    public void bullet(boolean valid) {
        format(FORMAT_BULLET, valid);
    }

    public void quote(boolean valid) {
        format(FORMAT_QUOTE, valid);
    }

    public boolean contains(int format) {
        int[] range = range(format);
        // Here any matching span that overlaps the selection makes this true, while Knife's check
        // needs the format on every character of the selection.
        return range[0] < range[1] && spans(format, range).length > 0;
    }

    public void clearFormats() {
        Editable text = getEditableText();
        for (int format = FORMAT_BOLD; format <= FORMAT_QUOTE; format++) {
            for (Object span : spans(format, new int[]{0, text.length()})) {
                text.removeSpan(span);
            }
        }
    }

    public String toHtml() {
        return Html.toHtml(getEditableText());
    }

    private void format(int format, boolean valid) {
        int[] range = range(format);
        if (range[0] >= range[1]) {
            return;
        }
        Editable text = getEditableText();
        // Each matching span that overlaps the range is removed whole, so turning bold off for one
        // word of a bold sentence unbolds the whole sentence; Knife keeps the parts of the span
        // outside the selection.
        for (Object span : spans(format, range)) {
            text.removeSpan(span);
        }
        if (valid) {
            text.setSpan(newSpan(format), range[0], range[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    /** The selection, widened to whole lines for the paragraph formats. */
    private int[] range(int format) {
        String text = getEditableText().toString();
        int start = Math.max(0, getSelectionStart());
        int end = Math.max(start, getSelectionEnd());
        if (format == FORMAT_BULLET || format == FORMAT_QUOTE) {
            start = text.lastIndexOf('\n', start - 1) + 1;
            end = text.indexOf('\n', end);
            end = end < 0 ? text.length() : end;
        }
        return new int[]{start, end};
    }

    private Object[] spans(int format, int[] range) {
        Editable text = getEditableText();
        switch (format) {
            case FORMAT_BOLD:
            case FORMAT_ITALIC:
                int style = format == FORMAT_BOLD ? Typeface.BOLD : Typeface.ITALIC;
                java.util.List<Object> styled = new java.util.ArrayList<Object>();
                for (StyleSpan span : text.getSpans(range[0], range[1], StyleSpan.class)) {
                    if (span.getStyle() == style) {
                        styled.add(span);
                    }
                }
                return styled.toArray();
            case FORMAT_UNDERLINED:
                return text.getSpans(range[0], range[1], UnderlineSpan.class);
            case FORMAT_STRIKETHROUGH:
                return text.getSpans(range[0], range[1], StrikethroughSpan.class);
            case FORMAT_BULLET:
                return text.getSpans(range[0], range[1], BulletSpan.class);
            default:
                return text.getSpans(range[0], range[1], QuoteSpan.class);
        }
    }

    private static Object newSpan(int format) {
        switch (format) {
            case FORMAT_BOLD:
                return new StyleSpan(Typeface.BOLD);
            case FORMAT_ITALIC:
                return new StyleSpan(Typeface.ITALIC);
            case FORMAT_UNDERLINED:
                return new UnderlineSpan();
            case FORMAT_STRIKETHROUGH:
                return new StrikethroughSpan();
            case FORMAT_BULLET:
                return new BulletSpan();
            default:
                return new QuoteSpan();
        }
    }
}
