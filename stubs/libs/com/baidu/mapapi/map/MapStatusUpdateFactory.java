/* Stand-in for Baidu Map SDK's MapStatusUpdateFactory (not served by any registry). */
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
