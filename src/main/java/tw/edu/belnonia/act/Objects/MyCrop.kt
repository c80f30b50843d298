/*
 * Builds an Intent for the crop library's CropImageActivity and sends it through an
 * ActivityResultLauncher. Callers create an instance with of(source, destination), may call
 * asSquare() to add a 1:1 aspect and a 1080-pixel cap, and then call start, which sets the target
 * class on that same Intent before launching. The companion also reads a Throwable from a result
 * Intent and launches an image picker.
 */
package tw.edu.belnonia.act.Objects

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import com.soundcloud.android.crop.CropImageActivity

class MyCrop private constructor(source: Uri, destination: Uri) {
    private val cropIntent: Intent

    init {
        cropIntent = Intent()
            .setData(source)
            .putExtra(MediaStore.EXTRA_OUTPUT, destination)
    }

    fun asSquare(): MyCrop {
        cropIntent.putExtra("aspect_x", 1)
        cropIntent.putExtra("aspect_y", 1)
        cropIntent.putExtra("max_x", 1080)
        cropIntent.putExtra("max_y", 1080)
        return this
    }

    fun start(activity: Activity, crop: ActivityResultLauncher<Intent>) {
        crop.launch(getIntent(activity))
    }

    /**
     * Sets the component on the shared cropIntent and returns that same object, so extras added
     * earlier by asSquare travel with it.
     */
    private fun getIntent(context: Context): Intent {
        cropIntent.setClass(context, CropImageActivity::class.java)
        return cropIntent
    }

    companion object {
        const val RESULT_ERROR = 404

        fun of(source: Uri, destination: Uri): MyCrop {
            return MyCrop(source, destination)
        }

        /**
         * Expects the result to carry a serializable "error" extra that holds a Throwable.
         */
        fun getError(result: Intent): Throwable {
            return result.getSerializableExtra("error") as Throwable
        }

        fun pickImage(activity: Activity, pick: ActivityResultLauncher<String>) {
            try {
                pick.launch("image/*")
            } catch (e: ActivityNotFoundException) {
                showImagePickerError(activity)
            }
        }

        private fun showImagePickerError(context: Context) {
            Toast.makeText(context, "No image sources available", Toast.LENGTH_SHORT).show()
        }
    }
}
