/*
 * Draws the ImageView's drawable clipped to a circle, a rounded rectangle or a star-shaped
 * polygon, painting it through a BitmapShader in place of ImageView's own drawing, since onDraw
 * never calls super. init reads the shape type, corner radius, point count, start angle and border
 * from attributes. onMeasure makes the view square for the circle and polygon, and for the polygon
 * computes the vertex list that buildPath later joins. Each onDraw rebuilds the shader from the
 * current drawable, scales it through the shared matrix and fills the chosen shape with it. Type
 * and corner radius survive state save and restore, and setType re-runs layout so the measured
 * geometry matches the new shape.
 */
package com.beltenor.baselib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.beltenor.xzccparent.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class MultiView extends ImageView {
	private int borderRadius;

	/**
	 * 0: 圆形图片, 1: 圆角图片, 3: 多边形图片
	 */
	private int type;
	/**
	 * Vertex angles in degrees, one per point, rebuilt in each type-3 measure pass as currentAngle
	 * plus a fixed step.
	 */
	private int[] angles;
	private int                borderWidth;
	private int                currentAngle;
	/**
	 * Side of the square measured size for types 0 and 3; updateShader scales the bitmap's shorter
	 * side to it.
	 */
	private int                size;
	private int                angleCount;
	/**
	 * Polygon circumradius, half of size.
	 */
	private int                radius;
	/**
	 * Inner radius of the circle shape: half the square side minus the largest padding.
	 */
	private int                circleRadius;
	/**
	 * Polygon vertices relative to the centre, filled by onMeasure; buildPath reads them, so a
	 * type-3 draw needs a type-3 measure pass first.
	 */
	private List<PointF>       points = new ArrayList<>();
	private BitmapShader       shader;
	/**
	 * Reused by every updateShader call; setScale replaces its whole contents, so no earlier scale
	 * carries over.
	 */
	private Matrix             matrix;
	private RectF              rect;
	private Paint              fillPaint;
	private Paint              borderPaint;
	/**
	 * pading 一样
	 */
	private int                maxPadding;

	public MultiView(Context context) {
		this(context, null);
	}

	public MultiView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MultiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	/**
	 * Joins the even-indexed vertices, then the odd-indexed ones, to make a star. For 5 points the
	 * order is 0,2,4,1,3, one connected pentagram; for 6 points it is 0,2,4 and then a new subpath
	 * 1,3,5, two overlapping triangles. Needs at least two points.
	 */
	private Path buildPath() {
		Path path = new Path();
		path.moveTo(points.get(0).x, points.get(0).y);
		for (int i = 2; i < angleCount; i++) {
			if (i % 2 == 0) {
				path.lineTo(points.get(i).x, points.get(i).y);
			}
		}
		// An even count closes the even set into its own figure, so the odd set starts a separate
		// subpath; an odd count carries on the same line.
		if (angleCount % 2 == 0) {
			path.moveTo(points.get(1).x, points.get(1).y);

		} else {
			path.lineTo(points.get(1).x, points.get(1).y);
		}
		for (int i = 3; i < angleCount; i++) {
			if (i % 2 != 0) {
				path.lineTo(points.get(i).x, points.get(i).y);
			}
		}
		// Vertices were computed around (0,0); this shift moves the centre to the middle of the
		// square.
		path.offset(radius, radius);
		return path;
	}

	/**
	 * Returns a BitmapDrawable's own bitmap; any other drawable is rendered once at its intrinsic
	 * size. A drawable without a positive intrinsic width and height yields null, so updateShader
	 * returns early and fillPaint keeps whatever shader it had before.
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int intrinsicWidth = drawable.getIntrinsicWidth();
		int intrinsicHeight = drawable.getIntrinsicHeight();
		if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
			return null;
		}
		// ARGB_8888 keeps the alpha channel.
		Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
		drawable.draw(canvas);
		return bitmap;
	}

	private void updateShader() {
		Drawable   drawable = getDrawable();
		if (drawable == null) {
			return;
		}

		Bitmap bitmap = drawableToBitmap(drawable);
		if (bitmap == null) {
			return;
		}
		// REPEAT tiles the bitmap wherever the scaled image does not cover the shape.
		shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

		// Scale is uniform and anchored at the top-left, with no translation. Types 0 and 3 fit
		// the shorter bitmap side to size: a 200x100 bitmap in a 150 view gives 1.5. Type 1 covers
		// the whole view: a 100x100 bitmap in a 300x200 view gives max(3, 2) = 3.
		float scale = 1.0f;
		if (type == 0) {
			int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
			scale = size * 1.0f / bSize;
		} else if (type == 1) {
			if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
				scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
			}
		}else if (type == 3) {
			int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
			scale = size * 1.0f / bSize;
		}

		matrix.setScale(scale, scale);
		shader.setLocalMatrix(matrix);
		fillPaint.setShader(shader);
	}

	/**
	 * Creates the matrix and both paints that updateShader and onDraw use. The start angle
	 * defaults to 0, the field's initial value.
	 */
	public void init(Context context, AttributeSet attrs) {
		matrix = new Matrix();
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);

		borderRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_roundImageView_3_borderRadius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));// 默认为5DP

		type = a.getInt(R.styleable.RoundImageView_roundImageView_9_type, 0);
		angleCount = a.getInt(R.styleable.RoundImageView_roundImageView_0_pointCount, 5);
		currentAngle = a.getInt(R.styleable.RoundImageView_roundImageView_5_startAngle, currentAngle);
		borderWidth = a.getDimensionPixelSize(R.styleable.RoundImageView_roundImageView_2_borderWidth, 0);
		int defalutColor = getResources().getColor(R.color.click_default);
		int borderColor = a.getColor(R.styleable.RoundImageView_roundImageView_4_borderColor, defalutColor);
		a.recycle();

		borderPaint = new Paint();
		borderPaint.setStrokeWidth(borderWidth);
		borderPaint.setColor(borderColor);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		int type = this.type;
		if (getDrawable() == null) {
			return;
		}
		// The shader is rebuilt on every draw, so a newly set drawable is picked up without any
		// other hook.
		updateShader();

		if (type == 1) {
			// Once built, rect is replaced only by onSizeChanged.
			if (rect == null) {
				rect = new RectF(maxPadding, maxPadding, getWidth() - maxPadding, getHeight() - maxPadding);
			}
			canvas.drawRoundRect(rect, borderRadius, borderRadius, fillPaint);
		} else if (type == 3) {
			canvas.drawPath(buildPath(), fillPaint);
		} else {
			// The stroke is centred on circleRadius - borderWidth/2 and is borderWidth wide; the
			// fill drawn afterwards at the same radius covers its inner half. Example:
			// circleRadius 70 and borderWidth 4 give a stroke from 66 to 70 and a fill out to 68.
			if (borderWidth > 0) {
				canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, circleRadius - borderWidth / 2f, borderPaint);
			}
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, circleRadius - borderWidth / 2f, fillPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Padding is reduced to its largest side so the circle and rounded rectangle stay centred;
		// the polygon does not use it.
		maxPadding = Math.max(getPaddingLeft(), Math.max(getPaddingTop(), Math.max(getPaddingRight(), getPaddingBottom())));
		if (type == 0) {
			int  width = getMeasuredWidth();
			int  height = getMeasuredHeight();
			// Example: 200x160 with padding 10 gives size 160 and circleRadius 160/2 - 10 = 70.
			size = circleRadius = Math.min(width, height);
			circleRadius = circleRadius / 2 - maxPadding;
			setMeasuredDimension(size, size);
		}
		if (type == 3) {
			int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
			this.size = size;
			setMeasuredDimension(size, size);
			angles = new int[angleCount];
			// 每次测量重新计算多边形顶点
			points.clear();
			for (int i = 0; i < angleCount; i++) {
				// Integer division: 5 points step by 72 degrees. Angle 0 gives the vertex (0,
				// radius), since sin gives x and cos gives y; after the offset in buildPath that
				// is the bottom centre, as y grows downward.
				int degree = 360 / angleCount;
				angles[i] = currentAngle + degree * i;

				radius = size / 2;
				float x = (float) (Math.sin(Math.toRadians(angles[i])) * radius);
				float y = (float) (Math.cos(Math.toRadians(angles[i])) * radius);
				points.add(new PointF(x, y));
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// Accepts the Bundle written by onSaveInstanceState; any other Parcelable is passed
		// straight to ImageView.
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			super.onRestoreInstanceState(bundle.getParcelable("state_instance"));
			this.type = bundle.getInt("state_type");
			this.borderRadius = bundle.getInt("state_border_radius");
		} else {
			super.onRestoreInstanceState(state);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		// Wraps ImageView's state with the type and corner radius under the fixed keys that
		// onRestoreInstanceState reads back.
		Bundle bundle = new Bundle();
		bundle.putParcelable("state_instance", super.onSaveInstanceState());
		bundle.putInt("state_type", type);
		bundle.putInt("state_border_radius", borderRadius);
		return bundle;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (type == 1) {
			// rect is built here for type 1; onDraw builds it when setType(1) leaves the size
			// unchanged.
			rect = new RectF(maxPadding + 0, maxPadding + 0, w - maxPadding, h - maxPadding);
		}
	}

	/**
	 * Values other than 0, 1 and 3 fall back to the circle. requestLayout makes onMeasure
	 * recompute size, circle radius and polygon vertices for the new shape.
	 */
	public void setType(int type) {
		if (this.type != type) {
			this.type = type;
			if (this.type != 1 && this.type != 0 && this.type != 3) {
				this.type = 0;
			}
			requestLayout();
		}

	}

}
