// Stand-in for ENViews' ENPlayView (bundled with GSYVideoPlayer), not the real library: a play/pause
// button drawn as a triangle (paused) or two bars (playing), switching over the given duration.
package moe.codeest.enviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ENPlayView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int duration = 1200;
    private boolean playing;
    /** 0 = triangle (paused), 1 = bars (playing). */
    private float fraction;
    private ValueAnimator animator;

    public ENPlayView(Context context) {
        this(context, null);
    }

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void play() {
        animateTo(true);
    }

    public void pause() {
        animateTo(false);
    }

    private void animateTo(boolean play) {
        if (playing == play) return;
        playing = play;
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(fraction, play ? 1f : 0f);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), size = Math.min(w, h) * 0.5f;
        float left = (w - size) / 2, top = (h - size) / 2;
        float bar = size / 3 * fraction;
        path.reset();
        // Left half: triangle's left part squeezing into a bar.
        path.moveTo(left, top);
        path.lineTo(left + size / 2 - bar / 2, top + size / 4 * (1 - fraction));
        path.lineTo(left + size / 2 - bar / 2, top + size - size / 4 * (1 - fraction));
        path.lineTo(left, top + size);
        path.close();
        // Right half: triangle's point widening into a bar.
        path.moveTo(left + size / 2 + bar / 2, top + size / 4 * (1 - fraction));
        path.lineTo(left + size, top + size / 2 - size / 2 * fraction);
        path.lineTo(left + size, top + size / 2 + size / 2 * fraction);
        path.lineTo(left + size / 2 + bar / 2, top + size - size / 4 * (1 - fraction));
        path.close();
        canvas.drawPath(path, paint);
    }
}
