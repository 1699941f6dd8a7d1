/* Stand-in for OpenImage's MediaType (io.github.flyjingfish:openimagelib, not served). */
package com.flyjingfish.openimagelib.enums;

public enum MediaType {
    IMAGE, VIDEO
}
