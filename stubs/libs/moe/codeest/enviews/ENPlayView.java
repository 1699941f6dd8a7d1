/* Stand-in for ENViews' ENPlayView (not served by any registry): a round play/pause button. In the
 * play state it shows the pause bars, in the pause state the play triangle; the switch cross-fades
 * over setDuration ms (the library morphs the shapes). */
package moe.codeest.enviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ENPlayView extends View {
    public static final int STATE_PLAY = 0;
    public static final int STATE_PAUSE = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path triangle = new Path();
    private int state = STATE_PAUSE;
    private int duration = 1200;
    /** 1 = fully in the current state. */
    private float fraction = 1f;
    private ValueAnimator animator;

    public ENPlayView(Context context) {
        this(context, null);
    }

    /**
     * The attribute set only reaches View here, so colors and line width are always white and 4
     * dp; the library reads them from its own XML attributes.
     */
    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void play() {
        switchTo(STATE_PLAY);
    }

    public void pause() {
        switchTo(STATE_PAUSE);
    }

    private void switchTo(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - paint.getStrokeWidth();
        if (r <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setAlpha(255);
        canvas.drawCircle(cx, cy, r, paint);
        drawIcon(canvas, state, fraction, cx, cy, r);
        drawIcon(canvas, state == STATE_PLAY ? STATE_PAUSE : STATE_PLAY, 1f - fraction, cx, cy, r);
    }

    private void drawIcon(Canvas canvas, int iconState, float alpha, float cx, float cy, float r) {
        if (alpha <= 0f) {
            return;
        }
        paint.setAlpha((int) (255 * alpha));
        float h = r / 2;
        if (iconState == STATE_PLAY) {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(cx - h / 2, cy - h, cx - h / 2, cy + h, paint);
            canvas.drawLine(cx + h / 2, cy - h, cx + h / 2, cy + h, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            triangle.reset();
            triangle.moveTo(cx - h / 2, cy - h);
            triangle.lineTo(cx + h, cy);
            triangle.lineTo(cx - h / 2, cy + h);
            triangle.close();
            canvas.drawPath(triangle, paint);
        }
    }
}
