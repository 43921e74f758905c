package loyaltydata

import android.content.SharedPreferences
import app.loyalty.level.LoyaltyLevel
import app.loyalty8.LoyaltyLevelPreferences
import app.loyaltydata.LoyaltyLevelRepository
import app.rx.operators.ValueBox
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.BehaviorProcessor

/** The loyalty levels as the app last loaded them, and when their benefits were last updated ([preferences]). */
class LoyaltyLevelRepositoryImpl(private val preferences: SharedPreferences) : LoyaltyLevelRepository() {

    val loyaltyLevelsStorage = LoyaltyLevelsStorage(preferences)

    fun removeBenefitsUpdatedAt() {
        preferences.edit().remove(KEY_BENEFITS_UPDATED_AT).apply()
    }

    /** The levels kept in memory (none until they are loaded), their current one in [preferences] too (none with no levels: the log out's). */
    class LoyaltyLevelsStorage(private val preferences: SharedPreferences) {
        val loyaltyLevels: BehaviorProcessor<List<LoyaltyLevel>> = BehaviorProcessor.createDefault(emptyList())

        /**
         * The levels in memory as the loyalty repository reads them: an empty box while none are loaded. Only
         * changes pass, since the repository keeps its fallback (maybe none again) here while it reads them.
         */
        val levels: Flowable<ValueBox<List<LoyaltyLevel>?>> get() = loyaltyLevels.distinctUntilChanged().map { ValueBox(it.ifEmpty { null }) }

        fun putLoyaltyLevels(levels: List<LoyaltyLevel>): Completable = Completable.fromAction {
            LoyaltyLevelPreferences(preferences).saveCurrentLevel(levels)
            loyaltyLevels.onNext(levels)
        }
    }

    private companion object {
        const val KEY_BENEFITS_UPDATED_AT = "ru.av.data.source.preferences.source.loyalty.BENEFITS_UPDATED_AT"
    }
}
