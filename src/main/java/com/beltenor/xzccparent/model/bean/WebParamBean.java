package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for the argument of the web page route /xzjy/web_common (not in the checkout): the
 * page to show, its title and the content type. content is a URL unless type says otherwise
 * (the push notification passes its pushHtml with type 1). WebRouteManager also keys the page's
 * completion callback by content.
 */
public class WebParamBean {
    private String content;
    private int type;
    private String title;

    public WebParamBean(String content, String title) {
        this.content = content;
        this.title = title;
    }

    public WebParamBean(String content, int type, String title) {
        this.content = content;
        this.type = type;
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
