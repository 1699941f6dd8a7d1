/*
 * Builds a reusable title bar from custom attributes. The constructor reads colour, size, style,
 * back text, title, divider, icon style and mode from the baseToolbar styleable. initView then
 * inflates view_base_toolbar, binds its children, applies these values and adds the inflated
 * layout as the only child at a fixed 44 dp height. By default the back area removes the current
 * activity from ActivityManager2. Callers then adjust the title, right-hand text, more icon and
 * search box through the setters, two of which return the bar for chaining.
 */
package com.beltenor.xzccparent.ui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.view.AutoEditText;

import app.util.ActivityManager2;
import app.util.DensityUtil;
import app.util.AppLog;
import app.util.DensityUtil2;


public class BaseToolBar extends LinearLayout {
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.iv_toolbar_back)
    ImageView ivBack;
    @BindView(R.id.ll_toolbar_back)
    LinearLayout llBack;
    @BindView(R.id.v_divider)
    View v_divider;
    @BindView(R.id.tv_toolbar_right)
    TextView tvRight;
    @BindView(R.id.tv_search)
    AutoEditText aetSearch;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivMore;
    @BindView(R.id.tv_back_txt)
    TextView tvBackTxt;

    private String titleText;
    private int titleColor;
    private float titleSize;
    private int titleStyle;
    private String backText;

    /**
     * Values the titleStyle attribute is compared with; any other value leaves the inflated
     * typeface.
     */
    private int typefaceNormal = 0;
    private int typefaceBold = 1;
    private int typefaceItalic = 2;

    boolean showDivider;

    /**
     * iconStyle selects between two icon and colour sets in initView; other values keep the
     * layout's icons.
     */
    private int iconStyle;
    private int iconStyleLogin = 1;
    private int iconStyleBack = 0;

    /**
     * barMode chooses between showing the title and showing the search box; any other value leaves
     * both as inflated.
     */
    private Integer barMode;
    private Integer modeTitle = 0;
    private Integer modeSearch = 1;

    public BaseToolBar(Context context) {
        this(context, null);
    }

    public BaseToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by raw index into the baseToolbar styleable array, so these indexes
        // must follow that array's order. The defaults are colour 0 (keep the layout's colour),
        // the 18 text dimension, normal style, the login icon style and title mode.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.baseToolbar);
        titleColor = ta.getColor(3, 0);
        titleSize = ta.getDimension(4, getResources().getDimension(R.dimen.dp_text_18));
        titleStyle = ta.getInt(5, typefaceNormal);
        backText = ta.getString(2);
        titleText = ta.getString(1);
        showDivider = ta.getBoolean(0, false);
        iconStyle = ta.getInt(7, iconStyleLogin);
        barMode = ta.getInt(6, modeTitle);
        // Recycled once every value has been copied into fields.
        ta.recycle();
        initView();
    }


    private void initView() {
        // Inflated without a parent, so the XML root's size is lost; explicit 44 dp parameters are
        // supplied to addView below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_base_toolbar, null);
        ButterKnife.bind(this, view);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dp_44));
        // A colour of 0, which is also transparent black, counts as not set.
        if (titleColor != 0) {
            tvTitle.setTextColor(titleColor);
        }

        // getDimension returns pixels while setTextSize(float) expects sp, hence the conversion.
        tvTitle.setTextSize(DensityUtil2.px2sp(getContext(), titleSize));
        if (titleStyle == typefaceNormal) {
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (titleStyle == typefaceBold) {
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (titleStyle == typefaceItalic) {
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        }

        if (TextUtils.isEmpty(backText)) {
            tvBackTxt.setVisibility(GONE);
        } else {
            tvBackTxt.setText(backText);
            tvBackTxt.setVisibility(VISIBLE);
        }

        if (!TextUtils.isEmpty(titleText)) {
            tvTitle.setText(titleText);
        }

        v_divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);

        // A background set on this bar in XML is copied onto the inflated layout as well.
        Drawable background = getBackground();
        if (background != null) {
            view.setBackground(background);
        }

        // Default back action; setLeftEvent replaces it, as BaseActivity does.
        llBack.setOnClickListener(BaseToolBar::onBackClick);
        // Both icon styles set the title colour, so the titleColor attribute applied above only
        // survives when iconStyle is neither 0 nor 1. With the default login style the title ends
        // up black_070, whatever colour was configured.
        if (iconStyle == iconStyleBack) {
            ivBack.setImageResource(R.drawable.class_video_back);
            tvTitle.setTextColor(getResources().getColor(R.color.white));
            ivMore.setImageResource(R.drawable.ic_more);
        } else if (iconStyle == iconStyleLogin) {
            ivBack.setImageResource(R.drawable.ic_login_back);
            tvTitle.setTextColor(getResources().getColor(R.color.black_070));
        }

        // Title mode shows the title and hides the search field; search mode does the reverse.
        if (barMode == modeTitle) {
            tvTitle.setVisibility(VISIBLE);
            aetSearch.setVisibility(GONE);
        } else if (barMode == modeSearch) {
            tvTitle.setVisibility(GONE);
            aetSearch.setVisibility(VISIBLE);
        }

        // Added last, once every child view has its final state.
        addView(view, layoutParams);

    }

    /**
     * Removes whatever activity ActivityManager2 reports as current, which need not be the one
     * hosting this bar.
     */
    private static void onBackClick(View v) {
        ActivityManager2 manager = ActivityManager2.getInstance();
        manager.removeActivity(manager.currentActivity());
    }

    /**
     * 隐藏更多icon
     */
    public void hideMoreIcon() {
        ivMore.setVisibility(INVISIBLE);
    }

    /**
     * 设置右侧文本样式，文本颜色是固定的，如需要变化请另外写方法进行设置
     */
    public BaseToolBar setRightTextStyle(int resId, int bgRes) {
        // The appearance can change the text colour as well; a bgRes of 0 removes the background.
        tvRight.setTextAppearance(getContext(), resId);
        tvRight.setBackgroundResource(bgRes);
        return this;
    }

    public BaseToolBar setRightTextAppearance(String text, int resId) {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(text);
        tvRight.setTextAppearance(getContext(), resId);
        return this;
    }

    /**
     * Makes the icon visible again, even after hideMoreIcon.
     */
    public void setMoreIcon(int resId, OnClickListener onClickListener) {
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setImageResource(resId);
        ivMore.setOnClickListener(onClickListener);
    }

    public TextView getTitle() {
        return tvTitle;
    }

    /**
     * 设置右侧文本点击事件，如果不设置，就不显示
     */
    public void setRightTextWithClick(String text, OnClickListener listener) {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(text);
        tvRight.setOnClickListener(listener);
    }

    /**
     * 设置右侧的文本事件和图标
     *
     * @param text     文本
     * @param color    颜色值
     * @param icon     文本前面图标
     * @param listener 点击事件
     */
    public void setRightTextWithIcon(String text, String color, int icon, OnClickListener listener) {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(text);
        try {
            // The colour is applied only when both text and colour are non-empty. An unparsable
            // colour string makes Color.parseColor throw, which is logged, and the listener is
            // still attached below.
            if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(color)) {
                tvRight.setTextColor(Color.parseColor(color));
            }
        } catch (Exception e) {
            AppLog.info(e.getMessage());
        }
        tvRight.setOnClickListener(listener);
        // The cast requires the title's parent in view_base_toolbar to be a ConstraintLayout; the
        // title then wraps its text instead of using its layout width.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tvTitle.getLayoutParams();
        lp.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        // The icon goes before the text, with the 5 dp gap set next.
        tvRight.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        tvRight.setCompoundDrawablePadding(DensityUtil.dp2px(getContext(), 5));
    }

    /**
     * 设置右侧的文本事件
     *
     * @param text     文本
     * @param color    颜色值
     * @param listener 点击事件
     */
    public void setRightTextWithColor(String text, String color, int bgRes, boolean isEnabled, OnClickListener listener) {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(text);
        try {
            // The background only changes together with a parsed colour; when parsing throws,
            // bgRes is ignored.
            if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(color)) {
                tvRight.setTextColor(Color.parseColor(color));
                tvRight.setBackgroundResource(bgRes);
            }
        } catch (Exception e) {
            AppLog.info(e.getMessage());
        }
        // The enabled state and listener are applied even when the colour step failed.
        tvRight.setEnabled(isEnabled);
        tvRight.setOnClickListener(listener);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tvTitle.getLayoutParams();
        lp.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        tvRight.setCompoundDrawablePadding(DensityUtil.dp2px(getContext(), 5));
    }

    /**
     * 设置右侧文本点击事件，如果不设置，就不显示,如果只是变样式，则不需要设置setOnClickListener
     *
     * @param text              文本
     */
    public void setRightTextEnabled(String text, boolean rightEnableResult, OnClickListener onClickListener) {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(text);
        tvRight.setEnabled(rightEnableResult);
        tvRight.setOnClickListener(onClickListener);
    }

    /**
     * 设置页面的标题和图标
     *
     * @param text 标题
     * @param icon icon
     */
    public void setTitleWithIcon(String text, int icon) {
        tvTitle.setText(text);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tvTitle.getLayoutParams();
        lp.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        // Caps the title at 60% of the screen width, for example 648 px on a 1080 px wide screen,
        // leaving room for the icon and the side controls.
        int maxWidth = (int) (DensityUtil2.getScreenWidth(getContext()) * 0.6f);
        tvTitle.setMaxWidth(maxWidth);
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        tvTitle.setCompoundDrawablePadding(DensityUtil.dp2px(getContext(), 5));
    }

    /**
     * 设置右侧按钮是否可用
     */
    public void setRightEnabled(boolean isEnabled) {
        tvRight.setEnabled(isEnabled);
    }

    /**
     * 设置左侧按钮背景样式
     */
    public void setLeftBg(int resId) {
        ivBack.setImageResource(resId);
    }

    /**
     * 设置左侧按钮点击事件，不设置默认关闭当前页面
     */
    public void setLeftEvent(OnClickListener onClickListener) {
        llBack.setOnClickListener(onClickListener);
    }

    public void setMoreEvent(OnClickListener onClickListener) {
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setOnClickListener(onClickListener);
    }

    /**
     * 设置右侧按钮样式，文本颜色公用，如需要变，再建方法
     */
    public void setRigStyle(int resId) {
        // Passing 0 as the background clears the right text's background.
        setRightTextStyle(resId, 0);
    }


    /**
     * 设置输入监听
     */
    public void setSearchActionListener(TextView.OnEditorActionListener listener){
        // A null listener is ignored, so this cannot clear one that is already set.
        if (listener!=null){
            aetSearch.setOnEditorActionListener(listener);
        }
    }

    /**
     * 设置输入监听
     */
    public void setSearchEvent(TextWatcher textWatcher){
        if (textWatcher!=null){
            // Each call adds another watcher; earlier ones stay attached.
            aetSearch.addTextChangedListener(textWatcher);
        }
    }

    /**
     * 动态加title
     */
    public void setTitle(String str) {
        tvTitle.setText(str);
    }

    public void setTitle(int str) {
        // Takes a string resource id, not literal text.
        tvTitle.setText(getContext().getResources().getString(str));
    }
}
