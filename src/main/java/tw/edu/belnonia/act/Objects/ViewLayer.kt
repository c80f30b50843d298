/*
 * Replaces a View's background with a Material shape drawable built in code. One helper gives a
 * plain shape with a fill and a stroke. Another adds rounded corners of a given radius with a fill
 * and a stroke. The third gives rounded corners without setting a fill or a stroke. Colour
 * arguments are resource ids, resolved through the view's context.
 */
package tw.edu.belnonia.act.Objects

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel

class ViewLayer {
    companion object{
        @JvmStatic
        fun setViewBorder(v: View, width: Float, borderColor: Int, backgroundColor: Int) {
            val shapeDrawable = MaterialShapeDrawable()
            val backgroundColorStateList: ColorStateList?
            backgroundColorStateList = ContextCompat.getColorStateList(v.context, backgroundColor
            )
            shapeDrawable.fillColor = backgroundColorStateList
            // The width is in pixels. borderColor is resolved to a single colour int, so the
            // stroke does not change with view state.
            shapeDrawable.setStroke(
                width,
                ContextCompat.getColor(
                    v.context, borderColor
                )
            )
            v.background = shapeDrawable
        }

        @JvmStatic
        fun setViewBorderCorner(
            v: View,
            radius: Float,
            width: Float,
            borderColor: Int,
            backgroundColor: Int
        ) {
            // Every corner gets the same rounded treatment, with radius as an absolute corner size
            // in pixels.
            val shapeDrawable = MaterialShapeDrawable(
                ShapeAppearanceModel()
                    .toBuilder()
                    .setAllCorners(RoundedCornerTreatment())
                    .setAllCornerSizes(radius).build()
            )
            val backgroundColorStateList: ColorStateList?
            backgroundColorStateList = ContextCompat.getColorStateList(
                v.context,
                backgroundColor
            )
            shapeDrawable.fillColor = backgroundColorStateList
            shapeDrawable.setStroke(
                width,
                ContextCompat.getColor(
                    v.context, borderColor
                )
            )
            v.background = shapeDrawable
        }

        @JvmStatic
        fun setViewCorner(
            v: View,
            radius: Float
        ) {
            val shapeDrawable = MaterialShapeDrawable(
                ShapeAppearanceModel()
                    .toBuilder()
                    .setAllCorners(RoundedCornerTreatment())
                    .setAllCornerSizes(radius).build()
            )
            // Assigning this drawable replaces any earlier background, including one set by the
            // other helpers.
            v.background = shapeDrawable
        }
    }

}
