package base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the contact list's row holder base (not in the checkout): a row that binds one item
 * of type T and reports clicks to the listener the adapter gives it. Used as is for rows without
 * data, e.g. the empty view, where both calls do nothing.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(T data) {
    }

    public void setClickListener(View.OnClickListener clickListener) {
    }

    public void setSelected(boolean selected) {
    }
}
