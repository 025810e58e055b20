/*
 * Builds a spinner from twelve rectangle sprites, each running the same 1200-long alpha animation,
 * with start offsets staggered so neighbouring rects sit at different points of the fade.
 */
package com.github.ybq.android.spinkit.style;

import android.animation.ValueAnimator;

import com.github.ybq.android.spinkit.animation.SpriteAnimatorBuilder;
import com.github.ybq.android.spinkit.sprite.CircleLayoutContainer;
import com.github.ybq.android.spinkit.sprite.RectSprite;
import com.github.ybq.android.spinkit.sprite.Sprite;

public class FadingRect extends CircleLayoutContainer {
    @Override
    public Sprite[] onCreateChild() {
        Rect[] rects = new Rect[12];
        for (int i = 0; i < rects.length; i++) {
            Rect rect = new Rect();
            // Offsets step by 100, from -1200 at i=0 to -100 at i=11, so the twelve offsets
            // together cover one 1200 cycle.
            rect.setAnimationDelay((i * 100) - 1200);
            rects[i] = rect;
        }
        return rects;
    }

    private class Rect extends RectSprite {

        @Override
        public ValueAnimator onCreateAnimation() {
            // Keyframe times paired in order with the alpha values below, so alpha reaches 140 at
            // 0.39 and then 190 at 0.4.
            float fractions[] = new float[]{0f, 0.2f, 0.39f, 0.4f, 1f};
            return new SpriteAnimatorBuilder(this).
                    alpha(fractions, 0, 80, 140, 190, 255).
                    duration(1200).easeInOut(fractions).
                    build();
        }
    }
}
