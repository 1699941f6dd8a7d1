/*
 * Stores a question count for each user, bank and type. The key is Md5Utils.md5 of the user id,
 * bankId and type joined with no separator, and values go through SpUtils. Reads default to 0 when
 * no value is stored. incrementQuestionCount and clearQuestionCount both write through
 * saveQuestionCount, which rejects an empty bankId or type.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.beltenor.xzccparent.config.BaseApp;
import util.SpUtils;

/**
 * 试题数记录帮助类
 */
public class QuestionRecord {


    /**
     * 读取试题数，失败时返回 -1
     */
    public static int getQuestionCount(Context context, String bankId, String type) {
        // -1 lets callers tell invalid input or a read failure apart from a genuine count of 0.
        if (TextUtils.isEmpty(bankId) || TextUtils.isEmpty(type)) {
            AppLog.info("getQuestionData fail");
            return -1;
        }
        int count = 0;
        try {
            AppLog.info("getQuestionData success");
            String userId =  BaseApp.getUserId() + "";
            // An absent key reads as the default 0. The result is cast to int, so a stored value
            // of another type lands in the catch and returns -1.
            count = (int) SpUtils.get(context, Md5Utils.md5(userId + bankId+ type),0);
            return count;
        } catch (Exception e) {
            AppLog.info("getQuestionData fail");
            return -1;
        }
    }

    /**
     * 清除试题记录
     */
    public static boolean clearQuestionCount(Context context, String bankId, String type) {
        return saveQuestionCount(context, bankId, type,0);
    }

    /**
     * 累加试题数
     *
     * @param context   上下文
     * @param bankId    试题Id
     * @param type      试题类型
     */
    public static boolean incrementQuestionCount(Context context, String bankId, String type) {
        String userId =  BaseApp.getUserId() + "";
        // There is no empty check before this read, but saveQuestionCount still rejects an empty
        // bankId or type and returns false. Read, add and write are separate steps, so two
        // concurrent calls can both write the same count.
        int count = (int) SpUtils.get(context, Md5Utils.md5(userId + bankId + type), 0) + 1;
        return saveQuestionCount(context,bankId,type,count);
    }

    /**
     * 保存试题数
     *
     * @param bankId 试题库Id
     * @param type   试题类型
     */
    public static boolean saveQuestionCount(Context context, String bankId, String type,int value) {
        if (TextUtils.isEmpty(bankId) || TextUtils.isEmpty(type)) {
            AppLog.info("saveQuestionData fail");
            return false;
        }
        try {
            String userId =  BaseApp.getUserId() + "";
            SpUtils.put( context,  Md5Utils.md5(userId + bankId+ type),value);
        } catch (Exception e) {
            AppLog.info("saveQuestionData fail");
            return false;
        }
        AppLog.info("saveQuestionData success");
        return true;
    }

}
