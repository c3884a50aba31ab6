/*
 * Maps progress t to 1 − e^(−t/decay)·cos(frequency·t), a damped spring: 0 at t=0 and about 1.31
 * at t=1 with decay 1 and frequency 10.
 */
package org.briradex.aepslib.common;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {

    private double decay = 1;
    private double frequency = 10;

    public ElasticInterpolator(double decay, double frequency) {
        this.decay = decay;
        this.frequency = frequency;
    }
    public float getInterpolation(float input) {
        return (float) (1 + -1 * Math.pow(Math.E, -input / decay) * Math.cos(frequency * input));
    }

}
