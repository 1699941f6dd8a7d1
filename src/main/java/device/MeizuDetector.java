/*
 * Reports whether the device belongs to one vendor: true on either brand name, ignoring case, or
 * when either vendor model system property is non-empty.
 */
package device;

import android.os.Build;
import android.text.TextUtils;

import system.SystemProps;

public class MeizuDetector {
  public static boolean isMeizu() {
    final String brand = Build.BRAND;

    return "meizu".equalsIgnoreCase(brand)
            || "mblu".equalsIgnoreCase(brand)
            || !TextUtils.isEmpty(SystemProps.get("ro.vendor.meizu.product.model"))
            || !TextUtils.isEmpty(SystemProps.get("ro.meizu.product.model"));
  }
}
