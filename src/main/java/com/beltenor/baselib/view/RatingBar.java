/*
 * Draws a row of star bitmaps lit up to a selected 0-based grade and lets the user pick the grade
 * by touching or dragging. The constructor loads bitmaps, star count, lighting mode (4096 left to
 * right, 4097 right to left) and style from attributes; style 1 forces five stars and a divisor of
 * 2 that maps grades to three tiers of lit image and tip colour. onTouchEvent and setStarsNumber
 * change mCurrentGrade, swap in the lit bitmap for its tier and request a redraw. onDraw then
 * reports the grade to the listener, updates the tip TextView and paints each slot, using the same
 * slot width as onMeasure and the touch mapping.
 */
package com.beltenor.baselib.view;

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
 * 评分条
 */
public class RatingBar extends View {
	/**
	 * RatingBar 评分的等级数量, 默认是5个
	 */
	private             int        mGradeNumber = 5;

	/**
	 * 当前选中的级别分数
	 */
	private             int        mCurrentGrade = -1;

	/**
	 * Called from onDraw on every draw while a grade is selected, not only when the grade changes.
	 */
	private RatingBar.LevelListener levelListener;
	/**
	 * Optional label whose text and colour follow the selected grade.
	 */
	private TextView               mTipView;
	
	/**
	 * Lit-star images per tier; the tier is mCurrentGrade / mLevelDivisor.
	 */
	private int[]                  mLevelResIds = new int[]{
			R.drawable.star_level_poor,
			R.drawable.star_level_medium,
			R.drawable.star_level_good};

	private int mStarNormalResId = R.drawable.star_level_unselect;
	/**
	 * Tip text colours, indexed by the same tier as mLevelResIds.
	 */
	private int[] mTipColors = {
			R.color.rb_tip_8f9,
			R.color.rb_tip_ffb,
			R.color.rb_tip_ed7};
	/**
	 * 灭星
	 */
	private Bitmap                 mNormalBitmap;
	/**
	 * 亮星
	 */
	private Bitmap                 mFocusBitmap;
	/**
	 * Grades per tier. 0 leaves the lit bitmap fixed; style 1 sets 2, so with five stars grades
	 * 0-1 use tier 0, grades 2-3 tier 1 and grade 4 tier 2.
	 */
	private int                    mLevelDivisor = 0;
	/**
	 * One text per grade, indexed by the 0-based grade, so it needs at least as many entries as
	 * there are stars.
	 */
	private CharSequence[]         mTipTexts;

	/**
	 * 显示类型: 4096 从左向右点亮, 4097 从右向左点亮
	 */
	private int mDisplayType = 0;

	/**
	 * Style from attributes; 1, the default, is the five-star satisfaction layout.
	 */
	private int showType;

	public RatingBar(Context context) {
		this(context, null);
	}

	public RatingBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RatingBar(Context context, AttributeSet attrs,
	                 int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);

		mTipTexts = a.getTextArray(R.styleable.RatingBar_ratingBar_5_tipLevels);
		if(mTipTexts == null){
			mTipTexts = getResources().getStringArray(R.array.tip_arrays_tip1);
		}

		mStarNormalResId = a.getResourceId(R.styleable.RatingBar_ratingBar_4_unselectRes, mStarNormalResId);
		mNormalBitmap = BitmapFactory.decodeResource(getResources(), mStarNormalResId);

		// Without a selectRes attribute the lit star is the first tier's image.
		int mStarFocusResId = a.getResourceId(R.styleable.RatingBar_ratingBar_3_selectRes, mLevelResIds[0]);
		mFocusBitmap = BitmapFactory.decodeResource(getResources(), mStarFocusResId);

		mGradeNumber = a.getInt(R.styleable.RatingBar_ratingBar_1_starCount, mGradeNumber);

		mDisplayType = a.getInt(R.styleable.RatingBar_ratingBar_0_mode, 4096);

