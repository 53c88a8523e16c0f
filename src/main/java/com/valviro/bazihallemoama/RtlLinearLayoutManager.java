package com.valviro.bazihallemoama;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid that lays its cells out right to left.
 */
public class RtlLinearLayoutManager extends GridLayoutManager {

    public RtlLinearLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    protected boolean isLayoutRTL() {
        // Forced whatever the locale, so the first cell sits at the right edge.
        return true;
    }
}
