package app.util;

import android.content.Context;
import android.icu.text.Transliterator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.beltenor.xzccparent.R;

/* Stand-in for the app's PinyinUtil (absent from the checkout; also served the PinyinUtils
 * caller): pinyin through ICU's Han-Latin transliterator, and keyword highlighting. */
public class PinyinUtil {

    private static PinyinUtil instance;

    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");

    public static synchronized PinyinUtil getInstance() {
        if (instance == null) {
            instance = new PinyinUtil();
        }
        return instance;
    }

    /**
     * Lowercase toneless pinyin without spaces; other text passes through lowercased. "张三" gives
     * "zhangsan".
     */
    public String toPinyin(String text) {
        return transliterator.transliterate(text).replaceAll("\\s+", "");
    }

    /**
     * content with every occurrence of keyword in the app's primary color.
     */
    public static CharSequence highlightKeyword(String keyword, String content, Context context) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        SpannableString span = new SpannableString(content);
        if (TextUtils.isEmpty(keyword)) {
            return span;
        }
        int color = ContextCompat.getColor(context, R.color.colorPrimary);
        int from = content.indexOf(keyword);
        while (from >= 0) {
            span.setSpan(new ForegroundColorSpan(color), from, from + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = content.indexOf(keyword, from + keyword.length());
        }
        return span;
    }
}
