/*
 * Adds the engine-specific parts to the shared RTC grid adapter: putting a user's video view into
 * a cell's frame, emptying the frame when a holder is reset, and setting the name label. addUser,
 * updateUser and removeVideo only forward to the base class's updateUser and removeUser, so adding
 * and refreshing take the same path. Each video view is kept on the user object and moves between
 * cells as the grid rebinds. rtcType selects the Aliyun canvas or the Tencent view; for any other
 * value bindVideoView adds nothing.
 */
package video;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.base.rtc.type.RtcType;
import app.rtc.RtcManager;
import app.study.adapter.BaseRtcVideoAdapter;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.ChartUserBean;
import com.beltenor.xzccparent.model.live.LiveDetailBean;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.webrtc.sdk.SophonSurfaceView;

import java.util.List;

/**
 * The live room's grid of users on the mic (the coach first). Each cell shows the user's video
 * view of the room's engine (rtcType: Aliyun canvas or Tencent view), name and mic state.
 */
public class VideoGridAdapter extends BaseRtcVideoAdapter {

    public VideoGridAdapter(Context context, List<String> data, String selfUserId, LiveDetailBean liveDetail, RecyclerView recyclerView, int rtcType, boolean multipleType) {
        super(context, data, selfUserId, liveDetail, recyclerView, rtcType, multipleType);
    }

    /** Adds the user, or refreshes their cell when already shown. */
    public void addUser(ChartUserBean user, boolean isNeedNotify) {
        // Adding is the same call as refreshing; the caller's notify flag is passed on.
        updateUser(user, isNeedNotify);
    }

    public void updateUser(ChartUserBean user) {
        // Notifies the adapter by default.
        updateUser(user, true);
    }

    public void removeVideo(String userId) {
        removeUser(userId);
    }

    /** A view may have only one parent, so it is taken from its previous cell first. */
    @Override
    protected void bindVideoView(ChartUserBean user, FrameLayout surfaceView) {
        if (rtcType == RtcType.Ali.getValue()) {
            // The next step reads cameraCanvas.view, so this call is relied on to fill in the
            // user's canvas.
            if (user.cameraCanvas == null) {
                RtcManager.getInstance().showUserView(mContext, user);
            }
            if (user.cameraCanvas.view == null) {
                // A canvas without a view gets a new Aliyun surface, kept on the user so later
                // binds reuse the same view.
                user.cameraCanvas.view = new SophonSurfaceView(mContext);
            }
            ViewParent parent = user.cameraCanvas.view.getParent();
            // The view is detached from its old cell first, because adding a view that still has a
            // parent throws IllegalStateException.
            if (parent != null) {
                ((ViewGroup) parent).removeView(user.cameraCanvas.view);
            }
            surfaceView.addView(user.cameraCanvas.view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (rtcType == RtcType.tencent.getValue()) {
            if (user.txVideoView == null) {
                // Created once per user and kept on the user object, so later binds move this same
                // view instead of making another.
                user.txVideoView = new TXCloudVideoView(BaseApp.getContext());
            }
            ViewParent parent = user.txVideoView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(user.txVideoView);
            }
            surfaceView.addView(user.txVideoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void resetHolder(ViewHolder2 holder) {
        ((FrameLayout) holder.getView(R.id.rtc_video)).removeAllViews();
    }

    @Override
    protected void bindUserName(ChartUserBean localUser, ChartUserBean remoteUser, TextView textViewName) {
        // A null or empty name shows as an empty label.
        textViewName.setText(TextUtils.isEmpty(remoteUser.mUserName) ? "" : remoteUser.mUserName);
    }
}
