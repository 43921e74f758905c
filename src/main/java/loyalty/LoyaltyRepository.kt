package loyalty

import app.feature.FeatureSource
import app.loyalty.level.LoyaltyLevel
import app.loyalty.levels.LoyaltyLevelsMemorySource
import app.loyalty.mapper.LoyaltyLevelV2Mapper
import app.loyalty8.LoyaltyLevelPreferencesSource
import app.profile3.ProfileApiHolder
import app.rx.operators.ValueBox
import io.reactivex.rxjava3.core.Completable
import reactive.core.Event

internal class LoyaltyRepository(
  internal val loyaltyNetworkSource: ProfileApiHolder,
  internal val loyaltyLevelsMemorySource: LoyaltyLevelsMemorySource,
  internal val loyaltyLevelPreferencesSource: LoyaltyLevelPreferencesSource,
  private val loyaltyLevelV2Mapper: LoyaltyLevelV2Mapper,
) : FeatureSource {

  /**
   * Completes only after the fetched levels are saved to memory through index 0.
   */
  internal fun syncLoyaltyLevels(): Completable {
    return loyaltyNetworkSource.profileApi
      .loyaltyLevels
      .map(loyaltyLevelV2Mapper::map)
      .doOnSuccess { levels -> loyaltyLevelPreferencesSource.saveCurrentLevel(levels) }
      .flatMapCompletable(LoyaltyLevelsFunction(this, 0))
  }

  /**
   * Index 1 turns an empty memory value into the level kept in preferences.
   */
  internal fun observeLoyaltyLevels(): Event<ValueBox<List<LoyaltyLevel>>> {
    return loyaltyLevelsMemorySource
      .levels
      .switchMap(LoyaltyLevelsFunction(this, 1))
  }
}
