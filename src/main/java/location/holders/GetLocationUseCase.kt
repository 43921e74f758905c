/*
 * Fetches the device's coordinates as a Single by delegating straight to the repository.
 */
package location.holders

import io.reactivex.rxjava3.core.Single
import location.Coordinates
import location.data.LocationRepository

/**
 * The device's location from the repository.
 */
class GetLocationUseCase(private val locationRepository: LocationRepository) {
    operator fun invoke(): Single<Coordinates> = locationRepository.getLocation()
}
