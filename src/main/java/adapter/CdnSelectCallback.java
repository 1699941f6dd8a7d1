/*
 * Handles a pick from the CDN selector for one voice row. It points the row's job and media bean
 * at the chosen source, restarts audio playback from that source and relabels the row. It then
 * updates the source name on every job that lists the chosen URL. All of its state comes from the
 * CdnSwitchClickListener that created it, so that listener's job, bean, views, reply list and
 * controller must describe the same row.
 */
package adapter;

import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.CDNModel;
import com.beltenor.xzccparent.model.bean.JobData;
import com.beltenor.xzccparent.model.bean.ReplyData;

import app.audio.AudioPlayerManager;

import java.util.List;

import listener.OnItemClickListener;

class CdnSelectCallback implements OnItemClickListener<CDNModel> {
    final  CdnSwitchClickListener switchListener;

    CdnSelectCallback(CdnSwitchClickListener switchListener) {
        this.switchListener = switchListener;
    }

    @Override
    public void onItemClick(ViewHolder2 holder, CDNModel item, int position) {
        // The job's content is set first because the loop below matches media entries against this
        // new URL; a job elsewhere in the replies that lists the same URL gets the name of its own
        // matching entry.
        switchListener.job.setJobContent(item.getUrl());
        // chatInBean is optional; when present it is stamped with the clicked position and
        // attached to the job before playback starts.
        if(switchListener.controller.chatInBean !=null) {
            switchListener.controller.chatInBean.setPosition(position);
            switchListener.job.setChatInBean(switchListener.controller.chatInBean);
        }
        switchListener.bean.setUrl(item.getUrl());
        AudioPlayerManager.getInstance().startPlayback(switchListener.bean);
        switchListener.items.cdnSwitch.setText("音源：" + item.getName());

        for (ReplyData reply : (List<ReplyData>) switchListener.replies) {
            if (reply.getJobList() != null)
                for (JobData job : reply.getJobList()) {
                    if (job.getMideaList() != null)
                        for (CDNModel cdn : job.getMideaList()) {
                            if (cdn.getUrl().equals(switchListener.job.getJobContent())) {
                                job.setCdnName(cdn.getName());
                            }
                        }
                }
        }
    }
}
