/*
 * An EditText that draws an optional label at its left edge and puts a tappable icon in the right
 * compound-drawable slot. init reads the label, its colour and an icon mode from the AutoEditView
 * attributes, chooses the icon, and widens the left padding so typed text starts after the label;
 * onDraw then paints the label into that space. onFocusChange records focus, and onTextChanged
 * uses it to show the icon only while the field is focused and non-empty. Tapping the icon empties
 * the field in mode 0, and in mode 1 swaps the icon and switches between visible and hidden
 * password input.
 */
package com.beltenor.baselib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.beltenor.xzccparent.R;

public class AutoEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    //右侧图标（清除按钮或密码可见切换按钮）
    private Drawable clearIcon;

    //输入框左边显示的文字
    private String leftText;

    //输入框左边文字的颜色
    private int leftTextColor;

    /**
     * Set up in init with the label colour and the input's own text size, so the label lines up
     * with the typed text.
     */
    private Paint textPaint;

    //输入框当前是否有焦点
    private boolean hasFocus;

    // 0 自动清除输入框 1 密码输入框
    private boolean passwordVisibleUnused;

    /**
     * Icon mode from autoEditView_0_iconMode, default 0; only 0 (clear) and 1 (password toggle)
     * are acted on here.
     */
    private int autoTextType;

    //密码当前是否可见
    private boolean passwordVisible;

    public AutoEditText(Context context) {
        this(context, null);
    }

    public AutoEditText(Context context, AttributeSet attrs) {
        //如果没有明确覆盖样式则应用默认的系统样式，即R.attr.editTextStyle
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AutoEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Runs once from the three-argument constructor after super has applied the XML, so
     * getCompoundDrawables and getTextSize already reflect the layout.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        //获取属性对象
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AutoEditView, defStyleAttr, 0);
        //左边文字的配置
        leftText = array.getString(R.styleable.AutoEditView_autoEditView_1_label);
        // The fallback is the input's current text colour when the attribute is absent.
        leftTextColor = array.getColor(R.styleable.AutoEditView_autoEditView_2_color, getCurrentTextColor());
        //输入框类型
        autoTextType = array.getInt(R.styleable.AutoEditView_autoEditView_0_iconMode, 0);
        // Recycled only after every needed attribute has been copied into a field.
        array.recycle();
        //获取编辑框旁设置的drawable
        clearIcon = getCompoundDrawables()[2];
        // A right drawable set in XML is kept as the icon in any mode; a default is picked from
        // the mode only when none is set.
        if (clearIcon == null) {
            //如果没有，则使用默认的清除按钮图标, 默认为自动清除输入框
            if (autoTextType == 0) {
                clearIcon = getResources().getDrawable(R.drawable.ic_close);
            } else if (autoTextType == 1) {
                clearIcon = getResources().getDrawable(R.drawable.pwd_visible);
                // Starts true to match the visible-eye icon, so the first tap flips it to false
                // and installs the hidden-eye icon with the password input type.
                passwordVisible = true;
            }
        }
        //设置图标的大小
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

        //初始化画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(leftTextColor);
        textPaint.setTextSize(getTextSize());
        textPaint.setAntiAlias(true);

        // In clear mode the right slot starts empty until focused text appears; in other modes the
        // slot is left as the XML set it.
        if (autoTextType == 0) {
            //默认隐藏图标
            setClearIconVisible(false);
        }

        //设置焦点和内容改变的监听
        setOnFocusChangeListener(this);
        addTextChangedListener(this);

        //添加左边的label
        if (!TextUtils.isEmpty(leftText)) {
            // Example: a label measuring 60 px with 16 px of existing left padding gives 76 px, so
            // typed text begins to the right of the label that onDraw paints. The width is
            // measured with the input's own paint.
            setPadding((int) getPaint().measureText(leftText) + getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
    }

    /**
     * Bounds are set before installing because setCompoundDrawables draws each drawable at its own
     * bounds; the other three slots are passed back unchanged.
     */
    private void setIconChange(int id) {
        clearIcon = getResources().getDrawable(id);
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], clearIcon, getCompoundDrawables()[3]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制左边文字
        if (!TextUtils.isEmpty(leftText)) {
            // Drawn at the left edge of the visible area on the text baseline. The extra left
            // padding from init keeps it clear of the input.
            canvas.drawText(leftText, getScrollX(), getBaseline(), textPaint);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does not hide the icon; it only stops later text changes from updating it.
        this.hasFocus = hasFocus;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus) {
            // Example: typing the first character shows the icon, and deleting the last one hides
            // it.
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // With no icon installed there is nothing to hit, so the tap goes straight to normal
            // EditText handling.
            if (getCompoundDrawables()[2] == null) {
                return super.onTouchEvent(event);
            }
            // An empty field ignores icon taps as well.
            if (getText().length() <= 0) {
                return super.onTouchEvent(event);
            }
            // The hit band lies between the total right padding, which includes the icon, and the
            // plain right padding. Example: width 400, total right padding 60, right padding 10
            // gives x strictly between 340 and 390, over the full height.
            boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight())) &&
                    (event.getX() < ((getWidth() - getPaddingRight())));
            boolean isInnerHeight = (event.getY() > 0) && (event.getY() < getHeight());
            boolean isClearAction = isInnerWidth && isInnerHeight;
            if (isClearAction) {
                if (autoTextType == 0) {
                    // 清空输入框
                    setText("");
                } else if (autoTextType == 1) {
                    // 切换密码输入状态
                    passwordVisible = !passwordVisible;
                    setIconChange(passwordVisible ? R.drawable.pwd_visible : R.drawable.pwd_invisible);
                    if (passwordVisible) {
                        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    } else {
                        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                    // Places the cursor back at the end of the text after the input type change.
                    setSelection(getText().length());
                }
            }
        }
        // Every path hands the event to super, including after an icon tap, so normal cursor and
        // focus handling still runs.
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    //控制右侧Drawable的显示和隐藏
    protected void setClearIconVisible(boolean visible) {
        // Only the right slot changes; clearIcon itself is kept so it can be shown again later.
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

}
