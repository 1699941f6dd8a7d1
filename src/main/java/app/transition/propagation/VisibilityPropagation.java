package app.transition.propagation;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.transitionseverywhere.TransitionValues;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public abstract class VisibilityPropagation extends TransitionPropagation {

    private static final String PROPNAME_VISIBILITY = "android:visibilityPropagation:visibility";
    private static final String PROPNAME_CENTER = "android:visibilityPropagation:center";

    private static final String[] propagationKeys = {PROPNAME_VISIBILITY, PROPNAME_CENTER};

    private static int getCenterComponent(TransitionValues values, int index) {
        if (values == null) {
            return -1;
        }
        int[] center = (int[]) values.values.get(PROPNAME_CENTER);
        if (center == null) {
            return -1;
        }
        return center[index];
    }

    @Override
    public void captureValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        Integer visibility = (Integer) transitionValues.values.get("android:visibility:visibility");
        if (visibility == null) {
            visibility = view.getVisibility();
        }
        transitionValues.values.put(PROPNAME_VISIBILITY, visibility);
        int[] center = new int[2];
        view.getLocationOnScreen(center);
        center[0] += Math.round(view.getTranslationX());
        center[0] += view.getWidth() / 2;
        center[1] += Math.round(view.getTranslationY());
        center[1] += view.getHeight() / 2;
        transitionValues.values.put(PROPNAME_CENTER, center);
    }

    @Override
    public String[] getPropagationProperties() {
        return propagationKeys;
    }

    public int getVisibility(TransitionValues values) {
        if (values == null) {
            return View.GONE;
        }
        Integer visibility = (Integer) values.values.get(PROPNAME_VISIBILITY);
        if (visibility == null) {
            return View.GONE;
        }
        return visibility;
    }

    /**
     * The X position in screen coordinates of the center of the view in the given TransitionValues
     *
     * @param values captured values
     * @return The X screen location of the View's center.
     */
    public int getCenterX(TransitionValues values) {
        return getCenterComponent(values, 0);
    }

    /**
     * The Y position in screen coordinates of the center of the view in the given TransitionValues
     *
     * @param values captured values
     * @return The Y screen location of the View's center.
     */
    public int getCenterY(TransitionValues values) {
        return getCenterComponent(values, 1);
    }
}
