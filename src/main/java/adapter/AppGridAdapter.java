/*
 * Grid adapter that shows one icon-and-label cell per AppBean and turns a tap on a cell into an
 * EventBus MediaEvent. getView recycles cells through a holder kept in the view tag and binds the
 * icon and function name. It then installs a click listener that compares the function name
 * against seven fixed labels, and each label posts its own distinct code, so whichever MediaEvent
 * subscriber receives the event decides what the tap does.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.AppBean;

import java.util.ArrayList;

import event.MediaEvent;
import org.greenrobot.eventbus.EventBus;

public class AppGridAdapter extends BaseAdapter {


    private Context context;
    private LayoutInflater inflater;
    private ArrayList<AppBean> apps=new ArrayList<AppBean>();

    public AppGridAdapter(Context c,ArrayList<AppBean> lst){
        context = c;
        inflater = LayoutInflater.from(c);
        // A null list leaves the empty list created at the field; otherwise the caller's list is
        // kept by reference, not copied, so the adapter reads whatever the caller later puts in
        // it.
        if(lst!=null)
            apps=lst;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppViewHolder holder;
        // Views are inflated and looked up only when no recycled cell is offered; a recycled cell
        // already carries its AppViewHolder in its tag.
        if(null == convertView){
            holder = new AppViewHolder();
            convertView =  inflater.inflate(R.layout.item_app, null);
            holder.icon = (ImageView)convertView.findViewById(io.rong.imkit.R.id.iv_icon);
            holder.name = (TextView)convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        }else{
            holder = (AppViewHolder)convertView.getTag();
        }

        final AppBean appBean = apps.get(position);
        if(null != appBean){
            holder.icon.setImageResource(appBean.getIcon());
            holder.name.setText(appBean.getFuncName());
            // The listener is replaced on each bind, so a recycled cell dispatches for the item it
            // now shows; a null item skips this block and leaves the cell's previous contents and
            // listener in place.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Matching is by exact label text, and a name that equals none of the seven
                    // labels posts nothing.
                    if(appBean.getFuncName().equals("图片"))
                        EventBus.getDefault().post(new MediaEvent(65537));
                    else if(appBean.getFuncName().equals("拍摄"))
                        EventBus.getDefault().post(new MediaEvent(65538));
                    else if(appBean.getFuncName().equals("位置"))
                        EventBus.getDefault().post(new MediaEvent(65539));
                    else if(appBean.getFuncName().equals("文件")) //发送文件
                        EventBus.getDefault().post(new MediaEvent(65540));
                    else if(appBean.getFuncName().equals("视频")) //发送视频
                        EventBus.getDefault().post(new MediaEvent(65541));
                    else if(appBean.getFuncName().equals("语音"))
                        EventBus.getDefault().post(new MediaEvent(65542));
                    else if(appBean.getFuncName().equals("名片"))//名片
                        EventBus.getDefault().post(new MediaEvent(65543));
                }
            });
        }


        return convertView;
    }

    class AppViewHolder{
        public ImageView icon;
        public TextView name;
    }

}
