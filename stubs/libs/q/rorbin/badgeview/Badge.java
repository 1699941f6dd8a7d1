/* Stand-in for QBadgeView's Badge interface (q.rorbin:badgeView, not served by any registry). */
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    /** 0 hides the badge, a negative number shows a plain dot, above 99 shows "99+". */
    Badge setBadgeNumber(int badgeNum);

    /** null hides the badge, "" shows a plain dot, any other text is shown as is. */
    Badge setBadgeText(String badgeText);

    Badge setShowShadow(boolean showShadow);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeGravity(int gravity);

    Badge bindTarget(View targetView);
}
