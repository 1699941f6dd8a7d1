/*
 * An input bar built on the emoticon keyboard that switches between an idle state and an editing
 * state. In the idle state it shows a comment count, a collect icon and a multimedia button.
 * Touching the text field makes it focusable, and focus changes then hide or show those side
 * controls. The text watcher swaps the multimedia and send buttons depending on whether the field
 * is empty. reset() closes the soft keyboard, hides the function panels, restores the side
 * controls and makes the field non-focusable again, so the next touch goes back through the touch
 * listener. The function-panel height is 120dp after the soft keyboard closes on the apps panel
 * and 0 when it pops.
 */
package com.beltenor.xzccparent.view.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.MoreOptBean;

import listener.OnItemClickListener;

import picker.PopupHelper;

import sj.keyboard.XhsEmoticonsKeyBoard;

import util.KeyboardUtils;

public class SimpleUserdefEmoticonsKeyBoard extends XhsEmoticonsKeyBoard {
    protected LinearLayout llComment;
    protected ImageView iv_collect;
    protected ImageView btn_multimedia;
    protected TextView tv_comment;
    protected View unRead;
    protected RelativeLayout rlRoot;
    protected LinearLayout ll_multi_and_send;
    private OnItemClickListener<MoreOptBean> listener;
    /**
     * Height in dp for the apps panel; it is converted with dp2px before use, so it scales with
     * screen density.
     */
    public final int APPS_HEIGHT = 120;

    public SimpleUserdefEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Opens the apps function panel, then shows the options popup anchored to the multimedia
     * button. Item clicks go to the listener from setMultimediaListener; if none was set, null is
     * passed on.
     */
    private void multimdiaAction() {
        toggleFuncView(FUNC_TYPE_APPPS);
        PopupHelper.showMoreOptions(getContext(), mBtnMultimedia, listener);
    }

