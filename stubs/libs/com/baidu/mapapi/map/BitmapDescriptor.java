/* Stand-in for Baidu Map SDK's BitmapDescriptor (not served by any registry): the image a marker is drawn with (here
 * only its resource id; the stand-in MapView draws markers as text). */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
