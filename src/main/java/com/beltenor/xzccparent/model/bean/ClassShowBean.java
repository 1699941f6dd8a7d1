package com.beltenor.xzccparent.model.bean;

import java.util.List;

/**
 * Stand-in for a class questionnaire (not in the checkout), as the class show call returns it:
 * its id and questions. A question's type is 1 for a scale (its options are the levels, desc
 * labels the two ends), 2 for a choice and 3 for the third kind the form lays out; selected is
 * the local check state of an option.
 */
public class ClassShowBean {
    private String id;
    private List<ClassShowItemBean> list;

    public String getId() {
        return id;
    }

    public List<ClassShowItemBean> getList() {
        return list;
    }

    public static class ClassShowItemBean {
        private String name;
        private int type;
        private List<ClassShowItemItemBean> optionList;

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public List<ClassShowItemItemBean> getOptionList() {
            return optionList;
        }
    }

    public static class ClassShowItemItemBean {
        private String id;
        private String name;
        private String desc;
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
