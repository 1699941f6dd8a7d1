/*
 * An EditText for fixed-length codes. It hides the normal background and paints each typed
 * character centred in its own cell. drawStyle 0 underlines the empty cells, and drawStyle 1 draws
 * a rounded box for every cell. onSizeChanged splits the width into maxLength cells separated by
 * boxSpacing, and onMeasure sets the height to about one cell plus the border. onTextChanged
 * copies the text into a field that onDraw reads, and calls the finish listener when the length
 * reaches maxLength. The caret is kept at the end.
 */
package com.beltenor.xzccparent.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.beltenor.xzccparent.R;
import app.util.AppLog;
import app.util.DensityUtil;
import app.util.DensityUtil2;

public class WordInputView extends AppCompatEditText {

    /**
     * The default of 6 can be replaced by an XML attribute; readAttributes runs before the
     * LengthFilter is built, so the filter uses the final value.
     */
    private int maxLength = 6;
    private Context context;
    private int inactiveLineColor;
    private int lineWidth;
    private int maxCellWidth;
    private int boxColor;
    private int boxStrokeWidth;
    private int boxSpacing;
    private int viewWidth;
    /**
     * A value in dp, converted with DensityUtil.dp2px where it sizes the layout; the text paint
     * uses it unconverted as its stroke width.
     */
    private int borderDp = 2;
    private int hintColor = Color.GRAY;
    private int textColor;
    private int focusColor = Color.BLUE;
    private int boxCornerRadius;
    private int viewHeight;
    private RectF bounds = new RectF();
    private int changeEnd = 0;
    private String text;
    private int drawStyle;
    private int startX;
    private int charWidth;
    private Paint boxPaint;
    private Paint linePaint;

    private Paint textPaint;

    private InputFinishListener finishListener;

