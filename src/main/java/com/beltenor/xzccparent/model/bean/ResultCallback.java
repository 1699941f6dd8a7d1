/*
 * Two-outcome callback: a typed result on success, or an integer code on failure.
 */
package com.beltenor.xzccparent.model.bean;

/**
 * 结果回调接口
 */
public interface ResultCallback<Result> {
    void onSuccess(Result result);
    void onFail(int errCode);
}
