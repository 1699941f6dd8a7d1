/*
 * Shows a list of picked images followed by an "add" tile. The tile is kept only while there are
 * fewer than 10 real images. Tapping the tile calls the add listener. Tapping an image opens
 * LookPicActivity with every real image path. Tapping the delete icon removes that row, re-checks
 * the tile, refreshes the affected rows and then reports the removed item. Every path that changes
 * the data (constructor, setMediaList, setItems with delete on, delete) calls updatePlaceholder,
 * so at most one placeholder stays at the end of the list.
 */
package com.beltenor.xzccparent.ui.workshop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.ui.common.LookPicActivity;

import java.util.ArrayList;
import java.util.List;

import media.ImageItem;
import app.util.GsonUtil;

/**
 * 工作坊图片适配器
 * 支持添加、删除、预览图片
 */
public class WorkShopImageAdapter extends CommonBaseAdapter<ImageItem> {

    private OnAddPicClickListener addPicListener;
    private OnImageDeleteListener deleteListener;
    /**
     * Decides whether real images show their delete icon; setItems overwrites it, and when it is
     * false no add tile is added, so the list only displays images.
     */
    private boolean showDeleteIcon = true;

    public WorkShopImageAdapter(Context context, List<ImageItem> data) {
        super(context, data, false);
        // With an empty list this leaves a single add tile, so the user always has something to
        // tap.
        resetPlaceholder();
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_workshop_image;
    }

    private void resetPlaceholder() {
        updatePlaceholder();
    }

    private void onAddPicClick(View view) {
        if (addPicListener != null) {
            addPicListener.onAddPic();
        }
    }

    private void onDeleteClick(ViewHolder2 holder, View view) {
        int adapterPosition = holder.getAdapterPosition();
        // Ignores the tap when the row is already being removed (a second tap during the removal
        // animation), or when the binding and absolute positions disagree, so the removed index
        // always matches this adapter's own list.
        if (adapterPosition == RecyclerView.NO_POSITION || adapterPosition != holder.getAbsoluteAdapterPosition()) {
            return;
        }
        ImageItem removed = getAllData().remove(adapterPosition);
        // The tile is re-checked before any notify call, so the counts below already include it.
        // Example: 10 real images and no tile, delete index 3; the list becomes 9 real images plus
        // a new tile.
        updatePlaceholder();
        notifyItemRemoved(adapterPosition);
        // Rebinds every row from the removed index to the end, so shifted rows pick up their new
        // item in their click lambdas. In the example, rows 3 to 9 are rebound (10 - 3 = 7 rows).
        notifyItemRangeChanged(adapterPosition, getItemCount() - adapterPosition);
        // Also refreshes the last row, which may be a tile that updatePlaceholder has just
        // appended.
        notifyItemChanged(getItemCount() - 1);
        // The listener gets only real images, after the list has changed, with the index the item
        // had before removal.
        if (deleteListener != null && removed != null && !removed.isPlaceholder()) {
            deleteListener.onDelete(removed, adapterPosition);
        }
    }

    private void onPreviewClick(ImageItem bean, View v) {
        // The viewer receives all real paths as JSON plus the tapped path, so it can open on that
        // image within the full set.
        List<String> imagePaths = getImagePaths();
        String json = GsonUtil.getInstance().toJson2(imagePaths);
        LookPicActivity.start(mContext, json, bean.getPath());
    }

