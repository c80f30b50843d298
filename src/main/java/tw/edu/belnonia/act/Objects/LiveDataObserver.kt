package tw.edu.belnonia.act.Objects

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Observes liveData for as long as owner lives; removeObserverLiveData drops every observer that
 * owner has on it, so a screen that observes again does not get each value twice.
 */
fun <T> observeLiveData(owner: LifecycleOwner?, liveData: LiveData<T>, observer: (T) -> Unit) {
    owner?.let { liveData.observe(it) { value -> observer(value) } }
}

@JvmName("observeLiveDataOf")
fun <T> LifecycleOwner.observeLiveData(liveData: LiveData<T>, observer: (T) -> Unit) =
    observeLiveData(this, liveData, observer)

fun <T> removeObserverLiveData(owner: LifecycleOwner?, liveData: LiveData<T>) {
    owner?.let { liveData.removeObservers(it) }
}

@JvmName("removeObserverLiveDataOf")
fun <T> LifecycleOwner.removeObserverLiveData(liveData: LiveData<T>) = removeObserverLiveData(this, liveData)
