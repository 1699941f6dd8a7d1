/* Stand-in for Baidu Location SDK's BDLocation (not served by any registry): one location fix. As with the real SDK, a
 * failed fix has latitude and longitude 4.9E-324 (Double.MIN_VALUE). */
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final float direction;
    private final Address address = new Address(null);

    BDLocation(double latitude, double longitude, float radius, float direction) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.direction = direction;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public Address getAddress() {
        return address;
    }
}
