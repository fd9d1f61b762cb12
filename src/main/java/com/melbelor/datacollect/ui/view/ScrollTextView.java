/*
 * Cycles through a list of strings in a TextView, driven by a self-reposting Runnable on the
 * view's own message queue.
 */
package com.melbelor.datacollect.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播文字：依次显示 setList 给出的文字，startScroll 后每隔几秒换下一条，循环显示。
 * position 为当前显示的下标。
 */
public class ScrollTextView extends AppCompatTextView {

    private static final long INTERVAL = 3000;

    public int position;
    private final List<String> list = new ArrayList<>();

    /**
     * Each tick advances modulo the list size and reposts itself; with 3 items, position goes from
     * 2 to 0. An empty list ends the loop because nothing is reposted.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (list.isEmpty()) {
                return;
            }
            position = (position + 1) % list.size();
            setText(list.get(position));
            postDelayed(this, INTERVAL);
        }
    };

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setList(List<String> texts) {
        list.clear();
        list.addAll(texts);
        // Resets to the first entry but leaves any running loop going, so the next tick shows
        // index 1.
        position = 0;
        if (!list.isEmpty()) {
            setText(list.get(0));
        }
    }

    public void startScroll() {
        // Removing first keeps repeated calls from starting parallel loops.
        removeCallbacks(next);
        postDelayed(next, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so a detached view no longer posts updates.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
