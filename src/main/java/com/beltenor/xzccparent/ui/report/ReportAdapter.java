/*
 * Renders the sections of a camp evaluation report, where each ReportBean picks its row kind
 * through getType(). Type 1 shows title, content and description; 2 a bullet list; 3 tag and text
 * pairs; 4 nested tagged subsections plus description lines; 5 footer text; 6 a header title.
 * getViewType returns that type, getItemLayoutId maps it to a layout, and convert fills the layout
 * using the same number. Rows with child lists clear their containers first, because recycled
 * holders still hold the previous item's children.
 */
package com.beltenor.xzccparent.ui.report;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.JoinCampEvalBean;

import java.util.List;
import java.util.Map;

import app.util.DensityUtil2;

class ReportAdapter extends CommonBaseAdapter<JoinCampEvalBean.ReportBean> {
    public ReportAdapter(Context context, List<JoinCampEvalBean.ReportBean> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        switch (viewType) {
            case 1:
                return R.layout.item_join_camp_eval_normal;
            case 2:
            case 3:
                return R.layout.item_join_camp_eval_tiyan;
            case 4:
                return R.layout.item_join_camp_eval_tag_with_content;
            case 5:
                return R.layout.common_list_footer2;
            case 6:
                return R.layout.item_join_camp_eval_header;
        }
        // Types outside 1 to 6 get 0 as their layout id.
        return 0;
    }

    @Override
    protected void convert(ViewHolder2 holder, JoinCampEvalBean.ReportBean data, int position) {
        // The holder's view type came from getViewType for this position, so each branch only
        // touches ids that exist in the layout chosen for that type.
        switch (holder.getItemViewType()) {
            case 1:
                holder.setText(R.id.title, data.getTitle());
                holder.setText(R.id.content, data.getContent());
                holder.setText(R.id.des, data.getDes());
                break;
            case 2:
                holder.setText(R.id.title, data.getTitle());
                final ViewGroup container = holder.getView(R.id.container);
                // Without this clear, a recycled holder would keep adding bullet rows on every
                // bind.
                container.removeAllViews();
                final List<String> tags = data.getContentList();
                // Adds one part_point_txt row per string; an empty list leaves the container
                // empty.
                for (String tag : tags) {
                    View v = View.inflate(mContext, R.layout.part_point_txt, null);
                    TextView tvTag = (TextView) v.findViewById(R.id.content);
                    tvTag.setText(tag);
                    container.addView(v);
                }
                holder.setText(R.id.des, data.getDes());
                break;
            case 3:
                holder.setText(R.id.title, data.getTitle());
                final ViewGroup container1 = holder.getView(R.id.container);
                container1.removeAllViews();
                final Map<String, String> tagWithContentMap = data.getTagWithContent();
                // Rows appear in the map's iteration order, which depends on the Map
                // implementation that getTagWithContent returns.
                for (Map.Entry<String, String> entry : tagWithContentMap.entrySet()) {
                    View v = View.inflate(mContext, R.layout.part_tag_with_txt, null);
                    TextView tvTag = (TextView) v.findViewById(R.id.tag);
                    tvTag.setText(entry.getKey());

                    TextView tvContent = (TextView) v.findViewById(R.id.content);
                    tvContent.setText(entry.getValue());
                    container1.addView(v);
                }
                // Hides the divider of the last pair so that no separator trails the list; the
                // count check skips this step for an empty map.
                if (container1.getChildCount() > 0) {
                    container1.getChildAt(container1.getChildCount() - 1).findViewById(R.id.line).setVisibility(View.GONE);
                }
                holder.setText(R.id.des, data.getDes());
                break;
            case 4:
                //标签+标题+内容
                holder.setText(R.id.title, data.getTitle());
                final ViewGroup contentContainer = holder.getView(R.id.contentContainer);
                contentContainer.removeAllViews();
                for (int i = 0; i < data.getTagWithContentItems().size(); i++) {
                    JoinCampEvalBean.TagWithTitleWithContent twtwc = data.getTagWithContentItems().get(i);
                    View v = View.inflate(mContext, R.layout.part_tag_with_content, null);
                    //tag容器
                    ViewGroup tagContainer = (ViewGroup) v.findViewById(R.id.tagContainer);
                    List<String> tags1 = twtwc.getTag();
                    for (String s : tags1) {
                        // Each tag gets its own params with a 6dp end margin, which spaces the
                        // tags out inside tagContainer.
                        TextView tag = (TextView) View.inflate(mContext, R.layout.part_camp_eval_tag, null);
                        tag.setText(s);
                        final ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 0, DensityUtil2.dp2px(mContext, 6), 0);
                        tagContainer.addView(tag, layoutParams);
                    }
                    //标题
                    TextView tvSubTitle = (TextView) v.findViewById(R.id.title);
                    tvSubTitle.setText(twtwc.getSubTitle());
                    //内容
                    ViewGroup contentContainer1 = (ViewGroup) v.findViewById(R.id.contentContainer);
                    List<String> contentList = twtwc.getContent();
                    for (String s : contentList) {
                        View pointRow = View.inflate(mContext, R.layout.part_point_txt, null);
                        TextView contentText = (TextView) pointRow.findViewById(R.id.content);
                        contentText.setText(s);
                        contentContainer1.addView(pointRow);
                    }
                    contentContainer.addView(v);
                }
                // With no subsections, getChildAt(-1) returns null and findViewById throws. The
                // catch absorbs that, so the description part below still binds.
                try {
                    View line = contentContainer.getChildAt(contentContainer.getChildCount() - 1).findViewById(R.id.line);
                    line.setVisibility(View.GONE);
                } catch (Throwable e) {
                }
                ViewGroup desContainer = (ViewGroup) holder.getView(R.id.desContainer);
                desContainer.removeAllViews();
                for (int i = 0; i < data.getDesList().size(); i++) {
                    View pointRow = View.inflate(mContext, R.layout.part_point_txt, null);
                    pointRow.findViewById(R.id.point).setVisibility((i == 0) ? View.GONE : View.VISIBLE);
                    TextView placeHolder = (TextView) pointRow.findViewById(R.id.placeText);
                    TextView contentText = (TextView) pointRow.findViewById(R.id.content);
                    placeHolder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    contentText.setText(data.getDesList().get(i));
                    // Casts to ConstraintLayout params, so part_point_txt must keep content inside
                    // a ConstraintLayout for this cast to hold.
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) contentText.getLayoutParams();
                    layoutParams.setMarginStart(i == 0 ? 0 : DensityUtil2.dp2px(mContext, 8));
                    desContainer.addView(pointRow);

                }
                break;
            case 5:
                holder.setText(R.id.text, data.getContent());
                break;
            case 6:
                holder.setText(R.id.title, data.getTitle());
                break;
        }
    }

    @Override
    protected int getViewType(int position, JoinCampEvalBean.ReportBean data) {
        // The data's own type decides both the layout and the binding branch.
        return data.getType();
    }
}
