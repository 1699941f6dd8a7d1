package com.beltenor.xzccparent.adapter.recyclerviewAdapter;

import android.content.Context;

/**
 * Stand-in for the list library's DividerDecoration (not in the checkout): the same divider as
 * CommItemDecoration, size px in color after every row (orientation 1 = vertical list).
 */
public class DividerDecoration extends CommItemDecoration {

    public DividerDecoration(Context context, int orientation, int color, int size) {
        super(context, orientation, color, size);
    }
}
