/*
 * Binds each class row's image (with a placeholder while loading), name, introduction, fee label
 * and type label.
 */
package app.study.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.ClassItemBean;

import java.util.List;

public class ClassItemAdapter extends CommonBaseAdapter<ClassItemBean> {

    public ClassItemAdapter(Context mContext, List<ClassItemBean> mDatas, boolean mMultipleItemEnable) {
        super(mContext, mDatas, mMultipleItemEnable);
    }


    @Override
    protected void convert(ViewHolder2 holder, ClassItemBean classItemBean, int position) {
        Glide.with(mContext).load(classItemBean.getSmallImage()).placeholder(R.drawable.shape_item_camp_question_txt).into((ImageView) holder.getView(R.id.roundImageView));
        holder.setText(R.id.textView21, classItemBean.getName());
        holder.setText(R.id.textView23, classItemBean.getIntroduce());
        // Fee status 0 reads free and 1 paid; type 1 reads audio and 2 video. Other values set no
        // text for that field.
        if(classItemBean.getFeeStatus()==0){
            holder.setText(R.id.textView27,"免费课程");
        }else if(classItemBean.getFeeStatus()==1){
            holder.setText(R.id.textView27,"付费课程");
        }
        if(classItemBean.getType()==1){
            holder.setText(R.id.tv_type,"音频课程");
        }else if(classItemBean.getType()==2){
            holder.setText(R.id.tv_type,"视频课程");
        }
    }

    @Override
    protected int getItemLayoutId(int i) {
        return R.layout.item_class;
    }
}
