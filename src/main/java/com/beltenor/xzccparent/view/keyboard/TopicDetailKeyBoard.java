/*
 * A bottom bar for a topic detail page, built on the emoticon keyboard but with its own layout and
 * only a few views bound. Emoticon panel setup is a no-op, and function setup only installs the
 * edit-field touch listener. Focus on the text field swaps the like and message icons for a send
 * label, and hides the reply preview when focus is lost. Each focus change is then forwarded to a
 * listener stored through setOnFocusChangeListener. setContent optionally fills the reply preview
 * from one of two comment bean types and then sets the field's text.
 */
package com.beltenor.xzccparent.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.opensource.svgaplayer.SVGAImageView;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.TopicContentCommentListBean;
import com.beltenor.xzccparent.model.bean.TopicContentCommentListItemBean;
import com.beltenor.xzccparent.view.MultiView;

import sj.keyboard.XhsEmoticonsKeyBoard;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

import util.KeyboardUtils;

/**
 * 表情键盘
 */
public class TopicDetailKeyBoard extends XhsEmoticonsKeyBoard implements View.OnFocusChangeListener {
    /**
     * iv_msg and ivMsg are both bound to R.id.iv_msg in initView, so they refer to the same view.
     */
    private ImageView ivGood, iv_msg;
    private ImageView ivMsg;
    private SVGAImageView svgiv_good;
    private LinearLayout ll_reply;
    private TextView tv_send;

    /**
     * This is set through the overridden setOnFocusChangeListener and called from onFocusChange
     * after the bar updates its own views.
     */
    private View.OnFocusChangeListener onFocusChangeListener;

    public TopicDetailKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        // Appearance of the soft keyboard hides the function layout entirely.
        mLyKvml.setVisibility(false);
    }

    /**
     * 初始化 底部布局
     */
    @Override
    protected void inflateKeyboardBar() {
        mInflater.inflate(R.layout.v_keyboard_topic_detail, this);
    }

    /**
     * 初始化 表情布局
     */
    @Override
    protected View inflateFunc() {
        return mInflater.inflate(R.layout.view_func_emoticon_userdef, null);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        // This does not call super.initView(), so only the views bound here and the function
        // layout are initialized. The keyboard itself receives the text field's focus events.
        mEtChat = (EmoticonsEditText) findViewById(R.id.et_chat);
        mEtChat.setOnBackKeyClickListener(this);
        ivGood = (ImageView) findViewById(R.id.iv_good);
        ivMsg = (ImageView) findViewById(R.id.iv_msg);
        svgiv_good = (SVGAImageView) findViewById(R.id.svgiv_good);
        mLyKvml = (FuncLayout) findViewById(R.id.ly_kvml);
        ll_reply = (LinearLayout) findViewById(R.id.ll_reply);
        tv_send = (TextView) findViewById(R.id.tv_send);
        mEtChat.setOnFocusChangeListener(this);
        iv_msg = (ImageView) findViewById(R.id.iv_msg);
    }

    @Override
    protected void initEditView() {
        mEtChat.setOnTouchListener(
                new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // The first touch on an unfocused field makes it focusable again.
                        // Returning false leaves normal touch handling to the EditText.
                        if (!mEtChat.isFocused()) {
                            mEtChat.setFocusable(true);
                            mEtChat.setFocusableInTouchMode(true);
                        }
                        return false;
                    }
                });
    }

    @Override
    protected void initFuncView() {
        initEditView();
    }

    /**
     * 重置显示
     */
    @Override
    public void reset() {
        // Hides the keyboard and function panels but leaves focusability and focus untouched,
        // unlike an idle-state reset.
        KeyboardUtils.hideSoftKeyboard(this);
        mLyKvml.hideAllFuncView();//隐藏
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // INVISIBLE keeps the like and message icons' layout space while send is shown. Focus
            // loss also hides the reply preview.
            ivGood.setVisibility(INVISIBLE);
            ivMsg.setVisibility(INVISIBLE);
            tv_send.setVisibility(VISIBLE);
        } else {
            ivGood.setVisibility(VISIBLE);
            ivMsg.setVisibility(VISIBLE);
            tv_send.setVisibility(GONE);
            ll_reply.setVisibility(GONE);
        }

        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void onFuncChange(int key) {
    }

    @Override
    protected void initEmoticonFuncView() {
    }

    public ImageView getIvGood() {
        return ivGood;
    }

    public ImageView getIv_msg() {
        return iv_msg;
    }

    public TextView getTv_send() {
        return tv_send;
    }

    public SVGAImageView getGoodView() {
        return svgiv_good;
    }

    public void setContent(CharSequence content) {
        setContent(null, content);
    }

    /**
     * Null replyData hides the preview. Either comment bean loads its avatar and text. For any
     * other type, the preview shows empty text with no avatar loaded. A leading marker is stripped
     * when the first "@[", "|" and "]@" appear in that order, so "@[a|1]@ hi" becomes " hi".
     */
    public void setContent(Object replyData, CharSequence content) {
        if (replyData != null) {
            MultiView iv_reply_avatar = (MultiView) ll_reply.findViewById(R.id.iv_reply_avatar);
            TextView tv_reply_content = (TextView) ll_reply.findViewById(R.id.tv_reply_content);
            String comment = "";
            if (replyData instanceof TopicContentCommentListItemBean) {
                TopicContentCommentListItemBean bean = (TopicContentCommentListItemBean) replyData;
                Glide.with(getContext())
                        .load(bean.getUserImage())
                        .placeholder(R.drawable.ic_info_default_avatar)
                        .into(iv_reply_avatar);
                comment = bean.getCommentContent();
            } else if (replyData instanceof TopicContentCommentListBean) {
                TopicContentCommentListBean bean = (TopicContentCommentListBean) replyData;
                Glide.with(getContext())
                        .load(bean.getUserImage())
                        .placeholder(R.drawable.ic_info_default_avatar)
                        .into(iv_reply_avatar);
                comment = bean.getCommentContent();
            }
            int startIndex = comment.indexOf("@[");
            int barIndex = comment.indexOf("|");
            int closeIndex = comment.indexOf("]@");
            if (startIndex != -1 && barIndex != -1 && closeIndex != -1) {
                if (startIndex < closeIndex && barIndex > startIndex && barIndex < closeIndex) {//符合格式
                    comment = comment.substring(closeIndex + 2);
                }
            }
            tv_reply_content.setText(comment);
            ll_reply.setVisibility(VISIBLE);
        } else {
            ll_reply.setVisibility(GONE);
        }

        // The field's text is replaced whether or not a reply preview is shown.
        getEtChat().setText(content);
    }

}
