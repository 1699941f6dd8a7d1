/*
 * An EditText that draws an optional label inside its left padding and puts a right-hand icon on
 * it, which clears the text in mode 0 or toggles password visibility in mode 1. init reads the
 * styled attributes, chooses the icon (a right drawable set in XML wins over the mode default),
 * and registers the view as its own focus and text listener. onFocusChange records focus,
 * onTextChanged shows or hides the icon from that flag, and onTouchEvent treats an ACTION_UP
 * inside the right compound-drawable band as a tap on the icon. The fields icon, hasFocus and
 * passwordVisible are the state these callbacks share.
 */
package com.beltenor.xzccparent.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.beltenor.xzccparent.R;


/**
 * 自定义EditText，用于处理EditText中封装的事件
 */
public class AutoEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    private Drawable icon; // 右侧图标
    private int color; // 标题栏画笔的颜色
    private Paint paint;//标题栏画笔
    private boolean hasFocus;  // 记录输入框是否已经获得焦点
    private int iconMode;//图标模式：0-删除，1-显示隐藏密码
    private String label;//标题栏
    private boolean passwordVisible;

    /**
     * setCompoundDrawables uses the drawable's existing bounds, so they are set to the intrinsic
     * size first; the other three compound drawables are passed back unchanged.
     */
    private void setIconChange(int id){
        icon=getResources().getDrawable(id);
        icon.setBounds(0,0,icon.getIntrinsicWidth(),icon.getIntrinsicHeight());
        setCompoundDrawables(getCompoundDrawables()[0],getCompoundDrawables()[1],icon,getCompoundDrawables()[3]);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr){
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoEditView, defStyleAttr, 0);
        label=ta.getString(R.styleable.AutoEditView_autoEditView_1_label);
        // The fallback is the input's current text colour when the attribute is absent.
        color = ta.getColor(R.styleable.AutoEditView_autoEditView_2_color,getCurrentTextColor());
        iconMode = ta.getInt(R.styleable.AutoEditView_autoEditView_0_iconMode,0);
        ta.recycle();
        // Index 2 is the right compound drawable, so an icon given in XML is kept and no mode
        // default is loaded.
        icon = getCompoundDrawables()[2];
        if (icon==null){
            if (iconMode==0)
                icon = getResources().getDrawable(R.drawable.ic_close);
            else if (iconMode==1){
                icon=getResources().getDrawable(R.drawable.pwd_visible);
                // passwordVisible starts true only when the default eye icon is loaded here; with
                // an XML icon in mode 1 it stays false, so the first tap switches to visible.
                passwordVisible=true;
            }
        }
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(getTextSize());
        paint.setAntiAlias(true);

        // Only clear mode hides the icon at start; in toggle mode it shows until onTextChanged
        // runs with focus.
        if (iconMode==0)
        setClearIconVisible(false);//开始时不显示删除图标
        // Both listeners are this view itself; another setOnFocusChangeListener call would replace
        // this one and stop hasFocus from updating.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        if (!TextUtils.isEmpty(label)){
            //为标题留出左边距
            int paddingLeft=(int) getPaint().measureText(label)+getPaddingLeft();
            setPadding(paddingLeft,getPaddingTop(),getPaddingRight(),getPaddingBottom());
        }
    }

    public AutoEditText(Context context) {
        this(context, null);
    }

    public AutoEditText(Context context, AttributeSet attrs) {
        //使用EditText的默认样式
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AutoEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 绘制标题文本
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(label))
        canvas.drawText(label,getScrollX(),getBaseline(),paint);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs in both modes, so in toggle mode the icon also disappears when a focused field
        // is emptied and comes back with the first character.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);

        }
    }

    /**
     * 用抬起的位置来模拟点击右侧图标：水平方向在 EditText的宽度 - 右侧总内边距 和 EditText的宽度 - 右内边距之间，
     * 且竖直方向在控件内，就算点击了图标
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // A tap on the icon area does nothing while the text is empty.
                if (getText().length()>0){
                    // The hit band lies between the start of the right total padding and the plain
                    // right padding; with width 600, total right padding 80 and right padding 16,
                    // an x between 520 and 584 counts as a tap on the icon.
                    boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight()))
                            && (event.getX() < ((getWidth() - getPaddingRight())));
                    boolean isInnerHeight = (event.getY() > 0)
                            && (event.getY() < getHeight());
                    boolean isInnerIcon = isInnerWidth && isInnerHeight;
                    if (isInnerIcon) {
                        if (iconMode==0)
                            setText("");
                        else if (iconMode==1){
                            passwordVisible=!passwordVisible;
                            //传递图标编号
                            setIconChange(passwordVisible?R.drawable.pwd_visible:R.drawable.pwd_invisible);
                            //关闭和开启密码可见性
                            if (passwordVisible)
                                setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                            else
                                setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                            // The cursor is put back at the end of the text after the input type
                            // changes.
                            setSelection( getText().length());
                        }
                    }
                }
            }
        }
        // The event always goes on to the default handling, so focus and cursor placement still
        // happen on an icon tap.
        return super.onTouchEvent(event);
    }

    /**
     * 使用setCompoundDrawables方法设置EditText的右侧复合图标，
     * 通过设置其visible状态（是否可见），来间接改变右侧图标
     *
     * @param visible
     */
    protected void setClearIconVisible(boolean visible) {
        // Showing the icon again reuses the same drawable object, so the bounds set in init or
        // setIconChange carry over.
        Drawable right = visible ? icon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }
}
