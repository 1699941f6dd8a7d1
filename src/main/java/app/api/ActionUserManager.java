/*
 * Reports the user's app wake-up and media playback progress to the server, and does nothing when
 * the app type is JG. The instance from getInstance keeps two maps per media id. startActionUser
 * sends a start request chosen by media type and stores the action id the server returns.
 * updateActionUser then sends progress under that id, at most every 30 seconds unless forced or at
 * the end. The wake-up report is sent until one succeeds, guarded by a stored flag that
 * resetAwaken clears. Closing a job or a study sends one request whose answer is only logged.
 */
package app.api;

import android.text.TextUtils;

import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.ActionUserBean;
import com.beltenor.xzccparent.model.bean.MediaBean;
import com.beltenor.xzccparent.model.bean.MsgData;

import java.util.HashMap;
import java.util.Map;

import app.util.AppLog;
import util.SpUtils;

import constants.AppType;

public class ActionUserManager {
    /**
     * volatile makes the instance written inside the lock visible, fully built, to threads that
     * read it outside the lock.
     */
    private volatile static ActionUserManager instance;

    /**
     * The outer check skips the lock once the instance exists; the inner one stops two threads
     * that both saw null from each creating one.
     */
    public static ActionUserManager getInstance() {
        if (instance == null) {
            synchronized (ActionUserManager.class) {
                if (instance == null) {
                    instance = new ActionUserManager();
                }
            }
        }
        return instance;
    }

    /**
     * Both maps are keyed by media id. A start request still awaiting its answer holds only a
     * startTimes entry. Whenever actionIds holds an id, startTimes holds one too, and removals
     * take out both.
     */
    private Map<String, String> actionIds = new HashMap<>();  //记录mediaId与actionId
    /**
     * A value is -1 from a start until the first update is sent, then the millisecond time of the
     * last sent update. With -1, currentTime - preTime exceeds 30 seconds, so the first update is
     * never held back.
     */
    private Map<String, Long> startTimes = new HashMap<>();  //记录mediaId与上次上报时间

    /**
     * 唤醒事件
     */
    public void actionUserAwaken() {
        // The same JG check guards every method here except resetAwaken.
        if (BaseApp.loadClassType() == AppType.JG.getCode()) return;
        // Logged-out screens (SMS login, password reset) have no user to report; the server's
        // 4001 answer would log out and close them.
        if (!app.util.LoginHelper.isLoggedIn()) return;
        long preTime = (long) SpUtils.get(BaseApp.getContext(), "ACTION_USER_AWAKEN_SUCCESS_TIME", System.currentTimeMillis());
        // Once a wake-up report has succeeded, the stored flag stops further ones until
        // resetAwaken clears it; a failure leaves the flag false, so the next call tries again.
        boolean isSuccess = (boolean) SpUtils.get(BaseApp.getContext(), "ACTION_USER_AWAKEN_SUCCESS", false);
        if (isSuccess) return;
        // The request takes only the callback, and its answer sets or clears the stored flag.
        ApiClient.uploadBehaviorData(new ChatManager.UserInfoCallback<String>(){
            @Override
            public void success(String bean) {
                AppLog.info("actionUserAwaken is success " + "\n userId:" + BaseApp.getUserId());
                SpUtils.put(BaseApp.getContext(), "ACTION_USER_AWAKEN_SUCCESS", true);
                SpUtils.put(BaseApp.getContext(), "ACTION_USER_AWAKEN_SUCCESS_TIME", System.currentTimeMillis());
            }

            @Override
            public void fail(String msg) {
                AppLog.info("actionUserAwaken is error:" + msg + " \n userId:" + BaseApp.getUserId());
                SpUtils.put(BaseApp.getContext(), "ACTION_USER_AWAKEN_SUCCESS", false);
            }


        });
    }

    /**
     * 关闭
     */
    public void actionUserJobClose(MsgData bean) {
        if (BaseApp.loadClassType() == AppType.JG.getCode()) return;
        // A null message sends nothing; its job id goes to the server unchecked, even when empty.
        if (bean == null)
            return;
        // Closing is one request whose answer is only logged; no map or flag in this class
        // changes.
        ApiClient.closeActionJob(bean.getActionUserJobId(), new ChatManager.UserInfoCallback<String>() {
            @Override
            public void success(String bean) {
                AppLog.info("actionUserJobClose is success " + "\n userId:" + BaseApp.getUserId());

            }

            @Override
            public void fail(String msg) {
                AppLog.info("actionUserJobClose is error:" + msg + " \n userId:" + BaseApp.getUserId());
            }

        });
    }

