// Stand-in for the BadgeView library: draws a red number badge in the top-right corner of the bound view,
// through that view's overlay (nothing is drawn for 0).
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

public class QBadgeView {
    private final float density;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int badgeNumber;
    private float offsetX;
    private float offsetY;

    private final Drawable badge = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            if (badgeNumber == 0) return;
            // A negative number is drawn as its digits here, whereas the library shows a plain dot
            // for it; 0 hides the badge in both.
            String text = badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
            float height = textPaint.getTextSize() + 4 * density;
            float width = Math.max(height, textPaint.measureText(text) + 8 * density);
            Rect bounds = getBounds();
            RectF shape = new RectF(bounds.right - offsetX - width, bounds.top + offsetY, bounds.right - offsetX, bounds.top + offsetY + height);
            canvas.drawRoundRect(shape, height / 2, height / 2, backgroundPaint);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            canvas.drawText(text, shape.centerX(), shape.centerY() - (metrics.ascent + metrics.descent) / 2, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };

    public QBadgeView(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        backgroundPaint.setColor(0xffe84e40);
        textPaint.setColor(0xffffffff);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        offsetX = offsetY = density;
    }

    public QBadgeView bindTarget(View target) {
        target.getOverlay().add(badge);
        badge.setBounds(0, 0, target.getWidth(), target.getHeight());
        target.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                badge.setBounds(0, 0, right - left, bottom - top);
            }
        });
        return this;
    }

    public QBadgeView setBadgeNumber(int number) {
        badgeNumber = number;
        badge.invalidateSelf();
        return this;
    }

    public QBadgeView setGravityOffset(float x, float y, boolean isDpValue) {
        offsetX = isDpValue ? x * density : x;
        offsetY = isDpValue ? y * density : y;
        badge.invalidateSelf();
        return this;
    }
}
