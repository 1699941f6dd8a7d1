/* Stand-in for Baidu Map SDK's Marker (not served by any registry): a marker overlay at a position. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    LatLng position;

    Marker(BaiduMap map, LatLng position) {
        super(map);
        this.position = position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.changed();
    }
}