    public WordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // The attributes are read before the filter and the paints are created, because both use
        // the values read here.
        readAttributes(attrs);
        setBackgroundColor(Color.TRANSPARENT);
        setCursorVisible(true);
        // The filter caps the text at maxLength characters, so the text never needs more cells
        // than are drawn.
        setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });

        initPaints();
    }

    private void readAttributes(AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.WordInputView);
        maxLength = typedArray.getInt(R.styleable.WordInputView_wordInputView_8_maxLength, maxLength);
        drawStyle = typedArray.getInt(R.styleable.WordInputView_wordInputView_9_drawStyle, 0);
        // When the attribute is absent, the field's current value is kept, and for this color and
        // boxColor that is 0.
        inactiveLineColor = typedArray.getColor(R.styleable.WordInputView_wordInputView_3_inactiveLineColor, inactiveLineColor);
        lineWidth = typedArray.getDimensionPixelSize(R.styleable.WordInputView_wordInputView_4_lineWidth, DensityUtil2.dp2px(context, 2.0F));

        // The text color comes from the EditText's own colors, already applied by the super
        // constructor.
        textColor = getTextColors().getDefaultColor();
        boxSpacing = typedArray.getDimensionPixelSize(R.styleable.WordInputView_wordInputView_6_boxSpacing, DensityUtil2.dp2px(context, 5.0F));
        hintColor = typedArray.getColor(R.styleable.WordInputView_wordInputView_5_hintColor, hintColor);
        focusColor = typedArray.getColor(R.styleable.WordInputView_wordInputView_7_focusColor, focusColor);
        boxStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.WordInputView_wordInputView_2_boxStrokeWidth, DensityUtil2.dp2px(context, 2.0F));
        boxColor = typedArray.getColor(R.styleable.WordInputView_wordInputView_0_boxColor, boxColor);
        boxCornerRadius = typedArray.getDimensionPixelSize(R.styleable.WordInputView_wordInputView_1_boxCornerRadius, DensityUtil2.dp2px(context, 3.0F));
        typedArray.recycle();
    }

    private Paint createTextPaint(int color) {
        Paint paint;
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(borderDp);
        // The text size is fixed at 30 dp and does not depend on the cell size.
        paint.setTextSize(DensityUtil2.dp2px(context, 30.0F));
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        return paint;
    }

    private Paint createPaint(int strokeWidth, Paint.Style style, int color) {
        Paint paint;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(style);
        paint.setColor(color);
        paint.setAntiAlias(true);
        return paint;
    }

    private void initPaints() {
        textPaint = createTextPaint(textColor);
        linePaint = createPaint(lineWidth, Paint.Style.FILL, inactiveLineColor);
        boxPaint = createPaint(boxStrokeWidth, Paint.Style.STROKE, boxColor);
        boxPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        changeEnd = start + lengthAfter;
        // The text is copied here because drawText and drawUnderlines read this field, not
        // getText().
        this.text = text.toString();
        AppLog.info("length:" + text.length() + ", maxCount:" + maxLength);

        int editCount = TextUtils.isEmpty(this.text) ? 0 : this.text.length();
        // This fires on each change that leaves the length exactly at maxLength, for example
        // typing the sixth character. The non-zero check means maxLength 0 never fires it.
        if (editCount != 0 && editCount == maxLength) {
            if (finishListener != null) {
                finishListener.finish();
            }
        }
    }

 
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        // The divisor is maxLength. For example, width 600, spacing 10,
        // maxLength 6, a 6px border and no padding give (600 - 50 - 6) / 6 = 90. charWidth is the
        // smaller of that and the height.
        maxCellWidth = (viewWidth - (maxLength - 1) * boxSpacing - DensityUtil.dp2px(context, borderDp) - getPaddingLeft() - getPaddingRight()) / maxLength;
        // Cells never grow taller than the view: the smaller of the computed width and the height
        // is used.
        charWidth = maxCellWidth <= h ? maxCellWidth : h;
        bounds.set(0f, 0f, viewWidth, viewHeight);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // When the selection collapses to a caret it is moved to the end, so input and deletion
        // happen only at the end.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Drawing always starts at x = 0; padding is not added to the cells.
        startX = 0;
        drawText(canvas);
        // Any other drawStyle value draws the characters with no underlines or boxes.
        if (drawStyle == 0) {
            drawUnderlines(canvas);
        }
        else if (drawStyle == 1) {
            drawBoxes(canvas);
        }
    }

    private void drawText(Canvas canvas) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int left = startX;
        for (int i = 0; i < text.length(); i++) {
            Rect rect = new Rect();
            String pstStr = "" + text.charAt(i);
            textPaint.getTextBounds(pstStr, 0, pstStr.length(), rect);
            Paint.FontMetricsInt metricsInt = textPaint.getFontMetricsInt();
            // The baseline centres the font's top-to-bottom box in the measured height. For
            // example, height 100, top -30 and bottom 8 give (100 - 8 - 30) / 2 + 30 = 61.
            int baseLine = (getMeasuredHeight() - metricsInt.bottom + metricsInt.top) / 2 - metricsInt.top;
            // With CENTER alignment, x is the cell's centre: for cells 90 wide with spacing 10 the
            // centres are 45, 145, 245 and so on.
            canvas.drawText(pstStr, charWidth / 2 + left, baseLine, textPaint);
            left += boxSpacing + charWidth;
        }
    }

    /**
     * 绘制线型输入框
     * 
     * @param canvas
     */
    private void drawUnderlines(Canvas canvas) {

        int editCount = TextUtils.isEmpty(text) ? 0 : text.length();

        // Underlines begin at the first empty cell, so filled cells have none. For example, 2
        // characters with cells of 90 and spacing 10 start at 200.
        int startX = this.startX + (boxSpacing + charWidth) * editCount;

        for (int i = editCount; i < maxLength; i++) {
            if (editCount == i) {
                // The cell to be filled next gets this fixed color and the later empty cells get
                // inactiveLineColor. When every cell is filled the loop draws nothing.
                linePaint.setColor(-4272655);
            }
            else {
                linePaint.setColor(inactiveLineColor);
            }
            canvas.drawLine(startX, viewHeight, startX + charWidth, viewHeight, linePaint);
            startX += boxSpacing + charWidth;
        }
    }

    /**
     * 绘制矩形输入框
     * 
     * @param canvas
     */
    private void drawBoxes(Canvas canvas) {
        // The boxes are shifted right by half the border, in dp (2 / 2 = 1 dp), so the left stroke
        // is not cut off.
        int startX = this.startX + DensityUtil.dp2px(context, borderDp / 2);

        for (int i = 0; i < maxLength; i++) {
            boxPaint.setColor(boxColor);
            linePaint.setStrokeWidth(1);
            // Each box runs from the border height at the top down to charWidth, with the same
            // width as a text cell.
            RectF rectF = new RectF(startX, DensityUtil.dp2px(context, borderDp), startX + charWidth, charWidth);
            canvas.drawRoundRect(rectF, boxCornerRadius, boxCornerRadius, boxPaint);
            startX += boxSpacing + charWidth;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = measureSize(widthMeasureSpec);
        // The height is one cell's width computed from the spec width without the border term,
        // plus the border twice. For example, width 600, spacing 10 and maxLength 6 give 91; a 2
        // dp border at density 3 adds 12, so the height is 103.
        int height = (widthSpecSize - (maxLength - 1) * boxSpacing - getPaddingLeft() - getPaddingRight()) / maxLength;
        setMeasuredDimension(widthSpecSize,height + DensityUtil.dp2px(context, borderDp) * 2);
    }

    /**
     * Every mode returns the spec size, so an UNSPECIFIED spec of 0 gives a width of 0.
     */
    private int measureSize(int measureSpec) {
        int result = 0;
        int speMode = MeasureSpec.getMode(measureSpec); // 控件的宽、高计算类型
        int speSize = MeasureSpec.getSize(measureSpec); // 获取控件实际宽、高
        AppLog.errorWithTag("CustomTextViewWidth", "---speSize = " + speSize);
        switch (speMode) {
            case MeasureSpec.EXACTLY:
                result = speSize;
                AppLog.errorWithTag("CustomTextViewWidth", "---speMode = EXACTLY");
                break;
            case MeasureSpec.AT_MOST:
                AppLog.errorWithTag("CustomTextViewWidth", "---speMode = AT_MOST");
                result = speSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                AppLog.errorWithTag("CustomTextViewWidth", "---speMode = UNSPECIFIED");
                result = Math.max(0, speSize);
                break;
        }
        AppLog.errorWithTag("CustomTextViewWidth", "---result = " + result);
        return result;
    }

    /**
     * 获取输入的字符串
     * 
     * @return 字符串
     */
    public String getPasswordString() {
        // Leading and trailing whitespace is removed from the returned text.
        return getText().toString().trim();
    }

    public void setComparePassword(PasswordCompareListener passwordInputListener) {
    }

    public interface PasswordCompareListener{

    }
    public interface InputFinishListener {
        void finish();
    }

    /**
     * A new listener replaces the previous one; null stops the finish call.
     */
    public void setEventListener(InputFinishListener finishListener) {
        this.finishListener = finishListener;
    }
}
