/* Stand-in for RongCloud IMKit 2.x's RongExtension (not served by any registry): the input bar of
 * the conversation screen: a "+" button that opens and closes the (empty) plugin board, the text
 * box, a send button, and a hold-to-talk button whose touches go to the listener (there is no
 * recorder here). Send hands the text to the listener and empties the box. The text box has the
 * id "rc_edit_text" when the app defines an id resource of that name. There is no
 * burn-after-reading mode, so isFireStatus() is false. */
package io.rong.imkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class RongExtension extends LinearLayout {
    private final EditText editText;
    private final FrameLayout board;
    private final int boardHeight;
    private IExtensionClickListener listener;

    @SuppressLint("ClickableViewAccessibility")
    public RongExtension(Context context) {
        super(context);
        setOrientation(VERTICAL);
        boardHeight = (int) (200 * context.getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(context);
        Button plus = new Button(context);
        plus.setText("+");
        editText = new EditText(context);
        int id = context.getResources().getIdentifier("rc_edit_text", "id", context.getPackageName());
        if (id != 0) {
            editText.setId(id);
        }
        Button send = new Button(context);
        send.setText("发送");
        Button voice = new Button(context);
        voice.setText("按住说话");
        bar.addView(plus);
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        bar.addView(voice);
        addView(bar);
        board = new FrameLayout(context);
        board.setVisibility(GONE);
        addView(board, new LayoutParams(LayoutParams.MATCH_PARENT, boardHeight));

        plus.setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            listener.onPluginToggleClick(v, board);
            if (board.getVisibility() == GONE) {
                board.setVisibility(VISIBLE);
                listener.onExtensionExpanded(boardHeight);
            } else {
                board.setVisibility(GONE);
                listener.onExtensionCollapsed();
            }
        });
        send.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSendToggleClick(v, editText.getText().toString());
            }
            editText.setText("");
        });
        voice.setOnTouchListener((v, event) -> {
            if (listener != null) {
                listener.onVoiceInputToggleTouch(v, event);
            }
            return true;
        });
    }

    public void setExtensionClickListener(IExtensionClickListener listener) {
        this.listener = listener;
    }

    public EditText getInputEditText() {
        return editText;
    }

    public boolean isFireStatus() {
        return false;
    }
}
