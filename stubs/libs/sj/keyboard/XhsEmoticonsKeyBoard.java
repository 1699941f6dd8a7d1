/* Stand-in for XhsEmoticonsKeyboard's XhsEmoticonsKeyBoard (not served by any registry): an input bar (voice/text
 * switch, edit field, face and multimedia buttons, send) over a FuncLayout panel. It watches the window for the soft
 * keyboard and keeps the panel in step with it. Subclasses inflate the bar; the views are found by the library's id
 * names (et_chat, btn_voice_or_text, btn_voice, btn_face, btn_multimedia, btn_send, ly_kvml) in the app's ids. */
package sj.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

public class XhsEmoticonsKeyBoard extends RelativeLayout implements View.OnClickListener,
        EmoticonsEditText.OnBackKeyClickListener, FuncLayout.OnFuncChangeListener {

    public static final int FUNC_TYPE_EMOTION = -1;
    public static final int FUNC_TYPE_APPPS = -2;

    protected LayoutInflater mInflater;
    protected ImageView mBtnVoiceOrText;
    protected Button mBtnVoice;
    protected EmoticonsEditText mEtChat;
    protected ImageView mBtnFace;
    protected ImageView mBtnMultimedia;
    protected Button mBtnSend;
    protected FuncLayout mLyKvml;

    private boolean softKeyboardPop;

    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        inflateKeyboardBar();
        initView();
        initFuncView();
        getViewTreeObserver().addOnGlobalLayoutListener(this::checkSoftKeyboard);
    }

    /** The bar layout; subclasses inflate their own into this view. */
    protected void inflateKeyboardBar() {
    }

    /** The emoticon function view; subclasses supply it. */
    protected View inflateFunc() {
        return null;
    }

    protected void initView() {
        mBtnVoiceOrText = find("btn_voice_or_text");
        mBtnVoice = find("btn_voice");
        mEtChat = find("et_chat");
        mBtnFace = find("btn_face");
        mBtnMultimedia = find("btn_multimedia");
        mBtnSend = find("btn_send");
        mLyKvml = find("ly_kvml");
        mBtnVoiceOrText.setOnClickListener(this);
        mBtnFace.setOnClickListener(this);
        mBtnMultimedia.setOnClickListener(this);
        mEtChat.setOnBackKeyClickListener(this);
        mLyKvml.setOnFuncChangeListener(this);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String idName) {
        return (T) findViewById(getResources().getIdentifier(idName, "id", getContext().getPackageName()));
    }

    protected void initFuncView() {
        initEmoticonFuncView();
        initEditView();
    }

    protected void initEmoticonFuncView() {
        View func = inflateFunc();
        if (func != null) {
            mLyKvml.addFuncView(FUNC_TYPE_EMOTION, func);
        }
    }

    /** Touching the field goes back to typing: the function panel closes. */
    protected void initEditView() {
        mEtChat.setOnTouchListener((v, event) -> {
            if (!mLyKvml.isOnlyShowSoftKeyboard()) {
                mLyKvml.hideAllFuncView();
            }
            return false;
        });
    }

    protected void showText() {
        mEtChat.setVisibility(VISIBLE);
        mBtnFace.setVisibility(VISIBLE);
        mBtnVoice.setVisibility(GONE);
    }

    protected void showVoice() {
        mEtChat.setVisibility(GONE);
        mBtnFace.setVisibility(GONE);
        mBtnVoice.setVisibility(VISIBLE);
        reset();
    }

    /** The voice/text button is selected while the voice button shows (it then offers the keyboard). */
    protected void checkVoice() {
        mBtnVoiceOrText.setSelected(mBtnVoice.isShown());
    }

    protected void toggleFuncView(int key) {
        mLyKvml.toggleFuncView(key, softKeyboardPop, mEtChat);
    }

    public void setFuncViewHeight(int height) {
        mLyKvml.updateHeight(height);
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        mLyKvml.addOnKeyBoardListener(listener);
    }

    public EmoticonsEditText getEtChat() {
        return mEtChat;
    }

    public Button getBtnSend() {
        return mBtnSend;
    }

    /** Closes the soft keyboard and the function panel. */
    public void reset() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        mLyKvml.hideAllFuncView();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnVoiceOrText) {
            if (mEtChat.isShown()) {
                showVoice();
            } else {
                showText();
            }
        } else if (v == mBtnFace) {
            toggleFuncView(FUNC_TYPE_EMOTION);
        } else if (v == mBtnMultimedia) {
            toggleFuncView(FUNC_TYPE_APPPS);
        }
    }

    @Override
    public void onFuncChange(int key) {
        mBtnFace.setSelected(key == FUNC_TYPE_EMOTION);
        checkVoice();
    }

    @Override
    public void onBackKeyClick() {
        if (mLyKvml.isShown()) {
            reset();
        }
    }

    /** Back with a function view open (keyboard closed) closes the panel instead of leaving the screen. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && mLyKvml.isShown() && !mLyKvml.isOnlyShowSoftKeyboard()) {
            reset();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** The keyboard is up: the panel keeps its room (keyboard height) with no function view shown. */
    public void OnSoftPop(int height) {
        mLyKvml.updateHeight(height);
        mLyKvml.showFuncView(FuncLayout.DEF_KEY);
    }

    /** The keyboard went down: without a function view chosen the bar resets, else that view stays. */
    public void OnSoftClose() {
        if (mLyKvml.isOnlyShowSoftKeyboard()) {
            reset();
        } else {
            onFuncChange(mLyKvml.getCurrentFuncKey());
        }
    }

    private void checkSoftKeyboard() {
        View root = getRootView();
        Rect visible = new Rect();
        getWindowVisibleDisplayFrame(visible);
        int keyboardHeight = root.getHeight() - visible.bottom;
        boolean pop = keyboardHeight > root.getHeight() / 4;
        if (pop != softKeyboardPop) {
            softKeyboardPop = pop;
            if (pop) {
                OnSoftPop(keyboardHeight);
            } else {
                OnSoftClose();
            }
        }
    }
}
