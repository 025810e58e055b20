// Stand-in for the Android-SpinKit library: a sprite that draws its children around a circle, each turned
// to face the centre, and starts their animations together.
package com.github.ybq.android.spinkit.sprite;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public abstract class CircleLayoutContainer extends Sprite {
    private final Sprite[] children;

    public CircleLayoutContainer() {
        children = onCreateChild();
        for (Sprite child : children) child.setCallback(new Callback() {
            @Override
            public void invalidateDrawable(Drawable who) {
                invalidateSelf();
            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what, long when) {
            }

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {
            }
        });
    }

    public abstract Sprite[] onCreateChild();

    @Override
    public ValueAnimator onCreateAnimation() {
        return null;
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
        for (Sprite child : children) child.setColor(color);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int size = Math.min(bounds.width(), bounds.height());
        int childWidth = size / 12;
        int childHeight = size / 4;
        int left = bounds.centerX() - childWidth / 2;
        int top = bounds.centerY() - size / 2;
        for (Sprite child : children) child.setBounds(left, top, left + childWidth, top + childHeight);
    }

    @Override
    protected void drawSelf(Canvas canvas) {
        Rect bounds = getBounds();
        for (int i = 0; i < children.length; i++) {
            int count = canvas.save();
            canvas.rotate(i * 360f / children.length, bounds.centerX(), bounds.centerY());
            children[i].draw(canvas);
            canvas.restoreToCount(count);
        }
    }

    @Override
    public void start() {
        for (Sprite child : children) child.start();
    }

    @Override
    public void stop() {
        for (Sprite child : children) child.stop();
    }

    @Override
    public boolean isRunning() {
        // Only the first child is checked here, while SpinKit's container counts as running when
        // any child or its own animator runs.
        return children.length > 0 && children[0].isRunning();
    }
}
