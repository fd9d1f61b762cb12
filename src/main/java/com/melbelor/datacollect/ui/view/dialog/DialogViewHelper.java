/*
 * Holds a dialog's content view and finds child views by id. Each view it finds is cached under a
 * weak reference, so later lookups skip findViewById. The content view comes from inflating a
 * layout id or from setContentView, and it must be set before any lookup. The setters do nothing
 * when the id is not found.
 */
package com.melbelor.datacollect.ui.view.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

class DialogViewHelper {
    private View mContentView = null;
    private SparseArray<WeakReference<View>> mViews;

    public DialogViewHelper() {
        mViews = new SparseArray<>();
    }

    public DialogViewHelper(Context context, int viewLayoutResId) {
        this();
        mContentView = LayoutInflater.from(context).inflate(viewLayoutResId, null);
    }

    public void setContentView(View contentView) {
        mContentView = contentView;
    }

    public void setText(int id, CharSequence sequence) {
        TextView tv = getView(id);
        if (tv != null) {
            tv.setText(sequence);
        }
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public View getContentView() {
        return mContentView;
    }

    /**
     * The cast is unchecked, so asking for a TextView on an id of another view type throws
     * ClassCastException where the result is used. A cleared or absent cache entry falls back to a
     * fresh search, and misses are not cached, so an unknown id is searched again on every call.
     */
    public <T extends View> T getView(int viewId) {
        // found views are cached weakly by id
        WeakReference<View> viewWeakReference = mViews.get(viewId);
        View view = null;
        if (viewWeakReference != null) {
            view = viewWeakReference.get();
        }
        if (view == null) {
            view = mContentView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, new WeakReference<>(view));
            }
        }
        return (T) view;
    }
}
