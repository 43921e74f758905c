package settingsdomain

import app.settings8.AppSettings
import io.reactivex.rxjava3.core.Single
import usersettings.UserSettingType

/** The value of a setting the app keeps on the device. */
class GetSettingUseCase(private val appSettings: AppSettings) {
    operator fun invoke(type: UserSettingType): Single<Boolean> = Single.fromCallable {
        when (type) {
            UserSettingType.HOLIDAY_THEME -> appSettings.holidayThemeEnabled
        }
    }
}
