/* Stand-in for IndicatorSeekBar (com.github.warkiz.widget:indicatorseekbar, not served by any registry): a platform
 * SeekBar with a row of tick texts under it, reporting seeking and touch start/stop to its listener. */
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Wraps a platform SeekBar over an evenly spaced row of tick texts, and passes its progress and
 * its touch start and stop to the listener.
 */
public class IndicatorSeekBar extends LinearLayout {

    private final SeekBar seekBar;
    private final LinearLayout tickTexts;
    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        seekBar = new SeekBar(context);
        tickTexts = new LinearLayout(context);
        addView(seekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(tickTexts, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (listener != null) {
                    SeekParams params = new SeekParams(IndicatorSeekBar.this);
                    params.progress = progress;
                    listener.onSeeking(params);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
    }

    /**
     * This stub casts to int and drops any fraction (2.5f gives a max of 2), unlike the library,
     * which keeps float values.
     */
    public void setMax(float max) {
        seekBar.setMax((int) max);
    }

    public void setProgress(float progress) {
        seekBar.setProgress((int) progress);
    }

    /** One text per tick, spread evenly under the bar. */
    public void customTickTexts(String[] texts) {
        tickTexts.removeAllViews();
        for (String text : texts) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setText(text);
            tickTexts.addView(view, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }
}
