package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for a chat-keyboard function button (not in the checkout): the icon drawable and the
 * label that AppGridAdapter shows and matches on ("图片", "拍摄", ...).
 */
public class AppBean {
    private int icon;
    private String funcName;

    public AppBean(int icon, String funcName) {
        this.icon = icon;
        this.funcName = funcName;
    }

    public int getIcon() {
        return icon;
    }

    public String getFuncName() {
        return funcName;
    }
}
