/*
 * Maps animation progress t to 1 − e^(−t/amplitude)·cos(frequency·t), which is 0 at t = 0 and then
 * swings above and below 1 with a shrinking swing.
 */
package com.priroto.all.qrcode.reader.Animation;

import android.view.animation.Interpolator;

public class MyBounceInterpolator implements Interpolator {

    double mAmplitude = 1;
    double mFrequency = 10;

    public MyBounceInterpolator(double amplitude, double frequency) {
        this.mAmplitude = amplitude;
        this.mFrequency = frequency;
    }

    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
