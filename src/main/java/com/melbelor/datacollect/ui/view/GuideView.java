/*
 * Builds a full-screen overlay for an Activity that darkens everything except a hole over one
 * target view and places an optional hint view beside that hole. A Builder configures the private
 * instance. show measures the target's window position, lays out the hint and attaches the overlay
 * to the decor view, while hide detaches it. onDraw cuts the hole from the target rectangle that
 * show recorded.
 */
package com.melbelor.datacollect.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 新手引导：在 Activity 上覆盖半透明蒙层，按形状露出目标控件，并在指定方向放置提示 View；点击蒙层回调监听。
 */
public class GuideView extends FrameLayout {

    /**
     * Direction values choose the hint placement in show; any other value falls through to the
     * below-target layout.
     */
    public static final int DIRECTION_LEFT = 10;
    public static final int DIRECTION_RIGHT = 20;
    public static final int DIRECTION_TOP = 30;
    public static final int DIRECTION_BOTTOM = 40;

    /**
     * Any form other than FORM_CIRCLE draws a rectangular hole.
     */
    public static final int FORM_CIRCLE = 11;
    public static final int FORM_RECTANGLE = 12;

    private View targetView;
    private View hintView;
    private int direction = DIRECTION_BOTTOM;
    private int form = FORM_CIRCLE;
    private boolean showing;
    /**
     * Target bounds in window coordinates, filled by show and read by onDraw.
     */
    private final Rect target = new Rect();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private GuideView(Context context) {
        super(context);
        // FrameLayout skips onDraw by default; without this the mask would never be painted.
        setWillNotDraw(false);
        paint.setColor(0xB0000000);
    }

    public void show() {
        // getContext must be an Activity or this cast fails. targetView must be set and already
        // laid out, because an unmeasured view reports zero width and height.
        ViewGroup root = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        int[] location = new int[2];
        targetView.getLocationInWindow(location);
        // Example: a 50x40 target at (100, 200) gives the rect (100, 200, 150, 240).
        target.set(location[0], location[1], location[0] + targetView.getWidth(), location[1] + targetView.getHeight());
        if (hintView != null) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            switch (direction) {
                case DIRECTION_LEFT:
                    params.gravity = Gravity.TOP | Gravity.RIGHT;
                    // The margin is measured from the right edge, which puts the hint's right side
                    // at the target's left; with a 1080-wide root and target.left 100, rightMargin
                    // is 980.
                    params.rightMargin = root.getWidth() - target.left;
                    params.topMargin = target.top;
                    break;
                case DIRECTION_RIGHT:
                    params.gravity = Gravity.TOP | Gravity.LEFT;
                    params.leftMargin = target.right;
                    params.topMargin = target.top;
                    break;
                case DIRECTION_TOP:
                    params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    params.leftMargin = target.left;
                    // The bottom margin, taken from the root's height, places the hint's bottom at
                    // the target's top.
                    params.bottomMargin = root.getHeight() - target.top;
                    break;
                default:
                    params.gravity = Gravity.TOP | Gravity.LEFT;
                    params.leftMargin = target.left;
                    params.topMargin = target.bottom;
                    break;
            }
            // Calling show again without hide would add a hintView that already has a parent,
            // which ViewGroup rejects with an exception.
            addView(hintView, params);
        }
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
    }

    public void hide() {
        // Removing children first lets the same hintView be added again on the next show.
        removeAllViews();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 蒙层挖空目标区域
        Path path = new Path();
        // EVEN_ODD counts the area covered by both the full rect and the target shape as outside,
        // so the painted path leaves a hole there.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (form == FORM_CIRCLE) {
            // The circle spans the larger side: for 50x40 the radius is 25 around centre (125,
            // 220), leaving a margin along the shorter side.
            float radius = Math.max(target.width(), target.height()) / 2f;
            path.addCircle(target.exactCenterX(), target.exactCenterY(), radius, Path.Direction.CW);
        } else {
            path.addRect(target.left, target.top, target.right, target.bottom, Path.Direction.CW);
        }
        canvas.drawPath(path, paint);
    }

    /**
     * This is the only way to obtain a GuideView, since its constructor is private. Every setter
     * writes directly to the one instance, and create returns it without checks.
     */
    public static class Builder {
        private final GuideView guideView;

        public Builder(Context context) {
            guideView = new GuideView(context);
        }

        public Builder setTargetView(View targetView) {
            guideView.targetView = targetView;
            return this;
        }

        public Builder setHintView(View hintView) {
            guideView.hintView = hintView;
            return this;
        }

        public Builder setHintViewDirection(int direction) {
            guideView.direction = direction;
            return this;
        }

        public Builder setmForm(int form) {
            guideView.form = form;
            return this;
        }

        public Builder setOnClickListener(OnClickListener listener) {
            // The listener goes on the overlay itself, so taps on the mask, including the hole
            // area, reach it.
            guideView.setOnClickListener(listener);
            return this;
        }

        public GuideView create() {
            return guideView;
        }
    }
}
