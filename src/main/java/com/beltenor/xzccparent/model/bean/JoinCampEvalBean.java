/*
 * Holds one evaluation record and turns its resultReport JSON text into an ordered list of
 * ReportBean display entries. genReportList parses resultReport and builds a header from the
 * caller's child name, one entry per fixed report section, and a fixed footer. It tags each entry
 * with a ReportBean type constant that tells a consumer which fields are filled.
 * TagWithTitleWithContent objects carry the per-item rows of the parenting-type section. Only
 * resultReport feeds the report; the other fields are plain accessors.
 */
package com.beltenor.xzccparent.model.bean;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JoinCampEvalBean {
    private String createdAt;

    private String id;

    //是否完成了测试
    private Integer isCompleted;

    /**
     * Like isCompleted, stage and status, this is a boxed Integer, so it is null until set, and
     * auto-unboxing that null throws NullPointerException.
     */
    private Integer isReceived;

    private String mobile;

    private String originId;

    private String reportTime;

    //返回的结果报告
    private String resultReport;

    private Integer stage;

    private Integer status;

    private String updatedAt;

    private String userId;

    private String username;

    //根据 resultReport 解析生成报告列表，解析失败时返回空列表
    public List<ReportBean> genReportList(String childName){
        // All sections below read from this one parsed object, so malformed or non-object text
        // makes the constructor throw JSONException and jump straight to the catch.
        try {
            JSONObject resJson = new JSONObject(resultReport);
            // Entries are appended in display order: header, the five sections, then the footer,
            // so a successful parse yields exactly seven entries.
            List<ReportBean> res = new ArrayList<>();

            // The header reads no JSON; its only data is the type and childName as the title.
            ReportBean header = new ReportBean();
            header.setType(ReportBean.TYPE_HEADER);
            header.setTitle(childName);
            res.add(header);

            ReportBean qinzi = new ReportBean();
            qinzi.setType(ReportBean.TYPE_CONTENT_QINZI);
            qinzi.setTitle("亲子关系");
            // getString throws JSONException when the key is absent, so a report missing any
            // section gives the empty list rather than a partial one.
            qinzi.setContent(resJson.getString("亲子关系"));
            qinzi.setDes("以上测评理论依据来自——\n卡尔·罗杰斯（Carl Rogers） 的“以人为本”理论和马斯洛（Maslow） 的“需求层次理论”");
            res.add(qinzi);

            ReportBean tiyan = new ReportBean();
            tiyan.setType(ReportBean.TYPE_CONTENT_TIYAN);
            tiyan.setTitle("孩子的个人生命体验");
            // This lookup key is made of different code points from the title string set just
            // above, so the two cannot be swapped or edited as one; the key must match the report
            // JSON exactly.
            JSONArray tiyanArray = resJson.getJSONObject("孩⼦的个⼈⽣命体验").getJSONArray("list");
            List<String> contentList = new ArrayList<>();
            // If the list is empty, the section falls back to the single allText string and sets
            // rmPoint, the only place this method makes it true; the loop below then adds nothing.
            if(tiyanArray.length()==0){
                contentList.add(resJson.getJSONObject("孩⼦的个⼈⽣命体验").getString("allText"));
                tiyan.setRmPoint(true);
            }
            // Example: a list of two objects gives a contentList of their two answer strings,
            // rmPoint stays false, and allText is never read.
            for (int i = 0; i < tiyanArray.length(); i++) {
                contentList.add(tiyanArray.getJSONObject(i).getString("answer"));
            }
            tiyan.setContentList(contentList);
            tiyan.setDes("以上测评理论依据来自——\n约翰·鲍比(John Bowlby)和玛丽·安斯沃斯(Mary Ainsworth)的依恋理论影响。");
            res.add(tiyan);


            ReportBean xinnianceshi = new ReportBean();
            xinnianceshi.setType(ReportBean.TYPE_CONTENT_WITH_SUBTITLE);
            xinnianceshi.setTitle("⽗⺟的信念测试");
            JSONObject xinnianJson = resJson.getJSONObject("⽗⺟的信念测试");
            // LinkedHashMap keeps tags in the order keys() yields them, so sub-sections display in
            // that order.
            LinkedHashMap<String,String> tagWithContent1 = new LinkedHashMap<>();
            Iterator<String> iterator = xinnianJson.keys();
            while(iterator.hasNext()){
                String key = iterator.next();
                // Each key must map to an object holding a content string; the key becomes the tag
                // label and content its body.
                tagWithContent1.put(key,xinnianJson.getJSONObject(key).getString("content"));

            }

            xinnianceshi.setTagWithContent(tagWithContent1);
            xinnianceshi.setDes("以上测评理论依据来自——\n卡尔·罗杰斯(Carl Rogers)的“以人为本”理论和马斯洛(Maslow)的“需求层次理论” 约翰·鲍比(John Bowlby)和玛丽·安斯沃斯(Mary Ainsworth)的依恋理论");
            res.add(xinnianceshi);

            ReportBean family = new ReportBean();
            family.setType(ReportBean.TYPE_CONTENT_WITH_SUBTITLE);
            family.setTitle("家族关系检视表");
            JSONObject familyJson = resJson.getJSONObject("家族关系检视表");
            LinkedHashMap<String,String> family2 = new LinkedHashMap<>();
            Iterator<String> family2Iterator = familyJson.keys();
            while(family2Iterator.hasNext()){
                String key = family2Iterator.next();

                // Here the body is content and remake joined by two newline characters, so content
                // A with remake B shows as A, a blank line, then B; a missing remake fails the
                // whole report.
                family2.put(key,familyJson.getJSONObject(key).getString("content")+"\n\n"+familyJson.getJSONObject(key).getString("remake"));

            }

            family.setTagWithContent(family2);
            family.setDes("以上测评理论依据来自——\n伯特·海灵格(Bert Hellinger)所发展的家庭系统排列理论");
            res.add(family);

            ReportBean jiaoyang = new ReportBean();
            jiaoyang.setType(ReportBean.TYPE_CONTENT_WITH_SUBTITLE_AND_ITEM);
            jiaoyang.setTitle("家庭教养类型");
            JSONObject jiaoyangJson = resJson.getJSONObject("家庭教养类型");
            List<TagWithTitleWithContent> items = new ArrayList<>();
            JSONArray jiaoyangArr = jiaoyangJson.getJSONArray("list");
            for (int i = 0; i < jiaoyangArr.length(); i++) {
                JSONObject temp = jiaoyangArr.getJSONObject(i);
                TagWithTitleWithContent itemClass = new TagWithTitleWithContent();
                List<String> tag = new ArrayList<>();
                tag.add("您的类型是："+temp.getString("name"));
                tag.add(temp.getString("text"));
                itemClass.setTag(tag);
                JSONArray resultList = temp.getJSONArray("resultList");
                List<String> content = new ArrayList<>();
                for (int j = 0; j < resultList.length(); j++) {
                    // The first resultList string becomes the subtitle and the rest the content,
                    // so [S, X, Y] gives subtitle S and content [X, Y]; an empty resultList leaves
                    // subTitle null and content empty.
                    if(j==0){
                        itemClass.setSubTitle(resultList.getString(j));
                    }else{
                        content.add(resultList.getString(j));
                    }
                }
                itemClass.setContent(content);
                items.add(itemClass);
            }
            jiaoyang.setTagWithContentItems(items);
            // Unlike the other sections, this description comes from the JSON as an array and goes
            // to desList, leaving des unset.
            JSONArray descArray = jiaoyangJson.getJSONArray("content");
            List<String> des = new ArrayList<>();
            for (int i = 0; i < descArray.length(); i++) {
                // Only the first line gets the dash pair appended, so [P, Q] becomes [P——, Q]; an
                // empty array leaves desList empty.
                if(i==0){
                    des.add(descArray.getString(0)+"——");
                }else{
                    des.add(descArray.getString(i));

                }
            }
            jiaoyang.setDesList(des);
            res.add(jiaoyang);

            ReportBean footer = new ReportBean();
            footer.setType(ReportBean.TYPE_FOOTER);
            footer.setContent("*这份《测试结果分析》不是单一心理学派的产物，而是一个整合性强的家庭教育与心理辅导工具，其核心理论框架来源于: 《家庭系统排列(系统治疗)》，《依恋理论》，《人本主义心理学》，《认知行为理念》");
            res.add(footer);
            return res;


        } catch (JSONException e) {
            // The stack trace is logged at info level and the partly built list is dropped.
            Log.i("==>campEval",Log.getStackTraceString(e));
        }
        return new ArrayList<>();
    }


    public String getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public Integer getIsCompleted() {
        return isCompleted;
    }

    public Integer getIsReceived() {
        return isReceived;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOriginId() {
        return originId;
    }

    public String getReportTime() {
        return reportTime;
    }

    public String getResultReport() {
        return resultReport;
    }

    public Integer getStage() {
        return stage;
    }

    public Integer getStatus() {
        return status;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsCompleted(Integer isCompleted) {
        this.isCompleted = isCompleted;
    }

    public void setIsReceived(Integer isReceived) {
        this.isReceived = isReceived;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    /**
     * Nothing is cached: each genReportList call parses this text again and builds new entries, so
     * lists already returned keep their old content.
     */
    public void setResultReport(String resultReport) {
        this.resultReport = resultReport;
    }

    public void setStage(Integer stage) {
        this.stage = stage;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * One item of the TYPE_CONTENT_WITH_SUBTITLE_AND_ITEM entry: genReportList puts two label
     * lines in tag, the first result line in subTitle and the remaining result lines in content.
     */
    public static class TagWithTitleWithContent{
        private List<String> tag;
        private String subTitle;
        private List<String> content;

        public List<String> getContent() {
            return content;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public List<String> getTag() {
            return tag;
        }

        public void setContent(List<String> content) {
            this.content = content;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTag(List<String> tag) {
            this.tag = tag;
        }
    }

    /**
     * A display entry whose type decides which fields genReportList fills. The header gets only a
     * title. QINZI gets title, content and des. TIYAN gets title, contentList, rmPoint and des.
     * WITH_SUBTITLE gets title, tagWithContent and des. WITH_SUBTITLE_AND_ITEM gets title,
     * tagWithContentItems and desList. The footer gets only content. Unused fields stay null or
     * false.
     */
    public static class ReportBean{
        /**
         * The six values are distinct, 1 to 6, with the header numbered 6 after the footer's 5;
         * list order comes from genReportList, not from these numbers.
         */
        public final static int TYPE_HEADER = 6;

        public final static int TYPE_CONTENT_QINZI = 1;

        public final static int TYPE_CONTENT_TIYAN = 2;

        public final static int TYPE_CONTENT_WITH_SUBTITLE = 3;

        public final static int TYPE_CONTENT_WITH_SUBTITLE_AND_ITEM = 4;

        public final static int TYPE_FOOTER = 5;

        /**
         * Defaults to 0, which matches none of the constants, until setType is called.
         */
        private int type;
        private String title;

        private String content;

        private String des;

        private List<String> desList;

        private List<TagWithTitleWithContent> tagWithContentItems;


        private List<String> contentList;

        private LinkedHashMap<String,String> tagWithContent;

        /**
         * Stays false unless set; genReportList sets it only when the TIYAN list was empty and
         * allText was used instead.
         */
        private boolean rmPoint;




        public String getContent() {
            return content;
        }

        public List<String> getContentList() {
            return contentList;
        }

        public String getDes() {
            return des;
        }

        public List<String> getDesList() {
            return desList;
        }

        public LinkedHashMap<String, String> getTagWithContent() {
            return tagWithContent;
        }

        public List<TagWithTitleWithContent> getTagWithContentItems() {
            return tagWithContentItems;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public boolean isRmPoint() {
            return rmPoint;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentList(List<String> contentList) {
            this.contentList = contentList;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public void setDesList(List<String> desList) {
            this.desList = desList;
        }

        public void setRmPoint(boolean rmPoint) {
            this.rmPoint = rmPoint;
        }

        public void setTagWithContent(LinkedHashMap<String, String> tagWithContent) {
            this.tagWithContent = tagWithContent;
        }

        public void setTagWithContentItems(List<TagWithTitleWithContent> tagWithContentItems) {
            this.tagWithContentItems = tagWithContentItems;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
