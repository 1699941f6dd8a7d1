package com.beltenor.xzccparent.model.bean;

/**
 * Stand-in for the class type (not in the checkout), as stored under PrefKey.CLASS_TYPE and
 * returned by BaseApp.loadClassType(): COMMENT before login, CC ("传承") and JG ("建构").
 */
public enum AppType {
    COMMENT(0),
    CC(1),
    JG(2);

    private final int code;

    AppType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
