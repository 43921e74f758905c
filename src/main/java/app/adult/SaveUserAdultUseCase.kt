package app.adult

import app.settings9.AdultSettingsRepository
import io.reactivex.rxjava3.core.Completable

/** Keeps the user's answer to the adult-content question. */
class SaveUserAdultUseCase(private val repository: AdultSettingsRepository) {
    operator fun invoke(isAdult: Boolean): Completable = Completable.fromAction { repository.setIsAdult(isAdult) }
}
