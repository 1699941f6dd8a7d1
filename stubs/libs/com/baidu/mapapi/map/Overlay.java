/* Stand-in for Baidu Map SDK's Overlay (not served by any registry): something drawn on a BaiduMap. */
package com.baidu.mapapi.map;

public abstract class Overlay {
    final BaiduMap map;

    Overlay(BaiduMap map) {
        this.map = map;
    }
}
