/*
 * Draws a row of star bitmaps and lets the user pick a rating by touching or dragging along it.
 * currentLevel is the zero-based index of the chosen star, and -1 means none. Touch and
 * setStarsNumber change it, switch selectedBitmap to the drawable for its band when levelDivisor
 * is set, and request a redraw. onDraw then notifies the LevelListener, updates the optional tip
 * TextView's text and color, and paints selected and unselected bitmaps slot by slot. mode picks
 * which stars count as selected; styleType 1, the default, fixes five stars in three bands.
 */
package com.beltenor.xzccparent.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.beltenor.xzccparent.R;

import app.util.AppLog;

public class RatingBar extends View {
    private int currentLevel = -1;
    private int starCount = 5;
    private int mode = 0;
    private int styleType;
    /**
     * Indexed by currentLevel / levelDivisor, like tipColors: with divisor 2, levels 0-1 use the
     * first entry, 2-3 the second and 4 the third.
     */
    private int levelDrawables[] = {R.drawable.star_level_poor, R.drawable.star_level_medium, R.drawable.star_level_good};
    private int tipColors[] = {R.color.rb_tip_8f9, R.color.rb_tip_ffb, R.color.rb_tip_ed7};
    private int unselectRes = R.drawable.star_level_unselect;
    private Bitmap unselectedBitmap, selectedBitmap;
    private LevelListener levelListener;
    private CharSequence[] tipLevels;
    private TextView tipView;
    /**
     * Zero leaves selectedBitmap and the tip unchanged when the level changes.
     */
    private int levelDivisor = 0;

    public RatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        tipLevels = a.getTextArray(R.styleable.RatingBar_ratingBar_5_tipLevels);
        if (tipLevels == null) {
            tipLevels = getResources().getStringArray(R.array.tip_arrays_tip1);
        }

        unselectRes = a.getResourceId(R.styleable.RatingBar_ratingBar_4_unselectRes, unselectRes);
        unselectedBitmap = BitmapFactory.decodeResource(getResources(), unselectRes);

