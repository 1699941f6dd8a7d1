/*
 * Turns the emoticon keyboard base into a comment input bar with a reply preview. It inflates its
 * own bar layout and finds the edit field, function panel, reply row and send button in initView.
 * Focus changes on the edit field come to this class. It shows the send button on focus, hides the
 * send button and reply row on blur, then passes the event to an optional outside listener.
 * setContent fills the edit field and, for a known reply bean, shows its avatar and text with an
 * "@[...|...]@" prefix removed.
 */
package com.beltenor.xzccparent.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.CEAskInfoShareBean;
import com.beltenor.xzccparent.model.bean.CEAskInfoShareItemBean;
import com.beltenor.xzccparent.view.MultiView;

import util.KeyboardUtils;
import sj.keyboard.XhsEmoticonsKeyBoard;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

public class QAndADetailKeyBoard extends XhsEmoticonsKeyBoard implements View.OnFocusChangeListener {

    private LinearLayout ll_reply;
    private TextView tv_send;
    /**
     * Outside listener set through the overridden setOnFocusChangeListener and called after this
     * class updates its own views.
     */
    private View.OnFocusChangeListener onFocusChangeListener;


    public QAndADetailKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hides the function panel whenever the soft keyboard pops up.
     */
    @Override
    public void OnSoftPop(int statusBarHeight) {
        super.OnSoftPop(statusBarHeight);
        mLyKvml.setVisibility(false);
    }

    public TextView getTv_send() {
        return tv_send;
    }

    @Override
    protected View inflateFunc() {
        // Inflated with no parent; the base class decides where the panel view goes.
        return mInflater.inflate(R.layout.view_func_emoticon_userdef, null);
    }


    /**
     * Left empty so the base class's default emoticon panel setup is replaced by nothing.
     */
    @Override
    protected void initEmoticonFuncView() {
    }

    @Override
    protected void inflateKeyboardBar() {
        mInflater.inflate(R.layout.v_keyboard_aanda_detail, this);
    }

    @Override
    protected void initFuncView() {
        // The function area needs no setup here beyond the edit field's touch handling.
        initEditView();
    }

    @Override
    protected void initEditView() {
        // A touch on an unfocused field makes it focusable again. Returning false lets the edit
        // text still handle the touch itself, which places the cursor and opens the keyboard.
        mEtChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!mEtChat.isFocused()) {
                    mEtChat.setFocusable(true);
                    mEtChat.setFocusableInTouchMode(true);
                }
                return false;
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            tv_send.setVisibility(VISIBLE);
        }else{
            tv_send.setVisibility(GONE);
            ll_reply.setVisibility(GONE);
        }
        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChange(v, hasFocus);
        }

    }

    /**
     * ll_reply and tv_send stay null until this runs, and onFocusChange and setContent use them
     * directly. Registering this class as the edit field's focus listener is what drives the
     * send-button and reply-row visibility.
     */
    @Override
    protected void initView() {
        mEtChat = (EmoticonsEditText) findViewById(R.id.et_chat);
        mEtChat.setOnBackKeyClickListener(this);
        mLyKvml = (FuncLayout) findViewById(R.id.ly_kvml);
        ll_reply = (LinearLayout) findViewById(R.id.ll_reply);
        tv_send = (TextView) findViewById(R.id.tv_send);
        mEtChat.setOnFocusChangeListener(this);
    }

    /**
     * Function-key changes need no handling in this bar.
     */
    @Override
    public void onFuncChange(int key) {
    }

    @Override
    public void reset() {
        // Closes the soft keyboard and every function panel, leaving the bar with only the edit
        // field showing.
        KeyboardUtils.hideSoftKeyboard(this);
        mLyKvml.hideAllFuncView();
    }

    public void setContent(CharSequence content) {
        // A null reply hides the reply row and only sets the text.
        setContent(null, content);
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener =  onFocusChangeListener;
    }

    public void setContent(Object reply, CharSequence content) {
        if (reply != null) {
            MultiView iv_reply_avatar = (MultiView) ll_reply.findViewById(R.id.iv_reply_avatar);
            TextView tv_reply_content = (TextView) ll_reply.findViewById(R.id.tv_reply_content);
            // If reply is of neither known type, no avatar is loaded and the row shows this
            // default text.
            String shareContent="";
            if (reply instanceof CEAskInfoShareItemBean) {
                CEAskInfoShareItemBean bean = (CEAskInfoShareItemBean) reply;
                Glide.with(getContext()).load(bean.getUserImage()).
                        placeholder(R.drawable.ic_info_default_avatar).into(iv_reply_avatar);
                shareContent = bean.getShareContent();
            } else if (reply instanceof CEAskInfoShareBean) {
                CEAskInfoShareBean bean = (CEAskInfoShareBean) reply;
                Glide.with(getContext()).load(bean.getUserImage())
                        .placeholder(R.drawable.ic_info_default_avatar).into(iv_reply_avatar);
                shareContent=  bean.getShareContent();

            }
            // Only the first match of each marker is checked. For "@[x|7]@ hi", startIndex is 0,
            // barIndex 3 and closeIndex 5, so substring(7) leaves " hi" with its leading space.
            int startIndex = shareContent.indexOf("@[");
            int barIndex = shareContent.indexOf("|");
            int closeIndex = shareContent.indexOf( "]@");
            // 去掉 "@[...|...]@" 形式的前缀
            if (startIndex != -1&&barIndex != -1&&closeIndex != -1) {
                // The bar must lie between the open and close markers. In "a|b @[x]@" the bar
                // comes first, so the text is left whole. Any text before "@[" is also dropped
                // when the prefix is removed.
                if (startIndex < closeIndex&&barIndex > startIndex&& barIndex < closeIndex) {
                    shareContent = shareContent.substring(closeIndex+2);
                }
            }
            tv_reply_content.setText(shareContent );
            ll_reply.setVisibility(View.VISIBLE);
        } else {
            ll_reply.setVisibility(GONE);
        }
        // Runs on both branches, so the edit text is always replaced, including with a null
        // content.
        getEtChat().setText(content);
    }


}
