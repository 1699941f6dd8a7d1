/* Stand-in for Baidu Map SDK's LogoPosition (not served by any registry); the constant keeps the SDK's spelling. */
package com.baidu.mapapi.map;

public enum LogoPosition {
    logoPostionRightBottom
}
