/*
 * Default row holder whose checked-state, click and data hooks do nothing, so a plain view such as
 * an adapter's empty-state view can be held without any binding.
 */
package com.beltenor.xzccparent.ui.im.adapter.viewholder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class BaseItemViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void setChecked(boolean checked) {
        //do nothing
    }

    public void bindClickListener(View.OnClickListener listener) {
        //do nothing
    }

    public void bindData(T data) {
        //do nothing
    }
}
