/*
 * Draws an ImageView's drawable through a BitmapShader, filling a circle, a rounded rectangle or a
 * star-shaped polygon chosen by type. onMeasure makes circle and polygon views square and records
 * the side in size, the circle's radius in center and the polygon vertices in points.
 * onSizeChanged or onDraw builds the inset rectangle for the round type. On every frame onDraw
 * rebuilds the shader from the current drawable, scales it to the view, and fills the shape with
 * it. Only type and borderRadius are saved and restored with instance state.
 */
package com.beltenor.xzccparent.view;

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
     * Holds the circle's radius in pixels, not a coordinate: half the square side minus padding.
     */
    private int center;
    private int type;
    private int size;
    private static final int TYPE_CIRCLE = 0;
    private static final int TYPE_ROUND = 1;
    private static final int TYPE_POLYGON = 3;
    private RectF rect;
    private Paint bitmapPaint;
    private Matrix matrix;
    private BitmapShader shader;
    private int startAngle;
    /**
     * Vertices around the origin, filled by onMeasure for the polygon type and read by
     * createPolygonPath, which reads index 1 and so needs at least two.
     */
    private List<PointF> points = new ArrayList<PointF>();
    private int[] angles;
    private Paint borderPaint;
    private int borderWidth;
    protected int borderColor;
    private int pointCount;
    private int radius;
    /**
     * The largest of the four paddings, applied evenly on every side by the round and circle
     * shapes.
     */
    private int padding;
    private Context context;

    public MultiView(Context context) {
        this(context, null);
    }

    public MultiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(context, attrs);
    }

    public void setType(int type) {
        if (this.type != type) {
            this.type = type;
            // Values other than 0, 1 and 3 fall back to the circle; requestLayout lets onMeasure
            // recompute size and vertices for the new shape.
            if (this.type != TYPE_ROUND && this.type != TYPE_CIRCLE && this.type != TYPE_POLYGON) {
                this.type = TYPE_CIRCLE;
            }
            requestLayout();
        }
    }

    /**
     * Joins the even-indexed vertices, then the odd-indexed ones. For five points the order is 0,
     * 2, 4, 1, 3, one continuous five-pointed star. For six it is 0, 2, 4 and then a separate 1,
     * 3, 5, giving two triangles. The default fill style closes each contour when the path is
     * drawn.
     */
    private Path createPolygonPath() {
        Path path = new Path();

        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 2; i < pointCount; i++) {
            if (i % 2 == 0) {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
        }

        if (pointCount % 2 == 0) {
            path.moveTo(points.get(1).x, points.get(1).y);
        } else {
            path.lineTo(points.get(1).x, points.get(1).y);
        }
        for (int i = 3; i < pointCount; i++) {
            if (i % 2 != 0) {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
        }

        // Vertices were computed around (0, 0); shifting by the radius moves that center to the
        // middle of the square view.
        path.offset(radius, radius);
        return path;
    }

    public MultiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * A BitmapDrawable's own bitmap is returned. Any other drawable is drawn once at its intrinsic
     * size, and null comes back when it reports no positive size, as a ColorDrawable does.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();

        if (!(intrinsicWidth > 0 && intrinsicHeight > 0)) {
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
        Drawable drawable = getDrawable();
        if (null == drawable) {
            return;
        }

        Bitmap bitmap = toBitmap(drawable);
        if (null == bitmap) {
            return;
        }

        // REPEAT tiling fills any part of the shape the scaled bitmap does not reach; the matrix
        // only scales, so the image is anchored at the top-left corner rather than centered.
        shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        float scale = 1.0f;
        // Circle and polygon scale the bitmap's shorter side to the view side: a 200x300 bitmap in
        // a 100px view gets 0.5, so its width matches and the extra height is cut off.
        if (type == TYPE_CIRCLE) {
            int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            scale = size * 1.0f / bSize;
        } else if (type == TYPE_ROUND) {
            // Round uses the larger ratio so the bitmap covers the view: 100x100 into 300x150
            // gives scaleW 3 and scaleH 1.5, so the scale is 3.
            if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
                float scaleW = getWidth() * 1.0f / bitmap.getWidth();
                float scaleH = getHeight() * 1.0f / bitmap.getHeight();
                scale = Math.max(scaleW, scaleH);
            }
        } else if (type == TYPE_POLYGON) {
            int polygonSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            scale = size * 1.0f / polygonSize;
        }

        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        bitmapPaint.setShader(shader);
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        matrix = new Matrix();
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // Defaults: a 5dp corner radius, the circle type, five vertices, startAngle 0 from the
        // field, and no border.
        borderRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_roundImageView_3_borderRadius, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f,
                        getResources().getDisplayMetrics()));
        type = a.getInt(R.styleable.RoundImageView_roundImageView_9_type, TYPE_CIRCLE);
        pointCount = a.getInt(R.styleable.RoundImageView_roundImageView_0_pointCount, 5);
        startAngle = a.getInt(R.styleable.RoundImageView_roundImageView_5_startAngle, startAngle);
        borderWidth = a.getDimensionPixelSize(R.styleable.RoundImageView_roundImageView_2_borderWidth, 0);
        borderColor = a.getColor(R.styleable.RoundImageView_roundImageView_4_borderColor, getResources().getColor(R.color.a_949));
        a.recycle();

        borderPaint = new Paint();
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (null == getDrawable()) {
            return;
        }

        updateShader();
        if (type == TYPE_ROUND) {
            if (rect == null) {
                rect = new RectF(padding, padding, getWidth() - padding, getHeight() - padding);
            }
            canvas.drawRoundRect(rect, borderRadius, borderRadius, bitmapPaint);
        } else if (type == TYPE_POLYGON) {
            canvas.drawPath(createPolygonPath(), bitmapPaint);
        } else {
            // Both circles use the radius center minus half the border. At side 100 with no
            // padding and border 4 this is 48, so the stroke spans 46 to 50 and the image drawn
            // over it leaves the 48 to 50 ring visible.
            if (borderWidth > 0) {
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, center - borderWidth / 2f, borderPaint);
            }
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, center - borderWidth / 2f, bitmapPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        padding = Math.max(getPaddingLeft(),
                Math.max(getPaddingTop(), Math.max(getPaddingRight(), getPaddingBottom())));

        // Circle and polygon take a square of the shorter measured side; the round type keeps the
        // size ImageView measured.
        if (type == TYPE_CIRCLE) {
            int width = Math.min(getMeasuredWidth(), getMeasuredHeight());
            size = width;
            center = width / 2 - padding;
            setMeasuredDimension(width, width);
        }

        if (type == TYPE_POLYGON) {
            int width = Math.min(getMeasuredWidth(), getMeasuredHeight());
            size = width;
            setMeasuredDimension(width, width);

            angles = new int[pointCount];
            points.clear();
            for (int i = 0; i < pointCount; i++) {
                // 360 / pointCount is integer division, so seven points step 51 degrees. With sin
                // for x and cos for y, angle 0 puts a vertex straight below the center: with
                // startAngle 0, side 100 gives radius 50 and a first vertex at (0, 50), the bottom
                // middle after the path offset.
                angles[i] = startAngle + 360 / pointCount * i;
                radius = width / 2;
                float x = (float) (radius * Math.sin(Math.toRadians(angles[i])));
                float y = (float) (radius * Math.cos(Math.toRadians(angles[i])));
                points.add(new PointF(x, y));
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(STATE_INSTANCE));
            type = bundle.getInt(STATE_TYPE);
            borderRadius = bundle.getInt(STATE_BORDER_RADIUS);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The superclass state travels inside the Bundle under STATE_INSTANCE, and
        // onRestoreInstanceState unwraps it before reading type and borderRadius.
        bundle.putParcelable(STATE_INSTANCE, super.onSaveInstanceState());
        bundle.putInt(STATE_TYPE, type);
        bundle.putInt(STATE_BORDER_RADIUS, borderRadius);
        return bundle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (type == TYPE_ROUND) {
            // rect is built here for the round type; onDraw builds it when setType leaves the size
            // unchanged.
            rect = new RectF(0 + padding, 0 + padding, w - padding, h - padding);
        }
    }

    private static final String STATE_INSTANCE = "state_instance";
    private static final String STATE_TYPE = "state_type";
    private static final String STATE_BORDER_RADIUS = "state_border_radius";
}
