// Stand-in for the Android-SpinKit library: builds a looping animator of a sprite's alpha from keyframes.
package com.github.ybq.android.spinkit.animation;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class SpriteAnimatorBuilder {
    private final Sprite sprite;
    private Keyframe[] alphaFrames = new Keyframe[0];
    private long duration = 2000;

    public SpriteAnimatorBuilder(Sprite sprite) {
        this.sprite = sprite;
    }

    public SpriteAnimatorBuilder alpha(float[] fractions, Integer... values) {
        alphaFrames = new Keyframe[fractions.length];
        for (int i = 0; i < fractions.length; i++) alphaFrames[i] = Keyframe.ofInt(fractions[i], values[i]);
        return this;
    }

    public SpriteAnimatorBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    /** Eases into each keyframe at the given fractions. */
    public SpriteAnimatorBuilder easeInOut(float... fractions) {
        for (Keyframe frame : alphaFrames) {
            for (float fraction : fractions) {
                if (frame.getFraction() == fraction) frame.setInterpolator(new AccelerateDecelerateInterpolator());
            }
        }
        return this;
    }

    public ValueAnimator build() {
        // Only alpha keyframes are animated in this stub, while SpinKit's builder also animates
        // the scale, rotation and translation set through its other methods.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(sprite, PropertyValuesHolder.ofKeyframe("alpha", alphaFrames));
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }
}
