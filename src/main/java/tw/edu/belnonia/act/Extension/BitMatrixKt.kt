/*
 * Renders a ZXing bit matrix as a black-and-white bitmap, with one pixel per module.
 */
package tw.edu.belnonia.act.Extension

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.common.BitMatrix

fun BitMatrix.toBitmap(): Bitmap {
    val width = this.width
    val height = this.height
    val pixels = IntArray(width * height)
    for (y in 0 until height) {
        // The index is row-major: with width 3, the cell at x=1, y=2 lands at 2*3+1 = 7.
        val offset = y * width
        for (x in 0 until width) {
            pixels[offset + x] = if (this[x, y]) Color.BLACK else Color.WHITE
        }
    }
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
    return bitmap
}
