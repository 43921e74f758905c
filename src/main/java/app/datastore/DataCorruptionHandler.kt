/*
 * Meets CorruptionCallback by passing the CorruptionException to produceNewData and returning
 * whatever that call returns.
 */
package app.datastore

import androidx.activity.b0_2
import androidx.datastore.core.CorruptionException
import app.coroutines.CorruptionCallback

class DataCorruptionHandler(val produceNewData: b0_2) :
    CorruptionCallback {
    override fun handleCorruption(e: CorruptionException): Any {
        return produceNewData(e)
    }
}
