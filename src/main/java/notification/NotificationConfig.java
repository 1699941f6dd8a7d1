/*
 * Holds a path built by appending ".notification" to the app's package code path.
 */
package notification;

import com.beltenor.xzccparent.config.BaseApp;

public interface NotificationConfig {
    /**
     * Evaluated once when the interface is initialized, so BaseApp's context must already be
     * available then.
     */
    String notificationCodePath = (BaseApp.getContext().getPackageCodePath()+".notification");
}
