/*
 * Binds each MuseItemBean to a row that shows its name. Tapping a row converts the item, together
 * with the current source key, into a media bean and hands it to the shared AudioPlayManager for
 * playback. The first bind also registers a PlayerListener with that manager, guarded by
 * playListenerAdded. setSourceAndData is the call that stores the source key and then supplies the
 * rows.
 */
package com.beltenor.xzccparent.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import core.shared.app.helper.MediaConvertUtil;
import core.shared.base.utils.event.MainEvent;

import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder;
import com.beltenor.baselib.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.baselib.model.bean.MediaBean;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.MuseItemBean;
import com.beltenor.xzccparent.view.audio.AudioPlayManager;
import com.beltenor.xzccparent.view.audioplayer.service.PlayerListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NMuseContentAdapter extends CommonBaseAdapter<MuseItemBean> {
    /**
     * Read when a row is tapped, not when it is bound, so rows already on screen use whatever key
     * setSourceAndData stored last; it stays empty until that call.
     */
    private String sourceKey = "";

    /**
     * True once this adapter has registered its listener with the shared manager.
     */
    private boolean playListenerAdded = false;

    public NMuseContentAdapter(Context context, List<MuseItemBean> musicList, boolean useEmpty) {
        super(context, musicList, useEmpty);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_n_muse_content;
    }

    @Override
    protected void convert(BaseViewHolder holder, final MuseItemBean item, int position) {
        holder.setText2(R.id.tv_title, item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The conversion runs on each tap, so the media bean always carries the sourceKey
                // current at that moment.
                AudioPlayManager.getInstance().play(MediaConvertUtil.convert(item,sourceKey));
            }
        });

        // Registered on the first bind only, so the shared manager holds one listener per adapter.
        // Only onPlay acts: it posts a MainEvent with code 10201 on the default EventBus.
        if (!playListenerAdded) {
        playListenerAdded = true;
        AudioPlayManager.getInstance().addListener(new PlayerListener() {
            @Override
            public void onPlay(MediaBean mediaBean) {
                EventBus.getDefault().post(new MainEvent<>(10201));
            }

            @Override
            public void onPause(MediaBean mediaBean) {

            }

            @Override
            public void onPrepare(MediaBean mediaBean) {

            }

            @Override
            public void onMediaChange(MediaBean mediaBean) {

            }

            @Override
            public void onStop(MediaBean mediaBean) {

            }

            @Override
            public void onCompletion(MediaPlayer mp) {

            }

            @Override
            public void onBufferingUpdate(int i) {

            }

            @Override
            public void onError(MediaPlayer mp, int what, int extra) {

            }

            @Override
            public void onStatusChange(int status) {

            }
        });
        }

    }

    /**
     * The key is stored before setData, so rows bound by the refresh and any tap after it convert
     * with the new key.
     */
    public void setSourceAndData(List<MuseItemBean> list, String sourceKey) {
        this.sourceKey = sourceKey;
        setData(list);
    }
}