		showType = a.getInt(R.styleable.RatingBar_ratingBar_2_styleType, 1);

		// A right-to-left bar starts with only its rightmost star lit; style 1 below resets this
		// to -1.
		switch (mDisplayType) {
			case 4096:
				mCurrentGrade = -1;
				break;
			case 4097:
				mCurrentGrade = mGradeNumber - 1;
				break;
		}

		// Style 1 overrides the star count and grade read above, whatever the attributes say.
		if(showType == 1){
			// 满意度  改变数量
			mGradeNumber = 5;
			mCurrentGrade = -1;
			mLevelDivisor = 2;
			mLevelResIds = new int[]{
					R.drawable.star_level_poor,
					R.drawable.star_level_medium,
					R.drawable.star_level_good};

			if (mLevelDivisor > 0 && mCurrentGrade >= 0) {
				mFocusBitmap = BitmapFactory.decodeResource(getResources(), mLevelResIds[mCurrentGrade / mLevelDivisor]);
			}
			mNormalBitmap= BitmapFactory.decodeResource(getResources(), mStarNormalResId);
		}
		a.recycle();
	}

	/**
	 * Number of lit stars in left-to-right mode: 0 when nothing is selected, 3 for grade 2.
	 */
	public int getNumStars() {
		return mCurrentGrade+1;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mCurrentGrade >= 0) {
			// 通知等级变化并更新提示文字
			if (levelListener != null) {
				levelListener.onLevelChanged(mCurrentGrade);
			}
			if (mTipView != null) {
				mTipView.setTextColor(getResources().getColor(mTipColors[mCurrentGrade / mLevelDivisor]));
				mTipView.setText(mTipTexts[mCurrentGrade]);
			}
		}

		switch (mDisplayType) {
			case 4096:
				// Star i is lit when i <= grade. Slot i starts at paddingLeft + i * (star width +
				// paddingRight): with paddingLeft 10, width 40 and paddingRight 8, star 2 starts
				// at 106. Stars are drawn at the top edge; paddingTop is not applied.
				for (int i = 0; i < mGradeNumber; ++i) {
					int left = getPaddingLeft() + (mFocusBitmap.getWidth() + getPaddingRight()) * i;
					if (mCurrentGrade >= i) {
						if(mFocusBitmap!=null){
							canvas.drawBitmap(mFocusBitmap, left, 0, null);
						}
					} else {
						if(mNormalBitmap!=null){
							canvas.drawBitmap(mNormalBitmap, left, 0, null);
						}

					}
				}
				break;
			case 4097:
				for (int i = mGradeNumber - 1; i >= 0; i--) {
					// The grade and every star to its right are lit. The slots are laid out as left
					// to right and as onMeasure sizes them.
					int left = getPaddingLeft() + (mFocusBitmap.getWidth() + getPaddingRight()) * i;
					// With grade -1 this test holds for every i, so all stars are lit.
					if (mCurrentGrade <= i) {
						canvas.drawBitmap(mFocusBitmap, left, 0, null);
					} else {
						canvas.drawBitmap(mNormalBitmap, left, 0, null);
					}
				}
				break;

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored: the size depends only on the lit bitmap, the star count
		// and the horizontal padding.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The left padding, then one slot (star plus right padding) per star, as onDraw lays them out.
		int width = getPaddingLeft() + (mFocusBitmap.getWidth() + getPaddingRight()) * mGradeNumber;
		// Height is the lit bitmap's height; vertical padding is not added.
		int height = mFocusBitmap.getHeight();
		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// A disabled bar still reports touches as handled.
		if (!isEnabled()) return true;

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// 触摸位置在X轴上的坐标
				float touchPositionX = event.getX();
				int currentGrade = 0;
				if (mDisplayType == 4096 || mDisplayType == 4097) {
					// 计算当前的等级
					// In both modes a slot is laid out as onDraw draws it: the star plus paddingRight,
					// after paddingLeft.
					currentGrade = (int) ((touchPositionX - getPaddingLeft()) / (mFocusBitmap.getWidth() + getPaddingRight()));
					currentGrade = currentGrade>=0?currentGrade:0;
					// The upper bound lets mGradeNumber itself through for a touch past the last
					// slot; the assignment below maps it to the last grade.
					currentGrade = currentGrade <=mGradeNumber?currentGrade:mGradeNumber;
					LogUtil.e("x:" + touchPositionX + "width:" + mFocusBitmap.getWidth() + "currentGrade:" + currentGrade);
				}

				// Repeated MOVE events within one slot leave the grade, bitmap and drawing
				// untouched.
				if (currentGrade == mCurrentGrade) {
					break;
				}
				mCurrentGrade = currentGrade >= mGradeNumber ? mGradeNumber - 1 : currentGrade;
				// 获取图片   让星星 变亮
				if (mLevelDivisor > 0 && mCurrentGrade >= 0) {
					// Each tier may have its own lit image, so it is decoded again on every grade
					// change.
					mFocusBitmap = BitmapFactory.decodeResource(getResources(), mLevelResIds[mCurrentGrade / mLevelDivisor]);
				}
				postInvalidate();
				break;
		}
		// Returning true for every action keeps the whole gesture, MOVE events included, coming to
		// this view.
		return true;
	}

	/**
	 * 亮星的资源id
	 * 
	 * @param resId
	 *          the resId to set
	 */
	public void setDefaultLevelRsid(int resId) {
		// All tiers share one image, so grade changes no longer change how a lit star looks.
		mLevelResIds[0] = resId;
		mLevelResIds[1] = resId;
		mLevelResIds[2] = resId;

		mFocusBitmap = BitmapFactory.decodeResource(getResources(), resId);
		// The lit bitmap sets the measured width and height, so layout is requested as well as a
		// redraw.
		requestLayout();
		postInvalidate();
	}

	/**
	 * 灭星的样式
	 * 
	 * @param resId
	 *          the mStarNormalResId to set
	 */
	public void setDefaultUnSelectLevelRsid(int resId) {
		mStarNormalResId = resId;
		mNormalBitmap = BitmapFactory.decodeResource(getResources(), mStarNormalResId);
		// Only a redraw: measuring does not depend on the unlit bitmap.
		postInvalidate();
	}

	/**
	 * 级别改变回调
	 * 
	 * @param listener
	 *          the listener to set
	 */
	public void setLevelListener(RatingBar.LevelListener listener) {
		levelListener = listener;
	}

	/**
	 * 已经选择星星数量
	 * 该方法0开始
	 *
	 * @param selectCount
	 */
	public void setStarsNumber(int selectCount) {
		// 0-based: 2 lights three stars in left-to-right mode. Values at or above the star count
		// clamp to the last grade; negative values are stored as given, and -1 clears the
		// selection in left-to-right mode.
		mCurrentGrade = selectCount >= mGradeNumber ? mGradeNumber - 1 : selectCount;

		if (mLevelDivisor > 0 && mCurrentGrade >= 0) {
			mFocusBitmap = BitmapFactory.decodeResource(getResources(), mLevelResIds[mCurrentGrade / mLevelDivisor]);
		}
		postInvalidate();
	}

	/**
	 * 显示等级
	 * 
	 * @param textView
	 *          the mTipView to set
	 */
	public void setTip(TextView textView) {
		// The label is filled on the next draw, and only while a grade is selected.
		mTipView = textView;
		postInvalidate();
	}

	/**
	 * 设置等级分数
	 * 
	 * @param tips
	 *          the mTipTexts to set
	 */
	public void setTipLevelStr(String[] tips) {
		mTipTexts = tips;
		postInvalidate();
	}

	/**
	 * newLevel is the 0-based grade, one less than the number of lit stars in left-to-right mode.
	 */
	public interface LevelListener{
		void onLevelChanged(int newLevel);
	}
}