    /**
     * When the soft keyboard closes while the apps panel is current, the panel gets 120dp so it
     * stays visible in place of the keyboard. Otherwise this override leaves the height as the
     * superclass set it.
     */
    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        if (mLyKvml.getCurrentFuncKey() == FUNC_TYPE_APPPS) {
            setFuncViewHeight(KeyboardUtils.dp2px(getContext(), APPS_HEIGHT));
        }
    }

    /**
     * The function area is collapsed to zero height whenever the soft keyboard appears, so the two
     * never stack.
     */
    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        setFuncViewHeight(KeyboardUtils.dp2px(getContext(), 0));
    }

    /**
     * 初始化 底部布局
     */
    @Override
    protected void inflateKeyboardBar() {
        mInflater.inflate(R.layout.view_keyboard_userdef, this);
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
        super.initView();
        rlRoot = (RelativeLayout) findViewById(R.id.rl_control);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        llComment = (LinearLayout) findViewById(R.id.ll_comment);
        unRead = findViewById(R.id.v_unread);
        btn_multimedia = (ImageView) findViewById(R.id.btn_multimedia);

        ll_multi_and_send = (LinearLayout) findViewById(R.id.ll_multi_and_send);

        // The click passes the icon's current selected state to updateCollect, which reapplies
        // that same value. The visible collect state therefore changes only when a caller uses
        // updateCollect or getCollect.
        iv_collect.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateCollect(iv_collect.isSelected());
                    }
                });
    }

    /**
     * Hides or shows the whole rl_control bar. GONE also releases its layout space.
     */
    public void hideView(boolean hide) {
        rlRoot.setVisibility(hide ? GONE : VISIBLE);
    }

    @Override
    protected void initEditView() {
        // After reset() the field is non-focusable, so the first touch must restore focusability
        // before the EditText can take focus. Returning false lets the EditText still handle the
        // touch itself, such as placing the cursor and opening the keyboard.
        mEtChat.setOnTouchListener(
                new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (!mEtChat.isFocused()) {
                            mEtChat.setFocusable(true);
                            mEtChat.setFocusableInTouchMode(true);

                            tv_comment.setVisibility(GONE);
                            llComment.setVisibility(GONE);
                            iv_collect.setVisibility(GONE);
                            mBtnMultimedia.setVisibility(GONE);
                        }
                        return false;
                    }
                });

        mEtChat.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!TextUtils.isEmpty(s)) {
                            mBtnMultimedia.setVisibility(GONE);
                            mBtnSend.setVisibility(VISIBLE);
                        } else {
                            mBtnMultimedia.setVisibility(VISIBLE);
                            mBtnSend.setVisibility(GONE);
                        }
                    }
                });

        // Gaining focus hides the comment views, the collect icon and the multimedia button, and
        // losing focus shows them again. On focus loss, multimedia is shown even if the field
        // still holds text.
        mEtChat.setOnFocusChangeListener(
                new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        tv_comment.setVisibility(hasFocus ? GONE : VISIBLE);
                        llComment.setVisibility(hasFocus ? GONE : VISIBLE);
                        iv_collect.setVisibility(hasFocus ? GONE : VISIBLE);
                        mBtnMultimedia.setVisibility(!hasFocus ? VISIBLE : GONE);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int key = v.getId();
        // If the text field is showing, this switches to voice mode. Otherwise it restores the
        // text field and opens the soft keyboard on it.
        if (key == R.id.btn_voice_or_text) {
            if (mEtChat.isShown()) {
                showVoice();
            } else {
                showText();
                KeyboardUtils.openSoftKeyboard(mEtChat);
            }
        } else if (key == R.id.btn_face) {
            toggleFuncView(FUNC_TYPE_EMOTION);
        } else if (key == R.id.btn_multimedia) {
            multimdiaAction();
        }
    }

    /**
     * A function-panel change only refreshes the voice/text toggle icon.
     */
    @Override
    public void onFuncChange(int key) {
        checkVoice();
    }

    @Override
    protected void checkVoice() {
        // The icon follows whether the voice button is currently shown. It shows the keyboard
        // image while voice is visible and the voice image otherwise.
        if (mBtnVoice.isShown()) {
            mBtnVoiceOrText.setImageResource(R.drawable.chatting_softkeyboard);
        } else {
            mBtnVoiceOrText.setImageResource(R.drawable.chatting_vodie);
        }
    }

    /**
     * 再编辑状态，统一重置不可点击状态
     */
    @Override
    public void reset() {
        // The order matters. Panels close first, the side controls are restored, and then the
        // field drops focusability and focus. clearFocus fires the focus listener with hasFocus
        // false, which makes the same controls visible again.
        KeyboardUtils.closeSoftKeyboard(getContext());
        mLyKvml.hideAllFuncView();

        tv_comment.setVisibility(VISIBLE);
        llComment.setVisibility(VISIBLE);
        iv_collect.setVisibility(VISIBLE);
        mBtnMultimedia.setVisibility(VISIBLE);

        mEtChat.setFocusable(false);
        mEtChat.setFocusableInTouchMode(false);
        mEtChat.clearFocus();
    }

    @Override
    protected void showText() {
        // Text mode hides the face and voice buttons, closes every function panel and sets its
        // height to 0.
        mEtChat.setVisibility(VISIBLE);
        mBtnFace.setVisibility(GONE);
        mBtnVoice.setVisibility(GONE);
        mLyKvml.hideAllFuncView();//隐藏
        setFuncViewHeight(KeyboardUtils.dp2px(getContext(), 0));
    }

    @Override
    protected void showVoice() {
        // The text field, face button and voice button are all hidden before reset() restores the
        // idle controls.
        mEtChat.setVisibility(GONE);
        mBtnFace.setVisibility(GONE);
        mBtnVoice.setVisibility(GONE);
        reset();
    }

    public void updateCollect(boolean isCollect) {
        iv_collect.setSelected(isCollect);
    }

    /**
     * Counts above 999 are capped, so 1500 shows "999" while the tag keeps the raw 1500 for
     * callers. The unread dot shows only when isFlag is greater than 0.
     */
    public void updateComment(int unRead, int isFlag) {
        tv_comment.setText(unRead > 999 ? 999 + "" : unRead + "");
        tv_comment.setTag(unRead);
        this.unRead.setVisibility(isFlag > 0 ? VISIBLE : GONE);
    }

    /**
     * Shows arbitrary text in the count view and always hides the unread dot.
     */
    public void setComment(String unRead) {
        tv_comment.setText(unRead);
        this.unRead.setVisibility(GONE);
    }

    public TextView getTvComment() {
        return tv_comment;
    }

    public ImageView getCollect() {
        return iv_collect;
    }

    public LinearLayout getLlComment() {
        return llComment;
    }

    public void setMultimediaListener(OnItemClickListener<MoreOptBean> listener) {
        this.listener = listener;
    }

    public View getUnRead() {
        return unRead;
    }

    public ImageView getBtn_multimedia() {
        return btn_multimedia;
    }

    /**
     * With an empty field, isInput true hides the multimedia/send row and false shows it, and send
     * stays hidden. With text present, the row is hidden and send is shown regardless of isInput.
     */
    public void updateIsInput(boolean isInput) {
        if (TextUtils.isEmpty(mEtChat.getText())) {
            ll_multi_and_send.setVisibility(isInput ? GONE : VISIBLE);
            mBtnSend.setVisibility(GONE);
        } else {
            ll_multi_and_send.setVisibility(GONE);
            mBtnSend.setVisibility(VISIBLE);
        }

        if (isInput) {
            mEtChat.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_input_edit);
            // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set
            // to the intrinsic size first, or the icon would not be drawn.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mEtChat.setCompoundDrawables(drawable, null, null, null);
        }
    }
}
