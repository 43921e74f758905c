/*
 * Forwards both a map camera move result and a task success value to the one callback, while
 * callbackId is only stored.
 */
package app.payment3

import com.google.android.gms.tasks.OnSuccessListener
import com.yandex.mapkit.map.Map

class CallbackDispatcher(
    val callbackId: Int,
    private val callback: (Any?) -> Unit,
) : OnSuccessListener<Any?>,
    Map.CameraCallback {
    override fun onMoveFinished(z: Boolean) = callback(z)

    override fun onSuccess(data: Any?) {
        callback.invoke(data)
    }
}
