/* Stand-in for OpenImage's OpenImageActivity (io.github.flyjingfish:openimagelib, not served by any registry): the
 * big-picture pager. The subclass supplies its layout (root, background, drag-to-close layout and its touch view,
 * ViewPager2); this shows one picture per page (Glide), a "n/total" indicator, closes on a tap on a picture or a
 * drag that shrinks it enough. */
package com.flyjingfish.openimagelib;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.flyjingfish.openimagelib.databinding.OpenImageIndicatorTextBinding;
import com.flyjingfish.openimagelib.widget.TouchCloseLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class OpenImageActivity extends AppCompatActivity implements TouchCloseLayout.OnTouchCloseListener {

    static final String EXTRA_IMAGE_URLS = "openImage.imageUrls";
    static final String EXTRA_CLICK_POSITION = "openImage.clickPosition";

    protected OpenImageIndicatorTextBinding indicatorTextBinding;
    private List<String> imageUrls;

    public abstract View getContentView();

    public abstract View getBgView();

    public abstract FrameLayout getViewTouchView();

    public abstract TouchCloseLayout getTouchCloseLayout();

    public abstract ViewPager2 getViewPager();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = getContentView();
        imageUrls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        initStyleConfig();
        setContentView(contentView);
        ViewPager2 viewPager = getViewPager();
        viewPager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each page is a plain ImageView with no pinch or double-tap zoom, unlike the
                // library's pages, which can be zoomed; a tap anywhere on the picture closes the
                // pager.
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> finish());
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Glide.with(holder.itemView).load(imageUrls.get(position)).into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return imageUrls.size();
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                indicatorTextBinding.tvShowPos.setText((position + 1) + "/" + imageUrls.size());
                showMoreView();
            }
        });
        viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_CLICK_POSITION, 0), false);
        getTouchCloseLayout().setTouchView(getViewTouchView(), getBgView());
        getTouchCloseLayout().setOnTouchCloseListener(this);
    }

    /** Adds the page indicator at the bottom of the drag-to-close layout. */
    protected void initStyleConfig() {
        indicatorTextBinding = OpenImageIndicatorTextBinding.inflate(getLayoutInflater());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = (int) (14 * getResources().getDisplayMetrics().density);
        getTouchCloseLayout().addView(indicatorTextBinding.getRoot(), params);
    }

    /** The extra views (here the indicator) show on a page change and after a drag. */
    protected void showMoreView() {
        indicatorTextBinding.tvShowPos.setVisibility(imageUrls.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /** The extra views hide while the picture is dragged. */
    protected void touchHideMoreView() {
        indicatorTextBinding.tvShowPos.setVisibility(View.GONE);
    }

    @Override
    public void onStartTouch() {
        touchHideMoreView();
    }

    @Override
    public void onEndTouch() {
        showMoreView();
    }

    @Override
    public void onTouchClose(float scale) {
        finish();
    }
}