        int selectRes = a.getResourceId(R.styleable.RatingBar_ratingBar_3_selectRes, levelDrawables[0]);
        selectedBitmap = BitmapFactory.decodeResource(getResources(), selectRes);
        starCount = a.getInt(R.styleable.RatingBar_ratingBar_1_starCount, starCount);
        // 0x1000 selects stars up to currentLevel and 0x1001 from currentLevel to the end; the
        // switch sets each mode's starting level, and any other value keeps -1.
        mode = a.getInt(R.styleable.RatingBar_ratingBar_0_mode, 0x1000);
        styleType = a.getInt(R.styleable.RatingBar_ratingBar_2_styleType, 1);
        switch (mode) {
            case 0x1000:
                currentLevel = -1;
                break;
            case 0x1001:
                currentLevel = starCount - 1;
                break;

        }
        // Style 1 overrides the starCount attribute and the mode's starting level, so such a bar
        // has five stars and none selected at first.
        if (styleType == 1) {
            starCount = 5;
            currentLevel = -1;
            levelDivisor = 2;
            levelDrawables = new int[]{R.drawable.star_level_poor, R.drawable.star_level_medium, R.drawable.star_level_good};
            unselectedBitmap = BitmapFactory.decodeResource(getResources(), unselectRes);
        }
        a.recycle();
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context) {
        this(context, null);
    }


    public int getNumStars() {
        return currentLevel + 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs on every redraw while a level is set, so the listener can be called many times with
        // the same value.
        if (currentLevel >= 0) {
            if (levelListener != null) {
                levelListener.onLevelChange(currentLevel);
            }
            if (tipView != null && levelDivisor > 0) {
                tipView.setTextColor(getResources().getColor(tipColors[currentLevel / levelDivisor]));
                tipView.setText(tipLevels[currentLevel]);
            }
        }
        switch (mode) {
            case 0x1000: {
                for (int i = 0; i < starCount; i++) {
                    // Slot i starts at the left padding plus i steps of star width and right
                    // padding, so 40px stars with right padding 8 put slot 2 at 96. Stars sit at
                    // the top edge, and top padding is not applied.
                    int offsetX = (selectedBitmap.getWidth() + getPaddingRight()) * (i) + getPaddingLeft();
                    if (currentLevel >= i) {//填充颜色
                        if (selectedBitmap != null) {
                            canvas.drawBitmap(selectedBitmap, offsetX, 0, null);
                        }
                    } else {
                        if (unselectedBitmap != null) {
                            canvas.drawBitmap(unselectedBitmap, offsetX, 0, null);
                        }
                    }
                }
            }
            break;
            case 0x1001:
                for (int i = starCount - 1; i >= 0; i--) {
                    // The slots are laid out as left to right.
                    int offsetX = (selectedBitmap.getWidth() + getPaddingRight()) * (i) + getPaddingLeft();
                    // Stars at and after currentLevel are selected here: level 3 of five selects
                    // slots 3 and 4, and -1 selects all of them.
                    if (currentLevel <= i) {
                        canvas.drawBitmap(selectedBitmap, offsetX, 0, null);
                    } else {
                        canvas.drawBitmap(unselectedBitmap, offsetX, 0, null);
                    }
                }
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = selectedBitmap.getHeight();
        // The height ignores the measure spec. The width is starCount slots after the left
        // padding, as onDraw lays them out, so 5 stars of 40px with right padding 8 give 48*5 = 240.
        setMeasuredDimension((selectedBitmap.getWidth() + getPaddingRight()) * starCount + getPaddingLeft(), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar still consumes every event, so its parent's touch handling does not
        // receive them.
        if (!isEnabled()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                int currentScore = 0;
                switch (mode) {
                    case 0x1000:
                    case 0x1001:
                        // x maps to a slot index as onDraw lays the slots out in both modes: the
                        // star plus the right padding after the left padding (x=100 with 40px
                        // stars, right padding 8 and no left padding gives 2). The result is
                        // clamped to 0..starCount, and starCount is folded onto the last star below.
                        currentScore = (int) ((x - getPaddingLeft()) / (selectedBitmap.getWidth() + getPaddingRight()));
                        currentScore = currentScore < 0 ? 0 : currentScore;
                        currentScore = currentScore > starCount ? starCount : currentScore;
                        AppLog.info("x:" + x + "width:" + selectedBitmap.getWidth() + "currentGrade:" + currentScore);
                }
                // Skips the redraw when the touch stays on the current star.
                if (currentScore == currentLevel) {
                    return true;
                }
                // Touch never gives -1, so once the bar is touched at least the first star is
                // chosen. A score of starCount, from a touch past the last slot, maps to the last
                // star.
                currentLevel = currentScore >= starCount ? (starCount - 1) : currentScore;
                if (levelDivisor > 0 && currentLevel >= 0) {
                    // With levelDivisor 2, level 3 loads levelDrawables[1].
                    selectedBitmap = BitmapFactory.decodeResource(getResources(), levelDrawables[currentLevel / levelDivisor]);
                }
                postInvalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
                break;
        }


        return true;
    }

    public void setDefaultLevelRsid(int defaultLevelRsid) {
        // One resource fills all three bands, so later level changes keep this image;
        // requestLayout follows because the measured size comes from selectedBitmap.
        levelDrawables[0] = levelDrawables[1] = levelDrawables[2] = defaultLevelRsid;
        selectedBitmap = BitmapFactory.decodeResource(getResources(), defaultLevelRsid);
        requestLayout();
        postInvalidate();
    }

    public void setDefaultUnSelectLevelRsid(int defaultUnselectedLevelRsid) {
        unselectRes = defaultUnselectedLevelRsid;
        // No requestLayout here, since only selectedBitmap sets the measured size.
        unselectedBitmap = BitmapFactory.decodeResource(getResources(), defaultUnselectedLevelRsid);
        postInvalidate();
    }


    public void setLevelListener(LevelListener levelListener) {
        this.levelListener = levelListener;
    }

    public void setStarsNumber(int currentLevel) {
        // The argument is stored as the zero-based level, so 2 selects three stars in mode 0x1000
        // and getNumStars then returns 3. Only the top is clamped: a negative value is kept, skips
        // the bitmap swap and shows no selected star in mode 0x1000.
        this.currentLevel = currentLevel >= starCount ? (starCount - 1) : currentLevel;
        if (levelDivisor > 0 && this.currentLevel >= 0) {
            selectedBitmap = BitmapFactory.decodeResource(getResources(), levelDrawables[this.currentLevel / levelDivisor]);
        }
        postInvalidate();
    }

    public void setTip(TextView tipTv) {
        this.tipView = tipTv;
        postInvalidate();
    }

    public void setTipLevelStr(String[] tipStr) {
        // onDraw indexes this array by currentLevel, so it needs at least starCount entries.
        tipLevels = tipStr;
        postInvalidate();
    }


    /**
     * Called from onDraw with the zero-based level.
     */
    public interface LevelListener {
        public void onLevelChange(int currentLevel);
    }
}
