/*
 * A frame layout that inflates a tip layout into itself. setContent makes it visible with the
 * given text, and any tap on it hides it again.
 */
package com.beltenor.xzccparent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltenor.xzccparent.R;

public class VoipTipView extends FrameLayout {
    TextView contentText;

    public VoipTipView(@NonNull Context context) {
        this(context,null);
    }

    public VoipTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    private void initView() {
        inflate(getContext(), R.layout.layout_voip_tip,this);
        contentText = findViewById(R.id.tv_voip_enter_content);
        setOnClickListener(new VoipTipBtnClick());
    }


    public void setContent(String content) {
        setVisibility(VISIBLE);
        contentText.setText(content);
        // If the layout gives this text a marquee ellipsize, selecting the view is what lets the
        // marquee scroll.
        contentText.setSelected(true);
    }


    class VoipTipBtnClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            // GONE also frees the view's layout space; the next setContent shows it again.
            setVisibility(GONE);
        }
    }

}
