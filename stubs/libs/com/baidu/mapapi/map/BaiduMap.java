/* Stand-in for Baidu Map SDK's BaiduMap (not served by any registry): the map model behind a MapView. It keeps the
 * overlays, the map status and the location layer, and has its view redraw when they change. */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public final class BaiduMap {
    private final MapView view;
    final List<Overlay> overlays = new ArrayList<>();
    MapStatus status = new MapStatus.Builder().build();
    boolean myLocationEnabled;
    MyLocationData myLocationData;

    BaiduMap(MapView view) {
        this.view = view;
    }

    void changed() {
        view.postInvalidate();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay(this);
        overlays.add(overlay);
        changed();
        return overlay;
    }

    /** Moves the map at once; there is no animation to show. */
    public void animateMapStatus(MapStatusUpdate update) {
        status = update.status;
        changed();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        changed();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        changed();
    }
}
