/*
 * Shows the welcome letter and image gallery for one camp record passed in the launch intent.
 * start() packs the CampListBean as a serializable extra, and initData2 reads it back and stops
 * early when it is missing. setupCampInfo then builds a header whose rich text depends on the app
 * type and feeds the comma-separated image URLs to CampImageAdapter. The adapter downloads each
 * image to a file and shows it in a SubsamplingScaleImageView.
 */
package com.beltenor.xzccparent.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.CampListBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ui.ids.StatusBarUtils;
import constants.AppType;
import app.util.DateUtils;
import app.util.DensityUtil;
import util.SpanBuilder;
import app.util.ToastUtil;

public class CampDetailActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * Set only by initIntent; every later step assumes it is non-null.
     */
    private CampListBean campData;

    private CampImageAdapter imageAdapter;
    /**
     * The header text size in pixels, used to indent paragraphs by two characters' width.
     */
    private float textSize;

    /**
     * The bean travels as a Serializable extra under the key campData, the same key initIntent
     * reads.
     */
    public static void start(Context context, CampListBean data) {
        Intent intent = new Intent(context, CampDetailActivity.class);
        intent.putExtra("campData", data);
        context.startActivity(intent);
    }

    @Override
    public void initData2() {
        initIntent();
        // initIntent calls finish() when the extra is missing, but finish() does not end this
        // method, so this check still stops the view from being built with a null bean.
        if (campData == null) {
            return;
        }
        initView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camp_detail;
    }


    private void initIntent() {
        // The status bar color is set before the extra is read, so it applies even when the screen
        // closes at once.
        StatusBarUtils.setColor(this, getResources().getColor(R.color.grey_f5f), 0);
        campData = (CampListBean) getIntent().getSerializableExtra("campData");
        if (campData == null) {
            ToastUtil.showCenterToast(getHostActivity(), "初始化失败");
            finish();
        }
    }

    private void initView() {
        rv_list.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        setupCampInfo(campData);
    }

    private void setupCampInfo(CampListBean data) {
        // The toolbar title joins the stage name with a fixed string resource.
        toolBar.setTitle(data.getStageName() + getResources().getString(R.string.cc_camp_title));
        imageAdapter = new CampImageAdapter(this, null, true);
        //增加头部
        View header = LayoutInflater.from(getSelf()).inflate(R.layout.item_camp_header, (ViewGroup) rv_list.getRootView(), false);
        ImageView ivLogo = header.findViewById(R.id.iv_logo);
        ImageView ivTap = header.findViewById(R.id.iv_tap);
        TextView tvContent = header.findViewById(R.id.tv_camp_content);
        // getTextSize returns pixels, so textSize * 2 is a two-character indent; a 42px size gives
        // an 84px indent.
        textSize = tvContent.getTextSize();
        // 添加课程信息内容
        if (BaseApp.loadClassType() == AppType.CC.getCode()) {
            SpanBuilder richText = SpanBuilder.with(tvContent)
                    .append(Html.fromHtml("亲爱的<font color='#07C160'>" + data.getUserName() + "</font>学员："))
                    .setBold()
                    .append("\n欢迎您加入我们明远学堂成为明远大家庭的一员，非常感谢您对明远的认可和信任，接下来明远将引导您不断进步，并与您共同成长。\n")
                    .setLeadingMargin((int) (textSize * 2), 10);
            // These two stage names get wording built around an app opening date plus an extra
            // paragraph; any other stage gets a single paragraph with a camp opening date.
            if (data.getStageName().equals("观心课") || data.getStageName().equals("觉心课")) {
                richText.append(Html.fromHtml("在此，我们也很荣幸的邀请您，您参加的<font color='#07C160'>" + data.getStageName() + "</font>APP开启时间定在：" +
                        "<font color='#07C160'>" + data.getStartDate() + "</font>，若出现APP开启时间早于您对接指导师的时间，我们以您对接指导师的时间为准，感谢您的理解！"))
                        .setLeadingMargin((int) (textSize * 2), 10);
                richText.append("\n将有老师全程负责您本次在营的学习，请您跟随老师的指导和要求完成您的课程学习，学习过程中有任何问题请及时联系您的老师。")
                        .setLeadingMargin((int) (textSize * 2), 10);
            } else {
                richText.append(Html.fromHtml("在此，我们也很荣幸的通知您，经与您核定后，您参加的<font color='#07C160'>" + data.getStageName() + "</font>开营时间定在：" +
                        "<font color='#07C160'>" + data.getStartDate() + "</font>，将有老师全程负责您本次在营的学习，请您跟随老师的指导和要求完成您的课程学习，学习过程中有任何问题请及时联系您的老师。"))
                        .setLeadingMargin((int) (textSize * 2), 10);
            }
            // The closing lines end with a signature aligned to the opposite edge.
            richText.append("\n预祝您圆满完成课程。\n明远学堂全体家人祝您家庭幸福！\n")
                    .setLeadingMargin((int) (textSize * 2), 10)
                    .appendLine()
                    .appendText("明远家庭学堂")
                    .setAlign(Layout.Alignment.ALIGN_OPPOSITE);
            richText.create();
            ivLogo.setVisibility(View.VISIBLE);
            ivTap.setVisibility(View.VISIBLE);
        } else {
            // For other app types, the start date is split into year, month and day for the
            // sentence. When parseDate returns null, the current date is used instead.
            Calendar ca = Calendar.getInstance();//得到当前日历
            Date parseDate = DateUtils.parseDate(data.getStartDate(), "yyyy-MM-dd");
            if (parseDate == null) {
                parseDate = new Date();
            }
            ca.setTime(parseDate);
            int year = ca.get(Calendar.YEAR);//获得年份
            // Calendar months start at 0, so a March date gives 2 and the +1 turns it into 3.
            int month = ca.get(Calendar.MONTH) + 1;//获得月份
            int day = ca.get(Calendar.DATE);//获得日
            SpannableStringBuilder sbb_year = new SpannableStringBuilder(year + "");
            SpannableStringBuilder sbb_month = new SpannableStringBuilder(month + "");
            SpannableStringBuilder sbb_day = new SpannableStringBuilder(day + "");
            // A null or empty service day or coach name becomes empty text.
            SpannableStringBuilder sbb_serviceDay = new SpannableStringBuilder(TextUtils.isEmpty(data.getServiceDay()) ? "" : data.getServiceDay());
            SpannableStringBuilder sbb_coachName = new SpannableStringBuilder(TextUtils.isEmpty(data.getCoachName()) ? "" : data.getCoachName());
            // 字体颜色
            ForegroundColorSpan color_year = new ForegroundColorSpan(Color.parseColor("#07C160"));
            sbb_year.setSpan(color_year, 0, sbb_year.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan color_month = new ForegroundColorSpan(Color.parseColor("#07C160"));
            sbb_month.setSpan(color_month, 0, sbb_month.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan color_day = new ForegroundColorSpan(Color.parseColor("#07C160"));
            sbb_day.setSpan(color_day, 0, sbb_day.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan color_serviceDay = new ForegroundColorSpan(Color.parseColor("#07C160"));
            sbb_serviceDay.setSpan(color_serviceDay, 0, sbb_serviceDay.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan color_coachName = new ForegroundColorSpan(Color.parseColor("#07C160"));
            sbb_coachName.setSpan(color_coachName, 0, sbb_coachName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            SpanBuilder.with(tvContent)
                    .append(Html.fromHtml("亲爱的<font color='#07C160'>" + data.getUserName() + "</font>"))
                    .setBold()
                    .append("\n欢迎您加入家长成长系列课程，感谢您的认可和信任。接下来我们将陪伴您不断进步，让您更懂孩子的心，让孩子也更懂您的爱。")
                    .setLeadingMargin((int) (textSize * 2), 0)
                    .append("\n当您越不同，孩子也将变化越大。\n")
                    .setLeadingMargin((int) (textSize * 2), 0)
                    .append(Html.fromHtml("本课程服务周期是<font color='#07C160'>" + sbb_serviceDay + "</font>天，于" +
                            "<font color='#07C160'>" + year + "</font>年" +
                            "<font color='#07C160'>" + month + "</font>月" +
                            "<font color='#07C160'>" + day + "</font>日正式开营。"))
                    .setLeadingMargin((int) (textSize * 2), 0)
                    .append("\n预祝您圆满完成课程。\n")
                    .setLeadingMargin((int) (textSize * 2), 0)
                    .create();
            // The logo and tap images are hidden for this type.
            ivLogo.setVisibility(View.GONE);
            ivTap.setVisibility(View.GONE);
        }
        // The header is enabled and added before the adapter is attached to rv_list.
        imageAdapter.isShowHeaderView(true);
        imageAdapter.addHeaderView(header);
        imageAdapter.openAutoLoadMore();
        rv_list.setAdapter(imageAdapter);
        // imageUrl holds comma-separated URLs, and each becomes one row, so "a.jpg,b.jpg" gives
        // two rows. A null or empty value skips setData.
        if (!TextUtils.isEmpty(data.getImageUrl())) {
            imageAdapter.setData(Arrays.asList(data.getImageUrl().split(",")));
        }
    }

    /**
     * Shows one image per row from a list of URL strings, keeping the header from setupCampInfo
     * visible.
     */
    class CampImageAdapter extends CommonBaseAdapter<String> {

        public CampImageAdapter(Context context, List<String> datas, boolean isOpenLoadMore) {
            super(context, datas, isOpenLoadMore);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_camp_img;
        }

        @Override
        protected void convert(final ViewHolder2 holder, String data, int position) {
            // The URL is stored as the view's tag before the async download. The callback compares
            // it so that a file arriving after the row has been rebound to another URL is dropped.
            holder.getView(R.id.iv_img).setTag(data);
            // Downloading to a File rather than a Bitmap lets SubsamplingScaleImageView decode the
            // image from disk via its file URI.
            Glide.with(BaseApp.getContext())
                    .download(data)
                    .into(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File resource, Transition<? super File> transition) {
                            if (!data.equals(holder.getView(R.id.iv_img).getTag())) {
                                return;
                            }
                            ((SubsamplingScaleImageView) holder.getView(R.id.iv_img)).setImage(ImageSource.uri(Uri.fromFile(resource)));
                        }
                    });

            // 最后一条数据增加底部间隔
            if (position == getDataCount() - 1) {
                holder.itemView.setPadding(0, 0, 0, DensityUtil.dp2px(mContext, 15f));
            } else {
                holder.itemView.setPadding(0, 0, 0, 0);
            }
        }

        @Override
        public void setData(List<String> datas) {
            // A null list is ignored and the current images stay.
            if (datas == null)
                return;
            // Replaces the contents while keeping the header shown and the empty view hidden, then
            // refreshes.
            mDatas.clear();
            mDatas.addAll(datas);
            isShowHeaderView(true);
            setShowEmptyView(false);
            notifyDataSetChanged();
        }

        @Override
        public void showEmptyView(boolean refreshSuccess) {
            super.showEmptyView(refreshSuccess);
        }

    }
}
