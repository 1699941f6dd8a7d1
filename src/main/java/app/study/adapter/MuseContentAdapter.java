/*
 * Lists music items by name. Tapping a row turns the item, together with the current search
 * keyword, into a media bean and hands it to the shared audio player. On its first bind the
 * adapter also registers a player listener that posts event code 10201 on the message bus when
 * playback ends; every other callback is empty. setKeywordData updates the keyword and the rows
 * together.
 */
package app.study.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import app.audio.AudioPlayerManager;
import bus.MessageBus;
import event.EventMessage;
import app.player.MediaPlayerListener;
import app.util.MediaBeanMapper;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.MediaBean;
import com.beltenor.xzccparent.model.bean.MuseItemBean;

import java.util.List;

public class MuseContentAdapter extends CommonBaseAdapter<MuseItemBean> {
    /**
     * It starts empty, so taps before setKeywordData pass an empty keyword rather than null.
     */
    private String keyword = "";

    /** The player listener below is registered once per adapter, not on every bind. */
    private boolean listenerAdded = false;

    public MuseContentAdapter(Context mContext, List<MuseItemBean> mData, boolean open) {
        super(mContext, mData, open);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_n_muse_content;
    }

    @Override
    protected void convert(ViewHolder2 holder, MuseItemBean item, int position) {
        holder.setText(R.id.tv_title, item.getName());
        //点击item 音乐播放
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // keyword is read when the row is tapped, not when it is bound, so a later
                // setKeywordData also applies to rows already on screen.
                AudioPlayerManager.getInstance().play(MediaBeanMapper.fromMuseItem(item, keyword));
            }
        });

        // The flag belongs to this adapter instance, so each new MuseContentAdapter adds its own
        // listener to the shared player.
        if (!listenerAdded) {
        listenerAdded = true;
        AudioPlayerManager.getInstance().addListener(new MediaPlayerListener() {
            @Override
            public void onPrepared(MediaBean bean) {

            }

            @Override
            public void onCompletion(MediaPlayer mp) {

            }

            @Override
            public void onError(MediaPlayer mp, int what, int extra) {

            }

            @Override
            public void onStart(MediaBean bean) {

            }

            @Override
            public void onPause(MediaBean bean) {

            }

            @Override
            public void onStop(MediaBean bean) {

            }

            @Override
            public void onEnd(MediaBean bean) {
                // Only the end of playback is forwarded, as a bus event carrying code 10201.
                MessageBus.getDefault().post(new EventMessage<>(10201));
            }

            @Override
            public void onBufferingUpdate(int percent) {

            }

            @Override
            public void onSeek(int progress) {

            }
        });
        }
    }

    public void setKeywordData(List<MuseItemBean> museItemBeans, String keyword) {
        this.keyword = keyword;
        // The keyword is stored first, then the list goes to the base adapter's setData.
        setData(museItemBeans);
    }
}
