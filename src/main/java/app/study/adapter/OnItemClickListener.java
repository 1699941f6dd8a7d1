/*
 * Callback for a tapped item, given its view, position and data.
 */
package app.study.adapter;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View itemView, int position, T data);
}
