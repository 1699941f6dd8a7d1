/*
 * One page of IntegralData entries together with the paging fields hasNext and pageIndex. The
 * outer class implements Serializable, and the nested static IntegralData holds a content string,
 * an int score and a createdAt string, with its own toString for logging.
 */
package com.beltenor.xzccparent.model.bean;

import java.io.Serializable;
import java.util.List;

public class IntegralDetailBean implements Serializable {

    /**
     * hasNext is an int rather than a boolean, so callers test its numeric value; like pageIndex,
     * it defaults to 0.
     */
    private int hasNext;
    private int pageIndex;
    private List<IntegralData> list;

    public int getHasNext() {
        return hasNext;
    }

    public List<IntegralData> getList() {
        return list;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public void setList(List<IntegralData> list) {
        this.list = list;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Static nested class, so instances can be created without an enclosing IntegralDetailBean.
     */
    public static class IntegralData {
        private String content;
        private int score;
        private String createdAt;

        public String getContent() {
            return content;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public int getScore() {
            return score;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setScore(int score) {
            this.score = score;
        }

        /**
         * Quotes the two strings but prints score bare; for example, content a, score 5 and a null
         * createdAt give IntegralData{content='a', score=5, createdAt='null'}.
         */
        @Override
        public String toString() {
            return "IntegralData{" +
                    "content='" + content + '\'' +
                    ", score=" + score +
                    ", createdAt='" + createdAt + '\'' +
                    '}';
        }
    }
}
