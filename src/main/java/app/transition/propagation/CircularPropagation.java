/*
 * Delays each view's part of a transition by its distance from one edge of the scene root plus its
 * sideways offset from the epicenter, so views start in a sweep across the root. getStartDelay
 * picks start or end values, reads the screen center captured by VisibilityPropagation, builds the
 * root's screen bounds and passes them to computeEdgeDistance. That distance is divided by
 * getSideLength and scaled by the duration over durationDivisor. Appearing views get a positive
 * delay; views that stay or vanish get a negative one.
 */
package app.transition.propagation;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.transitionseverywhere.Transition;
import com.transitionseverywhere.TransitionValues;
import com.transitionseverywhere.utils.ViewUtils;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class CircularPropagation extends VisibilityPropagation {

    /**
     * A distance equal to the side length maps to a delay of one third of the duration.
     */
    private float durationDivisor = 3.0f;
    private int gravity = Gravity.BOTTOM;

    /**
     * START and END are first resolved to LEFT or RIGHT by layout direction. For BOTTOM the score
     * is view Y minus root top plus the horizontal offset from the epicenter: view (400, 600),
     * root top 0 and epicenter x 500 give 700. Unknown gravities score 0.
     */
    @SuppressLint("RtlHardcoded")
    private int computeEdgeDistance(View view, int viewX, int viewY, int epicenterX,
                                    int epicenterY, int left, int top, int right, int bottom) {
        int edge = gravity;
        if (edge == Gravity.START) {
            edge = ViewUtils.isRtl(view) ? Gravity.RIGHT
                    : Gravity.LEFT;
        } else if (edge == Gravity.END) {
            edge = ViewUtils.isRtl(view) ? Gravity.LEFT
                    : Gravity.RIGHT;
        }
        switch (edge) {
            case Gravity.LEFT:
                return (right - viewX) + Math.abs(epicenterY - viewY);
            case Gravity.RIGHT:
                return (viewX - left) + Math.abs(epicenterY - viewY);
            case Gravity.TOP:
                return (bottom - viewY) + Math.abs(epicenterX - viewX);
            case Gravity.BOTTOM:
                return (viewY - top) + Math.abs(epicenterX - viewX);
            default:
                return 0;
        }
    }

    @SuppressLint("RtlHardcoded")
    private int getSideLength(ViewGroup view) {
        return gravity == Gravity.LEFT || gravity == Gravity.RIGHT
                || gravity == Gravity.START || gravity == Gravity.END
                ? view.getWidth() : view.getHeight();
    }

    @Override
    public long getStartDelay(ViewGroup sceneRoot, Transition transition,
                              TransitionValues startValues, TransitionValues endValues) {
        if (startValues == null && endValues == null) {
            return 0;
        }
        Rect epicenter = transition.getEpicenter();
        int directionMultiplier = -1;
        TransitionValues values = startValues;
        // A view that is absent or not visible at the start uses its end values and a positive
        // sign.
        if (endValues != null && getVisibility(startValues) != View.VISIBLE) {
            values = endValues;
            directionMultiplier = 1;
        }
        int viewCenterX = getCenterX(values);
        int viewCenterY = getCenterY(values);

        int[] loc = new int[2];
        sceneRoot.getLocationOnScreen(loc);
        // Translation is added because captured centers include it, which keeps both in the same
        // screen coordinates.
        int left = loc[0] + Math.round(sceneRoot.getTranslationX());
        int top = loc[1] + Math.round(sceneRoot.getTranslationY());
        int right = left + sceneRoot.getWidth();
        int bottom = top + sceneRoot.getHeight();

        int epicenterX;
        int epicenterY;
        if (epicenter != null) {
            epicenterX = epicenter.centerX();
            epicenterY = epicenter.centerY();
        } else {
            epicenterX = (left + right) / 2;
            epicenterY = (top + bottom) / 2;
        }
        float fraction = computeEdgeDistance(sceneRoot, viewCenterX, viewCenterY, epicenterX, epicenterY,
                left, top, right, bottom) / (float) getSideLength(sceneRoot);
        long duration = transition.getDuration();
        if (duration < 0) {
            duration = 300;
        }
        // With a duration of 300 ms, divisor 3 and fraction 700/900, the delay is about 78 ms, or
        // -78 for a disappearing view.
        return Math.round(directionMultiplier * duration / durationDivisor * fraction);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }
}
