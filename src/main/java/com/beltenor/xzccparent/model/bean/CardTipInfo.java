/*
 * Holds this week's finished and total counts, a color type and the first class title, and turns
 * them into tip card text. genTitle chooses one of three titles from the two counts, using
 * genSpannableStr to shrink the count. genContent returns one of seven fixed encouragement lines,
 * picked at random on each call.
 */
package com.beltenor.xzccparent.model.bean;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import java.io.Serializable;
import java.util.Random;

/**
 * 主页tip的卡片, 包含温馨提示的数据
 */
public class CardTipInfo implements Serializable, HomeClassItem {
    private int finishedCount;
    private int totalCount;
    private int colorType;
    private String firstClassTitle;

    public CardTipInfo(int finishedCount, int totalCount, int colorType, String firstClassTitle) {
        this.finishedCount = finishedCount;
        this.totalCount = totalCount;
        this.colorType = colorType;
        this.firstClassTitle = firstClassTitle;
    }

    /**
     * The span runs from title.length() to the end, so only the number is drawn at 0.8 times the
     * size. For example, "本周学习任务 " (7 chars) plus "2/5" makes a 10-char text whose last 3 chars
     * are shrunk.
     */
    private SpannableString genSpannableStr(String title, String number) {
        String text = title + number;
        SpannableString spannableString = new SpannableString(text);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.8f);
        spannableString.setSpan(relativeSizeSpan, title.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 生成温馨提醒
     */
    public String genContent() {
        // Picks at random each time, so two calls, such as on repeated binds, can return different
        // lines.
        return getRandomContent();
    }

    /**
     * 生成主标题
     */
    public SpannableString genTitle() {
        // Branch order matters: finishedCount 0 always gives the start-here title, even when
        // totalCount is 0. 2 of 5 gives the progress title "2/5", and 5 of 5 or 6 of 5 both fall
        // through to the all-done title. A null firstClassTitle is printed as "null".
        if (finishedCount == 0) {
            return new SpannableString("先从 " + firstClassTitle + " 开始吧");
        } else if (finishedCount < totalCount) {
            return genSpannableStr("本周学习任务 ", finishedCount + "/" + totalCount);
        } else {
            return new SpannableString("本周学习全部完成，真棒！");
        }
    }

    public int getFinishedCount() {
        return finishedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getColorType() {
        return colorType;
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    public void setFinishedCount(int finishedCount) {
        this.finishedCount = finishedCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getFirstClassTitle() {
        return firstClassTitle;
    }

    public void setFirstClassTitle(String firstClassTitle) {
        this.firstClassTitle = firstClassTitle;
    }

    public String getRandomContent() {
        String[] array = {
                "先完成一个小目标，就已经是在向前走。",
                "复盘和联系都在积累成新的家庭共识。",
                "每一次认真投入，都在为改变积累力量。",
                "保持这份节奏，成长会慢慢看得见。",
                "学一点、用一点，收获会更扎实。",
                "不必着急，稳定前进就是很好的进步。",
                "把今天学到的内容带回生活里试试看。"
        };
        // A new Random is made on every call; the index is 0 to 6 for the seven lines.
        int index = new Random().nextInt(array.length);
        return array[index];
    }
}