    /**
     * 关闭
     */
    public void actionUserStudyClose(String initiativeJobId) {
        if (BaseApp.loadClassType() == AppType.JG.getCode()) return;
        // Null or empty ids send nothing.
        if (TextUtils.isEmpty(initiativeJobId))
            return;
        ApiClient.actionUserStudyClose(initiativeJobId, new ChatManager.UserInfoCallback<String>() {
            @Override
            public void success(String bean) {
                AppLog.info("actionUserStudyClose is success " + "\n userId:" + BaseApp.getUserId());
            }

            @Override
            public void fail(String msg) {
                AppLog.info("actionUserStudyClose is error:" + msg + " \n userId:" + BaseApp.getUserId());
            }

        });
    }

    /**
     * Clears only the success flag, so the next actionUserAwaken call sends again while a user is
     * logged in; the stored time stays.
     */
    public void resetAwaken() {
        SpUtils.put(BaseApp.getContext(), "ACTION_USER_AWAKEN_SUCCESS", false);
    }

    /**
     * 开始视频和收听动作
     */
    public void startActionUser(MediaBean mediaBean, Integer playSec) {
        if (BaseApp.loadClassType() == AppType.JG.getCode()) return;
        if (mediaBean == null) {
            AppLog.info("actionUser error : mediaBean is null");
            return;
        }
        // Type 0 counts as unset and is rejected, like a null bean or an empty id.
        if (mediaBean.getType() == 0) {
            AppLog.info("actionUser error : type is null");
            return;
        }
        if (TextUtils.isEmpty(mediaBean.getId())) {
            AppLog.info("actionUser error id is null");
            return;
        }
        // This log is written before the duplicate checks, so it also appears for starts that send
        // nothing.
        AppLog.info("actionUser startActionUser runtime " + "preTime:" + "\n-" + mediaBean.toString()
                + "\n-playSec:" + playSec + "\n userId:" + BaseApp.getUserId());
        // A media that already has an action id gets no new start request. Its time goes back to
        // -1, so its next update is sent at once. For example, a second start for media 12 after
        // its action id has arrived only resets the throttle.
        String preId = actionIds.get(mediaBean.getId());
        if (!TextUtils.isEmpty(preId)) {
            startTimes.put(mediaBean.getId(), -1L);
            return;
        }
        // A start request still awaiting its answer holds only a startTimes entry, so no second
        // start request is sent for this media.
        if (startTimes.containsKey(mediaBean.getId()) && !actionIds.containsKey(mediaBean.getId())) {
            return;
        }
        // The -1 entry goes in before the request is sent, so any start for this media that comes
        // before the answer stops at the check above.
        startTimes.put(mediaBean.getId(), -1L);
        // The type picks the endpoint: 1 and 2, 3, 4 and 5, 6 and 7, and 8 each have their own
        // start call, while 9 to 11 need none.
        switch (mediaBean.getType()) {
            case 1:
            case 2:
                ApiClient.startMideaPlay(mediaBean.getId(), playSec, new ChatManager.UserInfoCallback<ActionUserBean>() {
                    @Override
                    public void success(ActionUserBean bean) {
                        AppLog.info("actionUserMideaStart is success id:" + bean.getActionUserMideaId() + " \n userId:" + BaseApp.getUserId());
                        // Storing the server's id here is what lets updateActionUser report for
                        // this media; -1 is kept so the first update goes out at once.
                        actionIds.put(mediaBean.getId(), bean.getActionUserMideaId());
                        startTimes.put(mediaBean.getId(), -1L);
                    }

                    @Override
                    public void fail(String msg) {
                        // While the start is pending, actionIds holds no id for this media, so the
                        // logged id reads null.
                        AppLog.info("actionUserMideaStart is error:" + msg + "-id:" + actionIds.get(mediaBean.getId()) + " \n userId:" + BaseApp.getUserId());
                        // Removing both entries undoes the pending mark from the start call, so a
                        // later start for this media sends a new request.
                        actionIds.remove(mediaBean.getId());
                        startTimes.remove(mediaBean.getId());
                    }
                });
                break;
            case 3:
                ApiClient.startMusePlay(mediaBean.getId(), playSec, new ChatManager.UserInfoCallback<ActionUserBean>() {
                    @Override
                    public void success(ActionUserBean bean) {
                        AppLog.info("actionUserMuseStart is success id:" + bean.getActionUserMuseId() + " \n userId:" + BaseApp.getUserId());
                        actionIds.put(mediaBean.getId(), bean.getActionUserMuseId());
                        startTimes.put(mediaBean.getId(), -1L);
                    }

                    @Override
                    public void fail(String msg) {
                        AppLog.info("actionUserMuseStart is error:" + msg + "-id:" + actionIds.get(mediaBean.getId()) + " \n userId:" + BaseApp.getUserId());
                        actionIds.remove(mediaBean.getId());
                        startTimes.remove(mediaBean.getId());
                    }
                });

                break;
            case 4:
            case 5:
                ApiClient.startGoodPlay(mediaBean.getId(), playSec, new ChatManager.UserInfoCallback<ActionUserBean>() {
                    @Override
                    public void success(ActionUserBean bean) {
                        AppLog.info("actionUserGoodStart is success id:" + bean.getActionUserGoodId() + " \n userId:" + BaseApp.getUserId());
                        actionIds.put(mediaBean.getId(), bean.getActionUserGoodId());
                        startTimes.put(mediaBean.getId(), -1L);
                    }

                    @Override
                    public void fail(String msg) {
                        AppLog.info("actionUserGoodStart is error:" + msg + "-id:" + actionIds.get(mediaBean.getId()) + " \n userId:" + BaseApp.getUserId());
                        actionIds.remove(mediaBean.getId());
                        startTimes.remove(mediaBean.getId());
                    }
                });
                break;
            case 6:
            case 7:
                ApiClient.startCurriculumPlay(mediaBean.getId(), playSec, new ChatManager.UserInfoCallback<ActionUserBean>() {
                    @Override
                    public void success(ActionUserBean bean) {
                        AppLog.info("actionUserCurriculumStart is success id:" + bean.getActionUserCurriculumId() + " \n userId:" + BaseApp.getUserId());
                        actionIds.put(mediaBean.getId(), bean.getActionUserCurriculumId());
                        startTimes.put(mediaBean.getId(), -1L);
                    }

                    @Override
                    public void fail(String msg) {
                        AppLog.info("actionUserCurriculumStart is error:" + msg + "-id:" + actionIds.get(mediaBean.getId()) + " \n userId:" + BaseApp.getUserId());
                        actionIds.remove(mediaBean.getId());
                        startTimes.remove(mediaBean.getId());
                    }
                });
                break;
            case 8:
                ApiClient.startBackPlay(mediaBean.getId(), playSec, new ChatManager.UserInfoCallback<ActionUserBean>() {
                    @Override
                    public void success(ActionUserBean bean) {
                        AppLog.info("actionUserBackStart is success id:" + bean.getActionUserBackId() + " \n userId:" + BaseApp.getUserId());
                        actionIds.put(mediaBean.getId(), bean.getActionUserBackId());
                        startTimes.put(mediaBean.getId(), -1L);
                    }

                    @Override
                    public void fail(String msg) {
                        AppLog.info("actionUserBackStart is error:" + msg + "-id:" + actionIds.get(mediaBean.getId()) + " \n userId:" + BaseApp.getUserId());
                        actionIds.remove(mediaBean.getId());
                        startTimes.remove(mediaBean.getId());
                    }

                });
                break;
            case 9:
            case 10:
            case 11:
                // 这些类型无需请求开始接口，直接用自身 id 作为 actionId
                actionIds.put(mediaBean.getId(), mediaBean.getId());
                // -1 lets the first update for these types go out at once, as it does after a
                // server-issued id.
                startTimes.put(mediaBean.getId(), -1L);
                break;
        }
    }

