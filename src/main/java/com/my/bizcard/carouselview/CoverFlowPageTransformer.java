/*
 * Applies coverflow effects to each ViewPager page from its offset to the current page, where 0 is
 * centred and -1 or 1 is one page left or right. It applies a Y-axis rotation, a clamped scale and
 * a horizontal shift, and skips each one whose factor is 0.
 */
package com.my.bizcard.carouselview;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Custom page transformation responsible for add the scale and translation effects
 */
public class CoverFlowPageTransformer implements ViewPager.PageTransformer {

    //region USEFUL PARAMETERS
    public float scaleFactor= 0.0f;
    private float translationFactor= 0.0f;
    private float translationSpread= 0.0f;
    private float rotation= 0.0f;
    //endregion

    public CoverFlowPageTransformer(float scale, float translation, float spread, float rotation){
        scaleFactor = scale;
        translationFactor = translation;
        translationSpread = spread;
        this.rotation = rotation;
    }

    @Override
    public void transformPage( View page, float position) {
        //well, here is the transformation magic =)
        if (rotation != 0.0f) {
            // Rotation grows with distance and is capped at rotation. With rotation 30, position
            // 0.5 gives 15 and position -2 gives 30. Pages on the left get positive angles and
            // pages on the right get negative ones.
            float rotationRate = Math.min(rotation, Math.abs(rotation*position));
            page.setRotationY(position < 0.0f ? rotationRate : -rotationRate);
        }
        if(scaleFactor != 0.0f){
            // Scale stays within 0.7 to 0.9, so even the centred page is drawn at 0.9. With factor
            // 0.3, position 0 gives 0.9 and position 1 gives 0.7.
            float scaleRate = MathUtils.clamp(1 - Math.abs(scaleFactor * position), 0.7f, 0.9f);
            page.setScaleX(scaleRate);
            page.setScaleY(scaleRate);
        }
        if (translationFactor != 0.0f) {
            float translateValue = translationFactor * position;
            float translateRate = 0;
            if (translationSpread != 0.0f) {
                // Spread pushes pages further from centre by at most |spread|. With factor -100
                // and spread 20, position 0.5 gives -50 + 10 = -40.
                translateRate = MathUtils.clamp(Math.abs(translationSpread * position),
                        0.0f, Math.abs(translationSpread));
                translateValue += position > 0.0f ? translateRate : -translateRate;
            }
            page.setTranslationX(translateValue);
        }
    }
}
