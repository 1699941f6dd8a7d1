/*
 * Draws a vertical column of index letters, centred in the view, and maps finger positions back to
 * those letters. onDraw sets the row height and fills the letter list with the default set when it
 * is empty. dispatchTouchEvent reuses that row height to find the touched row, so no letter can be
 * hit until the first draw has run. While a finger moves, each change of row is reported to the
 * listener, shown in the optional tip TextView and highlighted. Lifting or cancelling hides the
 * tip, drops the highlight and reports that touching has ended.
 */
package com.beltenor.xzccparent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.beltenor.xzccparent.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SideBar extends View {
    /**
     * Letters actually drawn and hit-tested; public and mutable, replaced through setbShow and
     * filled from SECTION_LETTERS by onDraw when empty.
     */
    public List<String> letters = new ArrayList<>();
    /**
     * Default set of 28 entries; its length, not the size of letters, fixes the row height, so a
     * shorter list keeps the same rows and is centred as a smaller block.
     */
    public static String[] SECTION_LETTERS = {"群", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W","X", "Y", "Z", "#"};
    private TextView tipView;
    private int viewHeight;
    /**
     * Row height in pixels, set only in onDraw; it stays 0 until the first draw, which makes every
     * hit band empty so touches find no letter.
     */
    private int itemHeight;
    private OnTouchingLetterChangedListener touchingLetterListener;
    /**
     * Index of the highlighted letter, or -1 for none; compared with the newly hit index so the
     * listener fires only when the row changes.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Consumes every event by returning true, whether or not a letter was hit. ACTION_DOWN only
     * reports the start of touching; letters are picked in the default branch, so a tap with no
     * move event selects nothing.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldSelected = selectedIndex;
        final OnTouchingLetterChangedListener listener = touchingLetterListener;
        // Stays -1 when y falls above or below the letter block.
        int index = -1;
        // 字母整体在控件中垂直居中，找出触摸点所在的字母
        for (int i = 0; i < letters.size(); i++) {
            // Must match yPos in onDraw. The hit band of letter i runs from one row above its
            // baseline down to the baseline; with height 560 and 28 letters, itemHeight is 20 and
            // letter 0 covers y 0 to 20.
            float top = getHeight() / 2 - itemHeight * letters.size() / 2 + i * itemHeight;
            if (y >= top && y < top + itemHeight) {
                index = i;
                break;
            }
        }
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundDrawable(new ColorDrawable(0));
                // Must be reset, or after the next press a move onto the same letter would equal
                // oldSelected and not be reported.
                selectedIndex = -1;
                invalidate();
                if (tipView != null) {
                    tipView.setVisibility(INVISIBLE);
                }
                if (listener != null) {
                    listener.onTouchingStateChanged(false);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onTouchingStateChanged(true);
                }
                break;
            default:
                // Any other action, such as a move, sets the pressed background on every event,
                // even when the row is unchanged.
                setBackgroundResource(R.drawable.seal_sidebar_background);
                if (oldSelected != index) {
                    // Rejects index -1, so moving off the block leaves the previous letter
                    // highlighted and the tip unchanged.
                    if (index >= 0 && index < letters.size()) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(letters.get(index));
                        }
                        if (tipView != null) {
                            tipView.setText(letters.get(index));
                            tipView.setVisibility(VISIBLE);
                        }
                        selectedIndex = index;
                        invalidate();
                    }
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (SECTION_LETTERS==null)return;
        viewHeight = getHeight();
        int viewWidth = getWidth();
        // Integer division over the 28 defaults: a height of 600 gives 21, so the block of 28 rows
        // is 588 pixels tall.
        itemHeight = viewHeight / SECTION_LETTERS.length;
        // An empty list falls back to the defaults here, so setbShow with an empty list shows all
        // 28 entries on the next draw.
        if (letters.size() == 0)
            letters.addAll(Arrays.asList(SECTION_LETTERS));
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(Color.parseColor("#858c94"));
            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);
            paint.setTextSize(30.0F);

            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#FFFFFF"));
                paint.setFakeBoldText(true);
            }
            float textWidth = paint.measureText(letters.get(i));

            float xPos = viewWidth / 2 - textWidth / 2;
            // Baseline of row i is the block top plus one row, since text is drawn upward from its
            // baseline; with height 560, 10 letters and itemHeight 20, the block starts at 180 and
            // letter 0 sits on 200.
            float yPos = getHeight() / 2 - itemHeight * letters.size() / 2 + itemHeight + i * itemHeight;
            canvas.drawText(letters.get(i), xPos, yPos, paint);
            // Reset so the white colour and fake bold of the selected letter do not carry into the
            // next one; the top of the loop sets every property again.
            paint.reset();
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.touchingLetterListener = onTouchingLetterChangedListener;
    }

    public void setTextView(TextView textView) {
        this.tipView = textView;
    }

    /**
     * Copies the given list, so later changes to the caller's list have no effect; postInvalidate
     * allows a call off the UI thread. selectedIndex is left as it was.
     */
    public void setbShow(List<String> letters) {
        this.letters.clear();
        this.letters.addAll(letters);
        postInvalidate();
    }

    /**
     * onTouchingStateChanged gets true on ACTION_DOWN and false on ACTION_UP or ACTION_CANCEL;
     * onTouchingLetterChanged gets the letter text each time a move enters a different row.
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingStateChanged(boolean isTouching);

        void onTouchingLetterChanged(String letter);
    }
}
