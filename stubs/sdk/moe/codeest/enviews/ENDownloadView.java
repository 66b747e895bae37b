// Stand-in for ENViews' ENDownloadView (bundled with GSYVideoPlayer), not the real library: the player's
// loading indicator, a turning arc while started.
package moe.codeest.enviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ENDownloadView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float angle;

    public ENDownloadView(Context context) {
        this(context, null);
    }

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void start() {
        if (animator != null) return;
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void reset() {
        if (animator != null) animator.cancel();
        animator = null;
        invalidate();
    }

    public void release() {
        reset();
    }

    @Override
    protected void onDetachedFromWindow() {
        reset();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Once reset() or release() has run, this stub draws nothing at all, unlike ENViews, whose
        // view then shows its idle download icon again.
        if (animator == null) return;
        float size = Math.min(getWidth(), getHeight()) * 0.6f;
        float left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        canvas.drawArc(left, top, left + size, top + size, angle, 270, false, paint);
    }
}
