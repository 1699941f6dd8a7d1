/*
 * Draws a row of star bitmaps and lets the user set a rating by touching or dragging across them.
 * The constructor reads attributes for the star images, count, mode and preset. onMeasure and
 * onDraw then lay out each star as its image width plus right padding, after the left padding. The
 * rating field is the shared state: touches and setStarsNumber change it, pick the lit image by
 * level when a level step is set, and request a redraw, and onDraw then pushes the rating to the
 * listener and the tip view. Mode 4096 lights stars from the left up to the rating, and mode 4097
 * lights them from the rating to the right edge.
 */
package com.beltenor.xzccparent.widget;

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
import com.beltenor.baselib.utils.LogUtil;

/**
 * 星级评分控件
 */
public class RatingBar extends View {
    /**
     * Called from onDraw with the current rating on every redraw while a star is lit, not only
     * when the rating changes.
     */
    private LevelListener levelListener;
    private int starCount = 5;// 星星的个数
    private int rating = -1;// 点亮星星的序号，-1 为未点亮
    /**
     * 显示方式，4096 为从左向右点亮，4097 为从右向左点亮
     */
    private int displayMode = 0;
    /**
     * 星星预设的样式，1为第一种预设
     */
    private int presetType;
    private Bitmap selectedBitmap;// 选中的星星图片
    private Bitmap unselectedBitmap;// 未选中的星星图片
    private TextView tipView;
    /**
     * With levelStep above zero, rating / levelStep indexes this array and levelColors; with
     * levelStep 2, ratings 0 to 4 give indexes 0, 0, 1, 1, 2.
     */
    private int[] levelDrawables = {R.drawable.star_level_poor, R.drawable.star_level_medium, R.drawable.star_level_good};
    private int[] levelColors = {R.color.rb_tip_8f9, R.color.rb_tip_ffb, R.color.rb_tip_ed7};
    /**
     * Indexed directly by rating in onDraw, so it covers ratings 0 to 4.
     */
    private String[] levelTexts = {"非常差", "差", "一般", "满意", "非常满意"};
    /**
     * Zero turns off level-based image and color switching; preset 1 sets it to 2.
     */
    private int levelStep = 0;



    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        /**
         * 未选择样式
         */
        int drawableID = a.getResourceId(R.styleable.RatingBar_ratingBar_4_unselectRes, R.drawable.star_level_unselect);
        unselectedBitmap = BitmapFactory.decodeResource(getResources(), drawableID);
        /**
         * 已选择样式
         */
        drawableID = a.getResourceId(R.styleable.RatingBar_ratingBar_3_selectRes, levelDrawables[0]);
        selectedBitmap = BitmapFactory.decodeResource(getResources(), drawableID);
        starCount = a.getInt(R.styleable.RatingBar_ratingBar_1_starCount, starCount);
        // Defaults to 4096. For any value other than 4096 and 4097, onDraw draws no stars.
        displayMode = a.getInt(R.styleable.RatingBar_ratingBar_0_mode, 4096);
        presetType = a.getInt(R.styleable.RatingBar_ratingBar_2_styleType, 1);
        // The starting rating depends on the mode: 4097 lights every star from the right, and 4096
        // lights none.
        switch (displayMode) {
            case 4097:
                rating = starCount - 1;
                break;
            case 4096:
                rating = -1;
                break;
        }
        // Preset 1 overrides the count and rating read above, so in this preset every star starts
        // unlit even in mode 4097, and the level images take effect.
        if (presetType == 1) {//预设第一种样式
            starCount = 5;
            rating = -1;
            levelStep = 2;
            levelDrawables = new int[]{R.drawable.star_level_poor, R.drawable.star_level_medium, R.drawable.star_level_good};
            if (levelStep > 0 && rating >= 0) {
                selectedBitmap = BitmapFactory.decodeResource(getResources(), levelDrawables[rating / levelStep]);
            }
            unselectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.star_level_unselect);

        }
        a.recycle();
    }

    /**
     * Returns the zero-based index of the lit star, or -1 when none is lit, not the number of
     * stars.
     */
    public int getNumStars() {
        return rating;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The listener and tip are updated before drawing; a rating below zero leaves the tip text
        // as it was.
        if (rating >= 0) {
            if (levelListener != null) {
                levelListener.onLevelChanged(rating);
            }
            if (tipView != null) {
                if (levelStep > 0) {
                    // For example, with levelStep 2, rating 3 picks levelColors[1].
                    tipView.setTextColor(getResources().getColor(levelColors[rating / levelStep]));
                }
                tipView.setText(levelTexts[rating]);
            }
        }
        switch (displayMode) {
            case 4096:
                for (int index = 0; index < starCount; index++) {
                    // Slots start at the left padding and step by image width plus right padding,
                    // so the right padding acts as the gap between stars.
                    int startX = getPaddingLeft() + (index * (selectedBitmap.getWidth() + getPaddingRight()));
                    // Stars 0 through rating use the lit image; with rating -1 all stars are
                    // unlit.
                    if (rating >= index) {
                        if (selectedBitmap != null) {
                            canvas.drawBitmap(selectedBitmap, startX, 0, null);
                        }
                    } else {
                        if (unselectedBitmap != null) {
                            canvas.drawBitmap(unselectedBitmap, startX, 0, null);
                        }
                    }
                }
                break;
            case 4097:
                for (int index = 0; index < starCount; index++) {
                    // Stars are placed from the right end, in the slots left to right uses. The
                    // star at slot p is lit when rating is at most p, so lit stars run from the
                    // rating to the right edge.
                    int startX = getPaddingLeft() + (starCount - 1 - index) * (selectedBitmap.getWidth() + getPaddingRight());
                    if (rating <= (starCount - 1 - index)) {
                        canvas.drawBitmap(selectedBitmap, startX, 0, null);
                    } else {
                        canvas.drawBitmap(unselectedBitmap, startX, 0, null);
                    }
                }
            default:
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each star takes its image width plus right padding, after the left padding, as onDraw
        // lays them out. For example, five 40px stars with paddings of 10 give 260. Height is the
        // image height only.
        int width = (selectedBitmap.getWidth() + getPaddingRight()) * (starCount) +
                getPaddingLeft();
        // Both dimensions come from the lit image; the size of the unselected image is not
        // considered.
        int height = selectedBitmap.getHeight();
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar still consumes the event, so parents don't receive it, but the rating
        // stays unchanged.
        if (!isEnabled()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float touchPositionX = event.getX();
                int currentGrade = 0;
                switch (displayMode) {
                    case 4096:
                    case 4097:
                        // Each slot is laid out as onDraw draws it in both modes: image width plus
                        // right padding after the left padding. With a 40px image and paddings of
                        // 10, a touch at x=120 gives (120-10)/50 = 2, the third star.
                        int rawCount = (int) ((touchPositionX - getPaddingLeft()) / (selectedBitmap.getWidth() + getPaddingRight()));
                        // The index is clamped to 0..starCount; a touch past the last star gives
                        // starCount, which is cut to starCount - 1 below.
                        currentGrade = rawCount < 0 ? 0 : (rawCount > starCount ? starCount : rawCount);
                        LogUtil.log("x:" + touchPositionX + "width:" + selectedBitmap.getWidth() + "currentGrade:" + currentGrade);
                        break;
                }
                // When the rating is unchanged, dragging skips the image decode and the redraw.
                if (currentGrade == rating) {
                    return true;
                } else {
                    // Example: with five stars, a touch that gives 5 sets rating 4. In mode 4097
                    // the same slot index lights the touched star and every star to its right.
                    rating = currentGrade >= starCount ? starCount - 1 : currentGrade;
                    if (levelStep > 0 && rating >= 0) {
                        // Loads the level image for the new rating, so every lit star shares one
                        // level image.
                        selectedBitmap = BitmapFactory.decodeResource(getResources(), levelDrawables[rating / levelStep]);
                    }
                    // Schedules onDraw, which then notifies the listener and updates the tip.
                    postInvalidate();
                }
                break;
            default:
                break;
        }
        // Every event is consumed, including up and cancel.
        return true;
    }


    public void setLevelListener(LevelListener levelListener) {
        this.levelListener = levelListener;
    }

    public void setStarsNumber(int number) {
        // Values at or above starCount are cut to the last star; negative values are stored as
        // given, so -1 leaves every star unlit in mode 4096.
        this.rating = number >= starCount ? starCount - 1 : number;
        if (levelStep > 0 && rating >= 0) {
            selectedBitmap = BitmapFactory.decodeResource(getResources(), levelDrawables[rating / levelStep]);
        }
        postInvalidate();
    }

    /**
     * Receives the zero-based rating from onDraw.
     */
    public interface LevelListener {
        public void onLevelChanged(int grade);
    }

    public void setTip(TextView textView) {
        // On the next draw, the tip shows the levelTexts entry for the rating and, when levelStep
        // is set, the matching level color.
        this.tipView = textView;
        this.postInvalidate();
    }
}
