/*
 * Callback handed to the chat function grid's adapter, called with a tapped entry's AppBean.
 */
package com.beltenor.xzccparent.view.keyboard;

import com.beltenor.xzccparent.model.bean.AppBean;

public interface ChatFuncClickListener {
    void onClick(AppBean bean);
}