    @Override
    protected void convert(ViewHolder2 holder, ImageItem item, int position) {
        ImageView ivImg = holder.getView(R.id.iv_img);
        ImageView ivDelete = holder.getView(R.id.iv_delete);

        // Holders are recycled between image rows and tile rows, so each branch resets the
        // listeners and visibility that the other branch sets.
        if (item.isPlaceholder()) {
            // 占位图
            ivImg.setImageResource(R.drawable.icon_pic_add);
            ivImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Clears any preview listener left from an image row, so taps fall through to the
            // row's add handler.
            ivImg.setOnClickListener(null);
            ivImg.setClickable(false);
            ivDelete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> onAddPicClick(v));
        } else {
            ivImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Shows the same default drawable while loading and on load failure.
            Glide.with(mContext).load(item.getPath()).placeholder(R.drawable.ic_load_img_default)
                    .error(R.drawable.ic_load_img_default).into(ivImg);

            ivDelete.setVisibility(showDeleteIcon ? View.VISIBLE : View.GONE);
            ivDelete.setOnClickListener(v -> onDeleteClick(holder, v));
            ivImg.setOnClickListener(v -> onPreviewClick(item, v));
        }
    }

    private void updatePlaceholder() {
        List<ImageItem> list = getAllData();
        // Only the last element is checked, so a placeholder is recognised only at the end of the
        // list.
        boolean hasPlaceholder = !list.isEmpty() && list.get(list.size() - 1).isPlaceholder();
        // Example: 9 real images append a tile (10 rows); at 10 or more the tile is dropped.
        // Nothing is removed beyond the tile itself.
        if (getRealCount() >= 10) {
            if (hasPlaceholder) {
                list.remove(list.size() - 1);
            }
        } else {
            if (!hasPlaceholder) {
                list.add(ImageItem.createPlaceholder());
            }
        }
    }

    /**
     * 获取当前所有真实图片项（不含占位图）
     */
    public List<ImageItem> getMediaItems() {
        // Builds a new list in display order, with the tile skipped.
        List<ImageItem> list = new ArrayList<>();
        for (ImageItem item : getAllData()) {
            if (!item.isPlaceholder()) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * 获取图片URL列表
     */
    public List<String> getImagePaths() {
        List<String> urls = new ArrayList<>();
        List<ImageItem> data = getAllData();
        for (ImageItem item : data) {
            if (!item.isPlaceholder()) {
                urls.add(item.getPath());
            }
        }
        return urls;
    }

    /**
     * 获取真实图片数量（不含占位图）
     */
    public int getRealCount() {
        int count = 0;
        for (ImageItem item : getAllData()) {
            if (!item.isPlaceholder()) count++;
        }
        return count;
    }

    /**
     * 获取本地媒体列表
     */
    public List<LocalMedia> getLocalMedia() {
        List<LocalMedia> mediaList = new ArrayList<>();
        // Items whose media field is null are skipped, so this can return fewer entries than
        // getRealCount.
        for (ImageItem item : getMediaItems()) {
            if (item.media != null) {
                mediaList.add(item.media);
            }
        }
        return mediaList;
    }

    /**
     * 用LocalMedia数据设置列表
     */
    public void setMediaList(List<LocalMedia> mediaList) {
        List<ImageItem> items = new ArrayList<>();
        // A null list is treated as empty, which leaves just the add tile. Lists longer than 10
        // are kept whole, only without a tile.
        if (mediaList != null) {
            for (LocalMedia media : mediaList) {
                items.add(new ImageItem(media));
            }
        }
        setData(items);
        updatePlaceholder();
        // Runs after updatePlaceholder, so the tile appears in the same redraw as the new data.
        notifyDataSetChanged();
    }

    /**
     * 设置图片列表
     */
    public void setItems(List<ImageItem> items, boolean showDelete) {
        this.showDeleteIcon = showDelete;
        setData(items);
        // The tile is added only in delete mode; in view-only mode the given list is shown as is.
        if (showDelete) {
            resetPlaceholder();
        }
    }

    // ========== 接口 ==========

    public interface OnAddPicClickListener {
        void onAddPic();
    }

    public void setAddPicListener(OnAddPicClickListener listener) {
        this.addPicListener = listener;
    }

    public interface OnImageDeleteListener {
        /**
         * The position is the item's index before it was removed.
         */
        void onDelete(ImageItem item, int position);
    }

    public void setDeleteListener(OnImageDeleteListener listener) {
        this.deleteListener = listener;
    }
}
