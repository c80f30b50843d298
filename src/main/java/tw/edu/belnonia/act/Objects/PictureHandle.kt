/*
 * Scales an image file down to fit a given width and height and writes it as a JPEG under the
 * app's files directory, using a random 32-character name. FileResize drives the flow.
 * getResizeBitmap reads the source bounds, works out an aspect-preserving target size, decodes
 * with an inSampleSize from calculateInSampleSize, and then scales to that exact size.
 * getRandomString supplies the file name.
 */
package tw.edu.belnonia.act.Objects

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.Random

class PictureHandle {


    companion object {
        @JvmStatic
        fun FileResize(
            context: Context,
            filePath: String,
            width: Int,
            height: Int
        ): File? {
            val bitmap = getResizeBitmap(filePath, width, height)
            // Keeps the source extension, dot included, taken from the last '.' in the path.
            val ext = filePath.substring(filePath.lastIndexOf("."))
            val targetFile = File(
                context.filesDir,
                getRandomString(32) + ext
            )
            // On any exception while writing, the partly written file is deleted and null is
            // returned.
            try {
                val fos: OutputStream = FileOutputStream(targetFile)
                // use closes the stream after the compress and flush, even if either throws.
                fos.use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 97, fos)
                    fos.flush()
                }
                if (bitmap != null) {
                    bitmap.recycle()
                }
                return targetFile
            } catch (e: java.lang.Exception) {
                targetFile.delete()
            }
            return null
        }

        @JvmStatic
        fun getResizeBitmap(
            filePath: String,
            width: Int,
            height: Int
        ): Bitmap {
            val bitmapOptions = BitmapFactory.Options()
            // The first pass decodes only the bounds into outWidth and outHeight, so no pixel
            // memory is allocated.
            bitmapOptions.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, bitmapOptions)
            // W/H of original image
            var photoW: Float = bitmapOptions.outWidth.toFloat()
            var photoH: Float = bitmapOptions.outHeight.toFloat()
            // W/H of destination View
            val container_w = width.toFloat()
            val container_h = height.toFloat()
            // Aspect ratio of original and dest
            val wr = photoW / photoH
            val cwr = container_w / container_h
            // The image is only ever shrunk. For example, a 4000x3000 photo (wr 1.33) fitted into
            // 1080x1080 (cwr 1) takes the wr > cwr branch and becomes 1080x810. A source that is
            // within both limits keeps its size.
            if (photoW > container_w || photoH > container_h) {
                if (wr < cwr) {
                    photoW = container_h * wr
                    photoH = container_h
                } else if (wr > cwr) {
                    photoH = container_w / wr
                    photoW = container_w
                } else {
                    photoW = container_w
                    photoH = container_h
                }
            }
            // The original bounds still in bitmapOptions are compared with the target. For
            // 4000x3000 to 1080x810, both ratios round to 4, so the decode gives 1000x750 before
            // the exact scaling.
            bitmapOptions.inSampleSize =
                calculateInSampleSize(bitmapOptions, photoW, photoH)
            bitmapOptions.inJustDecodeBounds = false
            val bMap = BitmapFactory.decodeFile(filePath, bitmapOptions)
            val resize =
                Bitmap.createScaledBitmap(bMap!!, photoW.toInt(), photoH.toInt(), true)
            // createScaledBitmap can return the same object when the size already matches, so the
            // decoded bitmap is recycled only when a new one was made.
            if (bMap !== resize) {
                bMap.recycle()
            }
            return resize
        }

        @JvmStatic
        fun calculateInSampleSize(
            options: BitmapFactory.Options,
            width: Float,
            height: Float
        ): Int { // Raw height and width of image
            val outHeight = options.outHeight.toFloat()
            val outWidth = options.outWidth.toFloat()
            var inSampleSize = 1
            // Returns 1 when the image already fits. Otherwise the smaller of the two rounded
            // ratios is used, so the axis that needs less reduction decides the sample size.
            if (outHeight > height || outWidth > width) {

                // Calculate ratios of height and width to requested height and width
                inSampleSize = Math.round(outHeight / height)
                val widthR = Math.round(outWidth / width)
                //选择宽和高中最小的比率作为inSampleSize的值
                inSampleSize = if (inSampleSize < widthR) inSampleSize else widthR
            }
            return inSampleSize
        }

        @JvmStatic
        fun getRandomString(length: Int): String {
            val str =
                "abcdefghigklmnopkrstuvwxyzABCDEFGHIGKLMNOPQRSTUVWXYZ0123456789"
            val random = Random()
            val sb = StringBuffer()
            // Appends length characters, each taken from str at a java.util.Random index between 0
            // and 61.
            for (i in 0 until length) {
                val number = random.nextInt(62)
                sb.append(str[number])
            }
            return sb.toString()
        }
    }
}