    /**
     * Sends playback progress under the action id from startActionUser. Until that id arrives, and
     * after a finishing update, calls only log and return.
     */
    public void updateActionUser(MediaBean mediaBean, long duration, long currentPosition, boolean isForce, boolean isFinish) {
        if (BaseApp.loadClassType() == AppType.JG.getCode()) return;
        if (mediaBean == null) {
            AppLog.info("actionUser error : mediaBean is null");
            return;
        }
        String actionId = actionIds.get(mediaBean.getId());
        if (TextUtils.isEmpty(actionId)) {
            AppLog.info("actionUser error : actionId is null");
            return;
        }
        // Unboxing preTime relies on startTimes holding every id that actionIds holds; each
        // removal here takes out both.
        Long preTime = startTimes.get(mediaBean.getId());
        long currentTime = System.currentTimeMillis();
        AppLog.info("actionUser updateActionUser runtime " + "preTime:" + preTime + "\n-time:" + (currentTime - preTime) + "-currentPosition:" + currentPosition + "duration:" + duration + " \n userId:" + BaseApp.getUserId());
        // 非强制时，距上次上报不足 30 秒且未播放完则跳过
        if (isForce || (currentTime - preTime) >= 1000 * 30 || duration - currentPosition <= 0) {

            AppLog.info("actionUser updateActionUser runtime " + "isFinish:" + isFinish + " preTime:" + preTime + "\n-time:" + (currentTime - preTime) + "-currentPosition:" + currentPosition + "duration:" + duration + " \n" + "-[" + mediaBean.toString() + "]" + "\n userId:" + BaseApp.getUserId());
            // The time is stored before sending, so the 30 seconds count from this send whether or
            // not the server accepts it.
            startTimes.put(mediaBean.getId(), currentTime);
            // A finishing update drops both entries, so later updates return early until a new
            // start; the local actionId still carries this last report.
            if (isFinish) {
                actionIds.remove(mediaBean.getId());
                startTimes.remove(mediaBean.getId());
            }
            // The switch groups types as startActionUser does; a type with no case still passes
            // the throttle and updates its time but sends nothing.
            switch (mediaBean.getType()) {
                case 1:
                case 2:
                    // currentPosition is narrowed to int, so it must stay within Integer.MAX_VALUE
                    // to arrive unchanged.
                    ApiClient.updateMideaPlay(actionId, (int) currentPosition, new ChatManager.UserInfoCallback<ActionUserBean>() {
                        @Override
                        public void success(ActionUserBean bean) {
                            AppLog.info("actionUserMideaUpdate is success id:" + bean.getActionUserMideaId() + " \n userId:" + BaseApp.getUserId());
                        }

                        @Override
                        public void fail(String msg) {
                            // A failed update is only logged, with no retry, and the next send
                            // waits for the throttle again.
                            AppLog.info("actionUserMideaUpdate is error:" + msg + "-id:" + actionIds.get(mediaBean.getId()) + " \n userId:" + BaseApp.getUserId());
                        }
                    });
                    break;
                case 3:
                    ApiClient.updateMusePlay(actionId, (int) currentPosition, new ChatManager.UserInfoCallback<ActionUserBean>() {
                        @Override
                        public void success(ActionUserBean bean) {
                            AppLog.info("actionUserMuseUpdate is success id:" + bean.getActionUserMuseId() + " \n userId:" + BaseApp.getUserId());
                        }

                        @Override
                        public void fail(String msg) {
                            AppLog.info("actionUserMuseUpdate is error:" + msg + "-id:" + actionIds.get(mediaBean.getId()) + " \n userId:" + BaseApp.getUserId());
                        }
                    });
                    break;
                case 4:
                case 5:
                    ApiClient.updateGoodPlay(actionId, (int) currentPosition, new ChatManager.UserInfoCallback<ActionUserBean>() {
                        @Override
                        public void success(ActionUserBean bean) {
                            AppLog.info("actionUserGoodUpdate is success id:" + bean.getActionUserGoodId() + " \n userId:" + BaseApp.getUserId());
                        }

                        @Override
                        public void fail(String msg) {
                            AppLog.info("actionUserGoodUpdate is error:" + msg + "-id:" + actionIds.get(mediaBean.getId()) + " \n userId:" + BaseApp.getUserId());
                        }
                    });
                    break;
                case 6:
                case 7:
                    ApiClient.updateCurriculumPlay(actionId, (int) currentPosition, new ChatManager.UserInfoCallback<ActionUserBean>() {
                        @Override
                        public void success(ActionUserBean bean) {
                            AppLog.info("actionUserCurriculumUpdate is success id:" + bean.getActionUserCurriculumId() + " \n userId:" + BaseApp.getUserId());
                        }

                        @Override
                        public void fail(String msg) {
                            AppLog.info("actionUserCurriculumUpdate is error:" + msg + "-id:" + actionIds.get(mediaBean.getId()) + " \n userId:" + BaseApp.getUserId());
                        }
                    });
                    break;
                case 8:
                    ApiClient.updateBackPlay(actionId, (int) currentPosition, new ChatManager.UserInfoCallback<ActionUserBean>() {
                        @Override
                        public void success(ActionUserBean bean) {
                            AppLog.info("actionUserBackUpdate is success id:" + bean.getActionUserBackId() + " \n userId:" + BaseApp.getUserId());
                        }

                        @Override
                        public void fail(String msg) {
                            AppLog.info("actionUserBackUpdate is error:" + msg + "-id:" + actionIds.get(mediaBean.getId()) + " \n userId:" + BaseApp.getUserId());
                        }

                    });
                    break;
                case 9:
                case 10:
                case 11:
                    // Types 9 to 11 use the shared actionUpdate endpoint, which takes the media
                    // type as well.
                    ApiClient.startPlaySec(actionId, (int) currentPosition, mediaBean.getType(), new ChatManager.UserInfoCallback<String>() {
                        @Override
                        public void success(String bean) {
                            AppLog.info("actionUserBackUpdate is success id:" + actionId + " \n userId:" + BaseApp.getUserId());
                        }

                        @Override
                        public void fail(String msg) {
                            AppLog.info("actionUserBackUpdate is error:" + msg + "-id:" + actionIds.get(mediaBean.getId()) + " \n userId:" + BaseApp.getUserId());
                        }
                    });
                    break;
            }
        }
    }
}
