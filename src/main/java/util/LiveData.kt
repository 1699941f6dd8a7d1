package util

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/** Sets the value at once on the main thread, and posts it from any other thread. */
fun <T> setLiveValue(data: MutableLiveData<T>, value: T?) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        data.value = value
    } else {
        data.postValue(value)
    }
}
