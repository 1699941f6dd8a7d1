package repository;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.api.ApiClient;
import app.api.ChatManager;
import app.util.DrawableUtils;

import com.beltenor.xzccparent.model.bean.GrowthPlanBean;
import com.beltenor.xzccparent.model.bean.JoinCampEvalBean;

/**
 * Process-wide holder of the report screens' data: the camp evaluation and the growth plan of the
 * report being viewed. Loads go through ApiClient; results land in the LiveData the screens observe.
 * joinCampEvalData gets every camp evaluation the server returns, so the home page can reload its
 * report list (received flags) when one was opened or marked received.
 * Kotlin callers use ReportRepository.instance, Java callers ReportRepository.Companion.
 */
public class ReportRepository {
    public static ReportRepository instance = new ReportRepository();
    public static final Companion Companion = new Companion();

    private final MutableLiveData<JoinCampEvalBean> campEvalData = new MutableLiveData<>();
    private final MutableLiveData<JoinCampEvalBean> joinCampEvalData = new MutableLiveData<>();
    private final MutableLiveData<GrowthPlanBean> growthPlanData = new MutableLiveData<>();

    private ReportRepository() {
    }

    public static class Companion {
        private Companion() {
        }

        public ReportRepository getInstance() {
            return instance;
        }

        /** Called when the login screen opens: a fresh repository for the next account. */
        public void init() {
            instance = new ReportRepository();
        }
    }

    public MutableLiveData<JoinCampEvalBean> getCampEvalData() {
        return campEvalData;
    }

    public MutableLiveData<JoinCampEvalBean> getJoinCampEvalData() {
        return joinCampEvalData;
    }

    public MutableLiveData<GrowthPlanBean> getGrowthPlanData() {
        return growthPlanData;
    }

    /** Loads the camp evaluation report; the request is cancelled when owner is destroyed. */
    public void loadCampEval(String id, LifecycleOwner owner) {
        // Drops the report shown before, so this screen never shows it.
        DrawableUtils.updateValue(campEvalData, null);
        ApiClient.showJoinCampEval(id, owner, new ChatManager.UserInfoCallback<JoinCampEvalBean>() {
            @Override
            public void success(JoinCampEvalBean data) {
                DrawableUtils.updateValue(campEvalData, data);
                DrawableUtils.updateValue(joinCampEvalData, data);
            }

            @Override
            public void fail(String fail) {
                DrawableUtils.updateValue(campEvalData, null);
            }
        });
    }

    /** Loads the growth plan report; the request is cancelled when owner is destroyed. */
    public void loadGrowthPlan(String id, LifecycleOwner owner) {
        ApiClient.showGrowthPlan(id, owner, new ChatManager.UserInfoCallback<GrowthPlanBean>() {
            @Override
            public void success(GrowthPlanBean data) {
                DrawableUtils.updateValue(growthPlanData, data);
            }

            @Override
            public void fail(String fail) {
                DrawableUtils.updateValue(growthPlanData, null);
            }
        });
    }

    /**
     * Marks a report as received: the server records a report as received when it is shown, so the
     * report is requested once; the answer goes to joinCampEvalData (the home page reloads) and to
     * callback when one is given.
     */
    public void markReceived(String id, ChatManager.UserInfoCallback<JoinCampEvalBean> callback) {
        ApiClient.showJoinCampEval(id, null, new ChatManager.UserInfoCallback<JoinCampEvalBean>() {
            @Override
            public void success(JoinCampEvalBean data) {
                DrawableUtils.updateValue(joinCampEvalData, data);
                if (callback != null) {
                    callback.success(data);
                }
            }

            @Override
            public void fail(String fail) {
                if (callback != null) {
                    callback.fail(fail);
                }
            }
        });
    }
}
