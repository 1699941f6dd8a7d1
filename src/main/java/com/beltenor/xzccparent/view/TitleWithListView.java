/*
 * Shows a title above a RecyclerView of images, using the part_title_with_list layout.
 * setRecyclerViewImageGrid binds image URLs to an adapter that loads each one with Glide. On a
 * tap, it hands the same URLs to OpenImage, wrapped as OpenImageUrl items in the same order. The
 * viewer then opens at the tapped position, animating from that item's image view.
 */
package com.beltenor.xzccparent.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flyjingfish.openimagelib.OpenImage;
import com.flyjingfish.openimagelib.beans.OpenImageUrl;
import com.flyjingfish.openimagelib.enums.MediaType;
import com.flyjingfish.openimagelib.listener.SourceImageViewIdGet;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.util.CustomPicPreviewActivity;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener;
import app.util.DensityUtil;
import app.util.GridSpacingItemDecoration;

public class TitleWithListView extends LinearLayout {
    public TitleWithListView(Context context) {
        super(context);
        // This constructor inflates the layout without reading attributes, so the title stays as
        // the layout defines it until setTitle is called.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.part_title_with_list, this);

    }

    private ViewGroup rootView;

    public TitleWithListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.part_title_with_list, this);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TitleWithListView);
        ((TextView) rootView.findViewById(R.id.title)).setText(typedArray.getString(R.styleable.TitleWithListView_titleWithListView_0));
        typedArray.recycle();
    }

    private void setRecyclerViewImageGrid(List<String> data) {
        RecyclerView recyclerView = rootView.findViewById(R.id.list);
        ImageAdapter imageAdapter = new ImageAdapter(getContext(), data, false);
        recyclerView.setAdapter(imageAdapter);
        // Spacing assumes three columns with 8 dp gaps and no spacing at the outer edges.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dp2px(getContext(), 8), false));
        // Built in the same order as data, so a click position indexes the same image in the
        // viewer.
        List<OpenImageUrl> imageItems = new ArrayList<>();
        for (String s : data) {
            imageItems.add(new ImageItem(s));
        }
        imageAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(ViewHolder2 holder, String data, int position) {
                // Starts CustomPicPreviewActivity as the viewer, using this view's context.
                OpenImage.with(TitleWithListView.this.getContext())
                        .setClickRecyclerView(recyclerView,new SourceImageViewIdGet<OpenImageUrl>() {
                            @Override
                            public int getImageViewId(OpenImageUrl imageItem, int index) {
                                return R.id.img;//这里指定对应的item的占位view的id，为了做动画
                            }
                        })
                        .setClickPosition(position)
                        .setImageUrlList(imageItems)
                        .setOpenImageActivityCls(CustomPicPreviewActivity.class)
                        .show();
            }
        });
    }


    public void setTitle(String title) {
        ((TextView) rootView.findViewById(R.id.title)).setText(title);
    }

    private class ImageAdapter extends CommonBaseAdapter<String> {

        public ImageAdapter(Context context, List<String> datas, boolean isOpenLoadMore) {
            super(context, datas, isOpenLoadMore);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.part_image;
        }

        @Override
        protected void convert(ViewHolder2 viewHolder, String data, int position) {
            // Casts the item root to ImageView, so part_image must have an ImageView as its root.
            Glide.with(viewHolder.itemView).load(data).into((ImageView) viewHolder.itemView);
        }
    }

    /**
     * An image-only entry for the viewer: it has no video or cover URL and its type is IMAGE.
     */
    @Deprecated
    private class ImageItem implements OpenImageUrl {

        private String imageUrl;

        public ImageItem(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        public String getVideoUrl() {
            return null;
        }

        @Override
        public String getCoverImageUrl() {
            return null;
        }

        @Override
        public String getImageUrl() {
            return imageUrl;
        }

        @Override
        public MediaType getType() {
            return MediaType.IMAGE;
        }
    }
}
