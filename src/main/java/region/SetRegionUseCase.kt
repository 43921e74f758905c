package region

import address.Region
import app.settings8.AppSettings
import io.reactivex.rxjava3.core.Completable

/** Makes [Region] the user's region: its code is kept in the app's settings, where the region is read from. */
class SetRegionUseCase(private val settings: AppSettings) {
    operator fun invoke(region: Region): Completable = Completable.fromAction { settings.currentRegionCode = region.code }
}
