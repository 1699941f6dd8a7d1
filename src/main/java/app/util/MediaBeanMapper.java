/*
 * Converts domain beans into MediaBean by passing id, media url, the source bean and an integer
 * type code to the constructor, then filling title and subtitle text. It also reshapes stage test
 * lists into flat lists where beanType 0 marks header rows. Every from method returns null for
 * null input. The list methods set beanType on the very objects they receive.
 */
package app.util;

import android.text.TextUtils;

import com.beltenor.xzccparent.model.bean.ContinueBean;
import com.beltenor.xzccparent.model.bean.ContinueClassListBean;
import com.beltenor.xzccparent.model.bean.CurriculumDetailBean;
import com.beltenor.xzccparent.model.bean.JobData;
import com.beltenor.xzccparent.model.bean.LiveGoodBean;
import com.beltenor.xzccparent.model.bean.MediaBean;
import com.beltenor.xzccparent.model.bean.MuseItemBean;
import com.beltenor.xzccparent.model.bean.NCaseBean;
import com.beltenor.xzccparent.model.bean.NLiveBackBean;
import com.beltenor.xzccparent.model.bean.StageTestBean;
import com.beltenor.xzccparent.model.bean.StageTestDetailList;
import com.beltenor.xzccparent.model.bean.StageTestList;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Pure utility class for converting between different bean types and MediaBean.
 */
public class MediaBeanMapper {

    public static MediaBean fromJobData(JobData jobData, String courseThumbnail) {
        if (jobData == null) return null;

        // JobData's job content is passed as the url argument, with type code 1.
        MediaBean bean = new MediaBean<>(
                jobData.getId(),
                jobData.getJobContent(),
                jobData,
                1
        );
        bean.setTitle(jobData.getMideaName());

        StringBuilder subTitle = new StringBuilder();
        // The media name leads the subtitle, followed by " | ", only when it is non-empty.
        if (!TextUtils.isEmpty(jobData.getMideaName())) {
            subTitle.append(jobData.getMideaName()).append(" | ");
        }

        String timeInfo;
        // A week number takes priority over the job's own subtitle. For example, name "A",
        // courseThumbnail "C", week "3" and time "05:00" give "A | C | 第3周  |  05:00". Without a
        // week, subtitle "S" gives "A | S  |  05:00".
        if (!TextUtils.isEmpty(jobData.getWeekNum())) {
            String weekPrefix = !TextUtils.isEmpty(courseThumbnail) ? courseThumbnail + " | " : "";
            timeInfo = weekPrefix + "第" + jobData.getWeekNum() + "周  |  ";
        } else {
            timeInfo = !TextUtils.isEmpty(jobData.getSubTitle())
                    ? jobData.getSubTitle() + "  |  " : "";
        }

        // StringBuilder appends a null media time as the text "null".
        bean.setSuTitle(subTitle.append(timeInfo).append(jobData.getMideaTime()).toString());
        bean.setMideaTimeStr(jobData.getMideaTime());
        return bean;
    }

    public static MediaBean fromNLiveBack(NLiveBackBean liveBackBean) {
        if (liveBackBean == null) return null;

        // The back url is passed as the url argument and the name goes to the subtitle only, with
        // type code 8.
        MediaBean mediaBean = new MediaBean<>(liveBackBean.getId(), liveBackBean.getBackUrl(), liveBackBean, 8);
        mediaBean.setSuTitle(liveBackBean.getName());
        return mediaBean;
    }

    public static MediaBean fromNCase(NCaseBean nCaseBean) {
        if (nCaseBean == null) return null;

        MediaBean mediaBean = new MediaBean<>(nCaseBean.getId(), nCaseBean.getBackUrl(), nCaseBean, 5);
        mediaBean.setSuTitle(nCaseBean.getName());
        return mediaBean;
    }

    public static MediaBean fromLiveGood(LiveGoodBean liveGood) {
        if (liveGood == null) return null;

        // Uses type code 5, the same as fromNCase, so anything switching on the type treats both
        // alike.
        MediaBean mediaBean = new MediaBean<>(liveGood.getId(), liveGood.getBackUrl(), liveGood, 5);
        mediaBean.setSuTitle(liveGood.getName());
        return mediaBean;
    }

    public static MediaBean fromMuseItem(MuseItemBean museItemBean, String suTitle) {
        if (museItemBean == null) return null;

        // The title comes from the item and the subtitle is supplied by the caller unchanged.
        MediaBean mediaBean = new MediaBean<>(museItemBean.getId(), museItemBean.getMideaUrl(), museItemBean, 3);
        mediaBean.setTitle(museItemBean.getName());
        mediaBean.setSuTitle(suTitle);
        return mediaBean;
    }

    public static MediaBean fromCurriculumDetail(CurriculumDetailBean curriculumDetailBean) {
        if (curriculumDetailBean == null) return null;

        // A source type of 1 maps to code 6. Any other value maps to 7.
        MediaBean mediaBean = new MediaBean<>(
                curriculumDetailBean.getId(),
                curriculumDetailBean.getMideaUrl(),
                curriculumDetailBean,
                curriculumDetailBean.getType() == 1 ? 6 : 7
        );
        mediaBean.setAuthor(curriculumDetailBean.getAuthorName());
        mediaBean.setImgUrl(curriculumDetailBean.getShowImage());
        mediaBean.setTitle(curriculumDetailBean.getName());
        mediaBean.setNextId(curriculumDetailBean.getNextId());
        mediaBean.setPrevId(curriculumDetailBean.getPrevId());
        // metaData holds the same bean that the constructor already received.
        mediaBean.setMetaData(curriculumDetailBean);
        // String concatenation turns a null author or time into the text "null".
        mediaBean.setSuTitle(curriculumDetailBean.getAuthorName() + " | " + curriculumDetailBean.getMideaTime());
        return mediaBean;
    }

