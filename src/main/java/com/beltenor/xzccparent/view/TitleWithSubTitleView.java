/*
 * Shows a title and a subtitle with an optional divider, and breaks the title into lines of four
 * characters. setTitle splits the text with splitText, joins the chunks with <br> and renders the
 * result as HTML, so the padding entities keep every line four characters wide. create builds the
 * view in code and applies its values only later, in a posted task.
 */
package com.beltenor.xzccparent.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltenor.xzccparent.R;

import java.util.ArrayList;
import java.util.List;


public class TitleWithSubTitleView extends LinearLayout {
    public TitleWithSubTitleView(Context context) {
        super(context);
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.part_title_with_subtitle, this);
    }

    // Splits the text into chunks of perLineInt characters, padding the last chunk with full-width spaces
    private List<String> splitText(String text, int perLineInt) {
        String temp;
        List<String> stringList = new ArrayList<>();
        int end;
        // For example, "ABCDEF" with 4 gives "ABCD" and "EF&#12288;&#12288;". Empty text gives an
        // empty list.
        for (int start = 0; start < text.length(); start = end) {
            end = perLineInt + start;
            temp = text.substring(start, Math.min(text.length(), end));
            // One entity is appended for each character the last chunk is short of perLineInt.
            for (int pad = temp.length(); pad < perLineInt; pad++) {
                temp += "&#12288;";
            }
            stringList.add(temp);
        }
        return stringList;
    }

    public static TitleWithSubTitleView create(Context context, String title, String subTitle, boolean needDivider) {
        TitleWithSubTitleView titleWithSubTitleView = new TitleWithSubTitleView(context);
        // The values are set when the posted task runs on the view's message queue, not before
        // create returns, so setters called right after create are overwritten.
        titleWithSubTitleView.post(()->{
            bindData(titleWithSubTitleView, title, subTitle, needDivider);
        });
        return titleWithSubTitleView;
    }

    private ViewGroup rootView;

    public TitleWithSubTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.part_title_with_subtitle, this);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TitleWitchSubTitleView);
        String title = typedArray.getString(R.styleable.TitleWitchSubTitleView_titleWitchSubTitleView_1);
        // Falls back to an empty title because splitText needs a non-null string.
        setTitle(title != null ? title : "");
        ((TextView) rootView.findViewById(R.id.subTitle)).setText(typedArray.getString(R.styleable.TitleWitchSubTitleView_titleWitchSubTitleView_0));
        typedArray.recycle();
    }

    /**
     * title must not be null, since splitText reads its length.
     */
    private static void bindData(TitleWithSubTitleView titleWithSubTitleView,String title,String subTitle,boolean needDivider){
        titleWithSubTitleView.setTitle(title);
        titleWithSubTitleView.setSubTitle(subTitle);
        titleWithSubTitleView.setDividerVisible(needDivider);
    }

    public void setDividerVisible(boolean visible){
        // INVISIBLE keeps the divider's space when it is hidden.
        rootView.findViewById(R.id.divider).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setSubTitle(String text) {
        ((TextView) rootView.findViewById(R.id.subTitle)).setText(text);
    }

    public void setTitle(String title) {
        TextView tvTitle = rootView.findViewById(R.id.title);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // Example: "ABCDEFG" becomes "ABCD<br>EFG&#12288;", two lines of four characters each.
            // API 24 and later take the explicit legacy flag; older versions use the one-argument
            // form.
            tvTitle.setText(Html.fromHtml(TextUtils.join("<br>", splitText(title, 4)), Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvTitle.setText(Html.fromHtml(TextUtils.join("<br>", splitText(title, 4))));
        }
    }
}
