// Stand-in for GSYVideoPlayer, not the real library: the render view a player adds to its surface
// container. It is a plain black view holding a Surface (on its own SurfaceTexture) from attach to
// detach, which it reports like a TextureView reports its surface; nothing draws frames on it.
package com.shuyu.gsyvideoplayer.render;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class GSYRenderView {

    public interface SurfaceListener {
        void onSurfaceAvailable(Surface surface);

        void onSurfaceSizeChanged(Surface surface, int width, int height);

        /** True when the surface may be released. */
        boolean onSurfaceDestroyed(Surface surface);

        void onSurfaceUpdated(Surface surface);
    }

    private SurfaceHolderView view;

    /** Replaces whatever the container holds with a new render view. */
    public void addView(Context context, ViewGroup container, SurfaceListener listener) {
        if (container.getChildCount() > 0) container.removeAllViews();
        view = new SurfaceHolderView(context, listener);
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getShowView() {
        return view;
    }

    public int getWidth() {
        return view != null ? view.getWidth() : 0;
    }

    public int getHeight() {
        return view != null ? view.getHeight() : 0;
    }

    public void requestLayout() {
        if (view != null) view.requestLayout();
    }

    private static final class SurfaceHolderView extends View {
        private final SurfaceListener listener;
        private SurfaceTexture texture;
        private Surface surface;

        SurfaceHolderView(Context context, SurfaceListener listener) {
            super(context);
            this.listener = listener;
            setBackgroundColor(Color.BLACK);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            texture = new SurfaceTexture(false);
            surface = new Surface(texture);
            listener.onSurfaceAvailable(surface);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            if (surface == null) return;
            texture.setDefaultBufferSize(w, h);
            listener.onSurfaceSizeChanged(surface, w, h);
        }

        @Override
        protected void onDetachedFromWindow() {
            if (surface != null && listener.onSurfaceDestroyed(surface)) {
                surface.release();
                texture.release();
            }
            surface = null;
            texture = null;
            super.onDetachedFromWindow();
        }
    }
}
