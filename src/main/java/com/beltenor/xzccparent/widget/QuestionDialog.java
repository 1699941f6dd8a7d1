/*
 * Keeps a MainIndex202312ClassBean on a CustomAlertDialog so that a caller can attach the bean and
 * show the dialog in one call.
 */
package com.beltenor.xzccparent.widget;

import androidx.fragment.app.FragmentManager;

import com.beltenor.xzccparent.model.bean.MainIndex202312ClassBean;

public class QuestionDialog extends CustomAlertDialog {
    private MainIndex202312ClassBean questionBean;

    public MainIndex202312ClassBean getQuestionBean() {
        return questionBean;
    }

    public void setQuestionBean(MainIndex202312ClassBean questionBean) {
        this.questionBean = questionBean;
    }

    /**
     * The bean is stored before showCancelable runs, so getQuestionBean returns it from that point
     * on.
     */
    public void showWithQuestion(MainIndex202312ClassBean bean, FragmentManager manager, boolean cancel, String callpop) {
        setQuestionBean(bean);
        super.showCancelable(manager, cancel, callpop);
    }
}
