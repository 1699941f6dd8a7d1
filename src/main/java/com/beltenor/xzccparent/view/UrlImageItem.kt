/*
 * Wraps a URL string as a preview ImageItem of image type with no title or description. The URL is
 * returned unchanged.
 */
package com.beltenor.xzccparent.view

import preview.ImageItem
import com.flyjingfish.openimagelib.enums.MediaType as ImageType

class UrlImageItem(private val url: String) : ImageItem {
    override fun getImageUrl(): String {
        return url
    }

    override fun getType(): ImageType {
        return ImageType.IMAGE
    }

    override fun getTitle(): String? {
        return null
    }

    override fun getDescription(): String? {
        return null
    }
}
