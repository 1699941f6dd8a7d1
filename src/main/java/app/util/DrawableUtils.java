package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import common.SpanRange;
import kotlin.Triple;

/* Stand-in for the app's DrawableUtils (absent from the checkout): drawables by resource id,
 * text colored by ranges, and setting LiveData from any thread. */
public class DrawableUtils {

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static SpannableString buildColoredText(String text, List<SpanRange> ranges) {
        SpannableString span = new SpannableString(text);
        for (SpanRange range : ranges) {
            span.setSpan(new ForegroundColorSpan(range.color), range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** Kotlin form: each triple is (start, end, color). */
    public static SpannableString buildColoredText(String text, Iterable<Triple<Integer, Integer, Integer>> ranges) {
        SpannableString span = new SpannableString(text);
        for (Triple<Integer, Integer, Integer> range : ranges) {
            span.setSpan(new ForegroundColorSpan(range.getThird()), range.getFirst(), range.getSecond(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** setValue on the main thread, postValue from any other. */
    public static <T> void updateValue(MutableLiveData<T> data, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }
}
