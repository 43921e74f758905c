package settingsdomain

import app.settings8.AppSettings
import io.reactivex.rxjava3.core.Completable
import usersettings.UserSettingType

/** Keeps a new value of a setting the app keeps on the device. */
class UpdateSettingUseCase(private val appSettings: AppSettings) {
    operator fun invoke(type: UserSettingType, value: Boolean): Completable = Completable.fromAction {
        when (type) {
            UserSettingType.HOLIDAY_THEME -> appSettings.holidayThemeEnabled = value
        }
    }
}
