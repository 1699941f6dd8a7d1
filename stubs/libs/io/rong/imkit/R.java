/* Stand-in for the resource class of RongCloud IMKit (not served): the two ids the app's item
 * layouts borrow from the kit, carrying the ids that aapt gives them in the app's own table. */
package io.rong.imkit;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int iv_icon = com.beltenor.xzccparent.R.id.iv_icon;
        public static final int btn_cancel = com.beltenor.xzccparent.R.id.btn_cancel;

        private id() {
        }
    }
}
