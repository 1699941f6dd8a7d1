/*
 * Rejects a call made sooner than an interval after the last accepted call, using one static
 * timestamp that all callers share.
 */
package app.util;

public class ClickThrottle {
    private static long lastCallTime = 0L;

    public synchronized static boolean isRapidClick() {
        return checkRapidClick(500);
    }

    public synchronized static boolean checkRapidClick(int intervalMillis) {
        long nowTime = System.currentTimeMillis();
        if (nowTime < lastCallTime) {
            lastCallTime = 0L;
        }
        // Rejected calls leave lastCallTime unchanged. With 500 ms and a call accepted at 1000, a
        // call at 1300 returns true and one at 1600 returns false.
        if ((nowTime - lastCallTime) < intervalMillis) {
            return true;
        } else {
            lastCallTime = nowTime;
            return false;
        }
    }
}
