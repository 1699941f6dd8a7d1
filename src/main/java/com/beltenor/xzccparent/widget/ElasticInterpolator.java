/*
 * Eases animations with an elastic curve that swings around 1 with shrinking amplitude; at input 0
 * the sine term is −1, giving 0.
 */
package com.beltenor.xzccparent.widget;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {

    private float period;

    public ElasticInterpolator(float period) {
        this.period = period;
    }

    @Override
    public float getInterpolation(float input) {
        return (float)(Math.pow(2, -10 * input) *
                Math.sin((input - period / 4) * (2 * Math.PI) / period) + 1);
    }
}
