package constants;

import com.beltenor.xzccparent.config.BaseApp;

/* Stand-in for the app's AppTypeCode (absent from the checkout): getCode() is the code of the CC
 * class type, whose camps are named by their stage; load() maps the stored class type to its
 * AppType (COMMENT for an unknown code). */
public final class AppTypeCode {

    private AppTypeCode() {
    }

    public static int getCode() {
        return AppType.CC.getCode();
    }

    public static AppType load() {
        int code = BaseApp.loadClassType();
        for (AppType type : AppType.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return AppType.COMMENT;
    }
}
