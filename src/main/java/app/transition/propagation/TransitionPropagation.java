/*
 * Contract for propagations: each names the value keys it records, fills them in captureValues,
 * and derives a view's start delay from the captured start and end values.
 */
package app.transition.propagation;

import android.view.ViewGroup;

import com.transitionseverywhere.Transition;
import com.transitionseverywhere.TransitionValues;

public abstract class TransitionPropagation {

    public abstract String[] getPropagationProperties();

    public abstract void captureValues(TransitionValues transitionValues);

    public abstract long getStartDelay(ViewGroup sceneRoot, Transition transition,
                                       TransitionValues startValues, TransitionValues endValues);

}
