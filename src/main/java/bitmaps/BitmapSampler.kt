package bitmaps

import android.graphics.BitmapFactory

object BitmapSampler {

    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val (height: Int, width: Int) = options.run { outHeight to outWidth }
        var inSampleSize = 1

        // Non-positive requested sizes, or an image already within bounds, keep the size at 1.
        if (reqHeight > 0 && reqWidth > 0 && (height > reqHeight || width > reqWidth)) {

            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight &&
                halfWidth / inSampleSize >= reqWidth) {
                // For example, 4000x3000 requested at 1000x750 yields 4.
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }
}
