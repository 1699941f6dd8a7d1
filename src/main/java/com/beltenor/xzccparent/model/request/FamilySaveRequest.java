/*
 * Holds the family record for the family save path: a list of children plus single info, parent
 * and question beans. Callers fill it through the setters, and getUrl supplies the path. Nothing
 * here checks that any part is set, so a part that is never set stays null.
 */
package com.beltenor.xzccparent.model.request;

import com.beltenor.baselib.model.base.RequestBase;
import com.beltenor.xzccparent.model.bean.FamilyChildBean;
import com.beltenor.xzccparent.model.bean.FamilyInfoBean;
import com.beltenor.xzccparent.model.bean.FamilyParentBean;
import com.beltenor.xzccparent.model.bean.FamilyQuestionSaveBean;

import java.util.List;

public class FamilySaveRequest extends RequestBase {

    /**
     * Children are kept as a list, unlike the other three parts. The setter stores the caller's
     * list reference as given, so later edits to that list show up here.
     */
    private List<FamilyChildBean> familyChild;
    private FamilyInfoBean familyInfo;
    private FamilyParentBean familyParent;
    private FamilyQuestionSaveBean familyQuestion;

    public List<FamilyChildBean> getFamilyChild() {
        return familyChild;
    }

    public FamilyInfoBean getFamilyInfo() {
        return familyInfo;
    }

    public FamilyParentBean getFamilyParent() {
        return familyParent;
    }

    public FamilyQuestionSaveBean getFamilyQuestion() {
        return familyQuestion;
    }

    /**
     * The path is fixed and does not depend on any field value.
     */
    @Override
    public String getUrl() {
        return "/api/family/save";
    }

    public void setFamilyChild(List<FamilyChildBean> familyChild) {
        this.familyChild = familyChild;
    }

    public void setFamilyInfo(FamilyInfoBean familyInfo) {
        this.familyInfo = familyInfo;
    }

    public void setFamilyParent(FamilyParentBean familyParent) {
        this.familyParent = familyParent;
    }

    public void setFamilyQuestion(FamilyQuestionSaveBean familyQuestion) {
        this.familyQuestion = familyQuestion;
    }
}
