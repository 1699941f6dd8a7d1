/*
 * Opens the CDN selector for one voice row when the row's source label is clicked. The job's media
 * list is passed as the choices and its current content URL as the selected entry. The row's job,
 * media bean, views, reply list and controller are kept in fields that the CdnSelectCallback
 * created here reads when a source is picked.
 */
package adapter;

import android.view.View;

import com.beltenor.xzccparent.model.bean.JobData;
import com.beltenor.xzccparent.model.bean.MediaBean;

import java.util.List;

class CdnSwitchClickListener implements View.OnClickListener {
    final JobData job;
    final MediaBean bean;
    final List replies;
    final ChatAdapter.ChatViewHolder.ItemViews items;
    final ChatItemController controller;

    CdnSwitchClickListener(ChatItemController controller,JobData job, MediaBean bean, ChatAdapter.ChatViewHolder.ItemViews items, List replies) {
        this.job = job;
        this.bean = bean;
        this.items = items;
        this.replies = replies;
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // A new callback is made on each click, so a pick always acts on the state this listener
        // was created with.
        controller.speedDialog.showCdnSelector(job.getMideaList(), job.getJobContent(), new CdnSelectCallback(this));
    }
}
