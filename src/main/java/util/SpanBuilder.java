package util;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AlignmentSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/* Stand-in for the app's SpanBuilder (absent from the checkout; also served util.SpanUtils):
 * builds styled text for a TextView. Each set* call styles the part appended last; create() puts
 * the text on the view (links become clickable). */
public class SpanBuilder {

    private final TextView textView;
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private int start;
    private boolean clickable;

    private SpanBuilder(TextView textView) {
        this.textView = textView;
    }

    public static SpanBuilder with(TextView textView) {
        return new SpanBuilder(textView);
    }

    public SpanBuilder append(CharSequence part) {
        start = text.length();
        text.append(part);
        return this;
    }

    public SpanBuilder appendText(CharSequence part) {
        return append(part);
    }

    public SpanBuilder appendLine() {
        return append("\n");
    }

    private SpanBuilder style(Object span) {
        text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanBuilder setBold() {
        return style(new StyleSpan(Typeface.BOLD));
    }

    public SpanBuilder setColor(int color) {
        return style(new ForegroundColorSpan(color));
    }

    /** Indent of the first line and of the following lines of the paragraph, in px. */
    public SpanBuilder setLeadingMargin(int first, int rest) {
        return style(new LeadingMarginSpan.Standard(first, rest));
    }

    public SpanBuilder setAlign(Layout.Alignment alignment) {
        return style(new AlignmentSpan.Standard(alignment));
    }

    public SpanBuilder setClickSpan(ClickableSpan span) {
        clickable = true;
        return style(span);
    }

    public SpannableStringBuilder create() {
        if (clickable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setText(text);
        return text;
    }
}
