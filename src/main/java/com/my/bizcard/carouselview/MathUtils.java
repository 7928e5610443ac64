package com.my.bizcard.carouselview;

public class MathUtils {

    /**
     * Returns the value of the first argument clamped to be in the range given by the
     * remaining two arguments. </br>
     * If the value of the first argument is smaller than the range`s lower bound, this
     * returns the range`s lower bound. </br>
     * If the value of the first argument is greater than the range`s upper bound, this
     * returns the range`s upper bound.
     *
     * @param value  a float number indicating the value to be clamped
     * @param low    a float number representing the lower end of the clamping range
     * @param high   a float number representing the upper end of the clamping range
     * @return       a float number representing the clamped value
     */
    public static float clamp(float value, float low, float high) {
        return Math.min(high, Math.max(low, value));
    }
}
