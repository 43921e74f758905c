/*
 * Gives the device's coordinates as one asynchronous result.
 */
package location.data

import io.reactivex.rxjava3.core.Single
import location.Coordinates

/** The device's location. */
interface LocationRepository {
    fun getLocation(): Single<Coordinates>
}
