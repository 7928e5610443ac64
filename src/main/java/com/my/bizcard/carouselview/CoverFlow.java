/*
 * Sets up a ViewPager with the coverflow page effect. The Builder collects a pager and four float
 * settings through chained setters, and build hands them to the constructor. The constructor
 * copies them and installs a CoverFlowPageTransformer on the pager. A setting left unset stays 0,
 * and the transformer reads 0 as turning that effect off.
 */
package com.my.bizcard.carouselview;

import androidx.viewpager.widget.ViewPager;

/**
 * Custom class to implement pager animation effect of coverflow
 * <p>
 * This class besides add the transformation to the viewpager also implements the builder design pattern.
 */
public class CoverFlow {

    /**
     * Inner builder class that collects the CoverFlow parameters
     */
    public static class Builder {
        private ViewPager viewPager;
        private float scaleFactor;
        private float translationFactor;
        private float translationSpread;
        private float rotation;

        public Builder setTranslationFactor(float translationFactor) {
            this.translationFactor = translationFactor;
            return this;
        }

        public Builder setScaleFactor(float scaleFactor) {
            this.scaleFactor = scaleFactor;
            return this;
        }

        public Builder setTranslationSpread(float translationSpread) {
            this.translationSpread = translationSpread;
            return this;
        }

        public Builder setRotation(float rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder setViewPager(ViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        /**
         * Each call makes a new CoverFlow and installs a fresh transformer on the pager, which
         * replaces any transformer set before.
         */
        public CoverFlow build() {
            return new CoverFlow(this);
        }
    }

    //region USEFUL PARAMETERS

    private final ViewPager viewPager;
    private final float scaleFactor;
    private final float translationFactor;
    private final float translationSpread;
    private final float rotation;
    //endregion

    public CoverFlow(Builder builder) {
        if (builder == null)
            throw new IllegalArgumentException("A non-null CoverFlow.Builde must be provided");
        this.viewPager = builder.viewPager;
        this.scaleFactor = builder.scaleFactor;
        this.translationFactor = builder.translationFactor;
        this.translationSpread = builder.translationSpread;
        this.rotation = builder.rotation;

        // With no pager the object is still built but nothing is installed, so setViewPager must
        // come before build for the effect to appear. Passing false keeps the pager's normal
        // drawing order.
        if (viewPager != null) {
            viewPager.setPageTransformer(false, new CoverFlowPageTransformer(
                    scaleFactor, translationFactor, translationSpread, rotation));
        }
    }
}