    public static MediaBean fromContinueClass(ContinueClassListBean continueClassListBean, String courseName) {
        if (continueClassListBean == null) return null;

        MediaBean mediaBean = null;

        // getType is boxed, so it is checked for null before comparison. Type 1 gives code 9 and
        // type 2 gives code 10 or 11. Null or any other type returns null.
        if (continueClassListBean.getType() != null) {
            if (continueClassListBean.getType() == 1) {
                mediaBean = new MediaBean<>(continueClassListBean.getId(), continueClassListBean.getUrl(), continueClassListBean, 9);
                mediaBean.setTitle(continueClassListBean.getName());
                // Without a course name, the subtitle is the media time alone. Otherwise it is
                // "name  |  time".
                if (TextUtils.isEmpty(courseName)) {
                    mediaBean.setSuTitle(continueClassListBean.getMideaTime());
                } else {
                    mediaBean.setSuTitle(courseName + "  |  " + continueClassListBean.getMideaTime());
                }
                mediaBean.setMideaTimeStr(continueClassListBean.getMideaTime());
            } else if (continueClassListBean.getType() == 2) {
                // isHuixin is false when from is null, which yields code 10.
                boolean isHuixin = continueClassListBean.getFrom() != null
                        && continueClassListBean.getFrom() == ContinueBean.FROM.HUIXIN;
                mediaBean = new MediaBean<>(
                        continueClassListBean.getId(), continueClassListBean.getUrl(), continueClassListBean,
                        isHuixin ? 11 : 10);
                mediaBean.setTitle(continueClassListBean.getName());
                if (TextUtils.isEmpty(courseName)) {
                    mediaBean.setSuTitle(continueClassListBean.getMideaTime());
                } else {
                    mediaBean.setSuTitle(courseName + "  |  " + continueClassListBean.getMideaTime());
                }
                mediaBean.setMideaTimeStr(continueClassListBean.getMideaTime());
            }
        }
        return mediaBean;
    }

    /**
     * Each stage becomes a header row (beanType 0, titled with the stage name) followed by its
     * tests, marked beanType 1 in place. For example, stages with 2 and 1 tests give 5 rows. An
     * empty input gives an empty list.
     */
    public static List<StageTestList> flattenStageTests(List<StageTestBean> stageList) {
        if (stageList == null) return null;

        List<StageTestList> result = new ArrayList<>();
        for (StageTestBean stage : stageList) {
            // 阶段标题
            StageTestList titleBean = new StageTestList();
            titleBean.setBeanType(0);
            titleBean.setTitle(stage.getStageName());
            result.add(titleBean);

            // 阶段下的测试列表
            for (StageTestList test : stage.getTestList()) {
                test.setBeanType(1);
                result.add(test);
            }
        }
        return result;
    }

    public static List<StageTestDetailList> groupStageTestDetails(List<StageTestDetailList> details) {
        if (details == null) return null;

        List<StageTestDetailList> result = new ArrayList<>();
        // LinkedHashSet keeps each key once, in first-appearance order. Items with an empty small
        // title get their own key, "empty" plus the id, so they stay ungrouped.
        LinkedHashSet<String> orderedKeys = new LinkedHashSet<>();

        for (StageTestDetailList bean : details) {
            if (TextUtils.isEmpty(bean.getSmallTitle())) {
                orderedKeys.add("empty" + bean.getId());
            } else {
                orderedKeys.add(bean.getSmallTitle());
            }
        }

        // Each key rescans the whole input. Items with the same title come out together,
        // regardless of where they sat. For example, titles A, empty, A, B on ids 1 to 4 give:
        // header A, item 1, item 3, item 2, header B, item 4.
        for (String key : orderedKeys) {
            // Header rows are created only for real titles, never for the per-id "empty" keys.
            if (!TextUtils.isEmpty(key) && !key.startsWith("empty")) {
                StageTestDetailList header = new StageTestDetailList();
                header.setBeanType(0);
                header.setName(key);
                result.add(header);
            }

            for (StageTestDetailList bean : details) {
                // beanType is set on the input details. Types
                // other than 1 or 2 keep their existing beanType.
                if (TextUtils.equals(key, bean.getSmallTitle()) || TextUtils.equals(key, "empty" + bean.getId())) {
                    if (bean.getType() == 1) {
                        bean.setBeanType(1);
                    } else if (bean.getType() == 2) {
                        // Type 2 maps to beanType 3.
                        bean.setBeanType(3);
                    }
                    result.add(bean);
                }
            }
        }
        return result;
    }

    public static MediaBean create(String id, String url, int type) {
        // Builds a MediaBean with no source bean, for callers that only have an id, url and type
        // code.
        return new MediaBean<>(id, url, null, type);
    }
}
