/*
 * Draws the TextView's text itself instead of calling the superclass onDraw, stretching each
 * wrapped line to the full view width. Line breaks come from the layout the TextView has already
 * built. Each line is drawn at the baseline field, which onDraw advances by one line height after
 * every line and drawJustifiedLine reads for the current line. Lines that are not the last and do
 * not end in a newline go through drawJustifiedLine, which spreads the leftover width evenly
 * between characters; other lines are drawn unchanged from x 0.
 */
package com.beltenor.xzccparent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextAlignTextView extends AppCompatTextView {
    /**
     * 控件宽度
     */
    private int viewWidth;

    /* 控件基线高度 */
    private int baseline;


    public TextAlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        // Measured width is the target that each justified line is spread to.
        viewWidth = getMeasuredWidth();
        // 源文本
        String text = getText().toString();
        baseline = 0;
        // The first baseline sits one text size below the top of the view.
        baseline += getTextSize();
        //获取到 textview将text 拆分各个行
        Layout layout = getLayout();
        // Before layout there are no line breaks, so nothing is drawn.
        if (layout == null) return;
        final Paint.FontMetrics fm = paint.getFontMetrics();
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        // Line step from font metrics and line spacing: if descent minus ascent is 37.3, the
        // ceiling gives 38, and with multiplier 1.2 and add 0 the step is 45.6, cut to 45.
        textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());
        for (int i = 0; i < layout.getLineCount(); ++i) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            //每行字符串的宽度
            float width = Layout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
            String line = text.substring(lineStart, lineEnd);
            // 非最后一行，进行首行缩进和两端对齐处理
            if (i < layout.getLineCount() - 1) {
                if (shouldJustify(line)) {
                    drawJustifiedLine(canvas, lineStart, line, width);
                } else {
                    canvas.drawText(line, 0, baseline, paint);
                }
                // 最后一行，直接绘制
            } else {
                canvas.drawText(line, 0, baseline, paint);
            }
            // Advanced only after the line is drawn, since drawJustifiedLine reads the field for
            // the current line.
            baseline = baseline + textHeight;
        }
    }

    /**
     * 绘制 不是最后一行的 对其方向的行
     *
     * @param canvas     画布
     * @param lineStart  该行在文本中的起始位置
     * @param line       每一行的字符串内容
     * @param lineLength 该行文本的宽度
     */
    private void drawJustifiedLine(Canvas canvas, int lineStart, String line, float lineLength) {
        // 是否有缩进
        boolean indent = isIndented(lineStart, line);
        //x 轴起点
        float x = 0;
        // Two leading ASCII spaces are drawn unstretched and removed, so the spacing below covers
        // only the rest, although lineLength still includes their width.
        if (indent) {
            canvas.drawText("  ", 0, baseline, getPaint());
            x += Layout.getDesiredWidth("  ", getPaint());
            line = line.substring(2);
        }
        float w;
        int start = 0;

        //首行有缩进特殊空格
        if (line.length() > 2 && line.charAt(0) == '\u3000' && line.charAt(1) == '\u3000') {
            // Two leading ideographic spaces are drawn together at their natural width and skipped
            // by the loop, which then starts at 2.
            String s = line.substring(0, 2);
            float dif = Layout.getDesiredWidth(s, getPaint());
            canvas.drawText(s, x, baseline, getPaint());
            x += dif;
            start = 2;
        }

        // 字间距
        float len = (viewWidth - lineLength) / (line.length() - 1);

        //每一个字符绘制x 轴的距离 往后滑动
        for (int i = start; i < line.length(); i++) {
            //每一个字符串
            String c = String.valueOf(line.charAt(i));
            //每一个字符的宽度
            w = Layout.getDesiredWidth(c, getPaint());
            // Each character advances x by its own width plus the gap; a 280-pixel line of 11
            // characters in a 300-pixel view gets 20 / 10 = 2 pixels per gap, so the last
            // character ends at 300.
            canvas.drawText(c, x, baseline, getPaint());
            x += (w + len);
        }
    }

    /**
     * True for a line longer than 3 characters that begins with two ASCII spaces.
     */
    private boolean isIndented(int start, String line) {
        return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }


    /**
     * 判断是否要对文本进行两端对齐
     * 非空且不以换行结尾的行进行两端对齐
     */
    private boolean shouldJustify(String str) {
        // A layout line's end includes the newline that closes a paragraph, so the last line of
        // every paragraph is left unstretched.
        if (str == null || str.length() == 0 || str.charAt(str.length() - 1) == '\n') {
            return false;
        } else {
            return true;
        }
    }

}
