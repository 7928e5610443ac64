/* Stand-in for MPAndroidChart v3.0.x (com.github.PhilJay:MPAndroidChart, not served here): Easing, the
 * animation curves the app names. */
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        EaseInOutQuad;

        public float getInterpolation(float t) {
            return t < 0.5f ? 2 * t * t : 1 - (float) Math.pow(-2 * t + 2, 2) / 2;
        }
    }
}
