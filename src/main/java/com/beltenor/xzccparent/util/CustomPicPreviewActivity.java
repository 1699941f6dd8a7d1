/*
 * Shows a full-screen image preview on top of OpenImageActivity, using a custom layout whose parts
 * are handed back to the base class by view id. getContentView inflates the layout once, and every
 * other override looks up its views from that root. initStyleConfig sizes a spacer to the real
 * status bar height, sets a white back colour on the title bar, and pins the base class's position
 * indicator to the top centre below the spacer. showMoreView and touchHideMoreView show and hide
 * the title bar together with the base class's extra views.
 */
package com.beltenor.xzccparent.util;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.flyjingfish.openimagelib.OpenImageActivity;
import com.flyjingfish.openimagelib.widget.TouchCloseLayout;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.view.SuperTitleView;

import io.rong.imkit.utils.StatusBarUtil;

import app.util.DensityUtil;

public class CustomPicPreviewActivity extends OpenImageActivity {

    private View rootView;//用于findViewById的根布局元素
    @Override
    public View getBgView() {//背景视图
        return rootView.findViewById(R.id.v_bg);
    }

    @Override
    public View getContentView() {//返回最外面的 View
        // rootView is only set here; getBgView, getTouchCloseLayout, getViewPager, getViewTouchView,
        // initStyleConfig, showMoreView and touchHideMoreView all read it, so they must run after
        // getContentView or they hit a null rootView.
        rootView = getLayoutInflater().inflate(R.layout.activity_custom_pic_preview, null);
        return rootView;
    }

    @Override
    public TouchCloseLayout getTouchCloseLayout() {//拖动关闭的 View，即根布局
        // The root of activity_custom_pic_preview has to be a TouchCloseLayout, or this cast
        // throws ClassCastException.
        return (TouchCloseLayout) rootView;
    }

    @Override
    public ViewPager2 getViewPager() {//预览内容ViewPager
        return rootView.findViewById(R.id.viewPager);
    }

    @Override
    public FrameLayout getViewTouchView() {//预览内容的处理拖动事件
        return rootView.findViewById(R.id.fl_touch_view);
    }
    @Override
    protected void initStyleConfig() {
        super.initStyleConfig();
        View statusBar=rootView.findViewById(R.id.statusBar);
        int statusBarHeight= StatusBarUtil.getStatusBarHeight(this);
        // The LinearLayout params mean the spacer sits in a LinearLayout, and giving it the status
        // bar's height pushes the title bar down below the system bar.
        statusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,statusBarHeight));
        //标题
        SuperTitleView superTitle=rootView.findViewById(R.id.superTitleView);
        superTitle.setBackColor(Color.WHITE);
        //设置实现顶部悬浮
        try {
            // The cast expects tvShowPos to sit in a FrameLayout; if anything in this block
            // throws, the indicator keeps the placement the base class gave it.
            FrameLayout.LayoutParams param= (FrameLayout.LayoutParams) indicatorTextBinding.tvShowPos.getLayoutParams();
            param.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            // For example, a 72px status bar plus 10dp at density 3 (30px) gives a 102px top
            // margin.
            param.topMargin = statusBarHeight + (int) DensityUtil.dp2px(this,10);//这里可以自己设置位置
            indicatorTextBinding.tvShowPos.setLayoutParams(param);
            indicatorTextBinding.tvShowPos.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
        }catch (Exception e){

        }

    }
    @Override
    protected void showMoreView() {
        super.showMoreView();
        rootView.findViewById(R.id.superTitleView).setVisibility(View.VISIBLE);
    }

    @Override
    protected void touchHideMoreView() {
        super.touchHideMoreView();
        // INVISIBLE rather than GONE keeps the title's space, so the layout below does not shift
        // when it hides.
        rootView.findViewById(R.id.superTitleView).setVisibility(View.INVISIBLE);
    }
}
