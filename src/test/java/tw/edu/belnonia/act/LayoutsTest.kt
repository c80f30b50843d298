/*
 * Inflates each generated view binding class found in the compiled classes folder through its
 * static inflate(LayoutInflater, ViewGroup, Boolean) method. Failures are printed and collected,
 * not thrown, so one run names every failing binding.
 */
package tw.edu.belnonia.act

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Every layout inflates through its binding class: a view a binding needs and the layout lacks fails here. */
@RunWith(RobolectricTestRunner::class)
class LayoutsTest {
    @Test fun everyBindingInflates() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set on the activity before setup, so it is in place when create runs.
        controller.get().setTheme(R.style.Theme_Cgu_android)
        val activity = controller.setup().get()
        // The path is relative to the working directory; list() gives null when the folder is
        // absent, which !! turns into a failure.
        val names = File("target/classes/tw/edu/belnonia/act/databinding").list()!!
            .filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }
        // A fixed count: adding or removing a binding must change 76.
        assertEquals(76, names.size)
        val failed = names.filter { name ->
            val inflate = Class.forName("tw.edu.belnonia.act.databinding.$name")
                .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            // invoke wraps errors in InvocationTargetException, so its cause is printed when there
            // is one.
            runCatching { inflate.invoke(null, activity.layoutInflater, FrameLayout(activity), false) as ViewBinding }
                .onFailure { println("$name: ${it.cause ?: it}") }.isFailure
        }
        assertEquals(emptyList<String>(), failed)
    }
}
