/*
 * Fetches loyalty levels from the profile API and exposes the cached levels as a stream, with the
 * memory source as the meeting point: syncing writes into it, observing reads from it. The
 * preferences source gets the mapped levels during sync and supplies the fallback level when
 * memory holds none.
 */
package loyalty

import app.feature.FeatureSource
import app.loyalty.level.LoyaltyLevel
import loyaltydata.LoyaltyLevelRepositoryImpl.LoyaltyLevelsStorage as LoyaltyLevelsMemorySource
import app.loyalty.mapper.LoyaltyLevelV2Mapper
import app.loyalty8.LoyaltyLevelPreferencesSource
import app.profile3.ProfileApiHolder
import app.rx.operators.ValueBox
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

internal class LoyaltyRepository(
  internal val loyaltyNetworkSource: ProfileApiHolder,
  internal val loyaltyLevelsMemorySource: LoyaltyLevelsMemorySource,
  internal val loyaltyLevelPreferencesSource: LoyaltyLevelPreferencesSource,
  private val loyaltyLevelV2Mapper: LoyaltyLevelV2Mapper,
) : FeatureSource {

  /**
   * Order per sync: fetch, map, save to preferences, then store in memory; it completes when the
   * memory write does, and a failure at any step ends it with an error.
   */
  internal fun syncLoyaltyLevels(): Completable {
    return loyaltyNetworkSource.profileApi
      .getLoyaltyLevel()
      .map(loyaltyLevelV2Mapper::map)
      .doOnSuccess { levels -> loyaltyLevelPreferencesSource.saveCurrentLevel(levels) }
      .flatMapCompletable { LoyaltyLevelsFunction(this, 0).apply(it) as Completable }
  }

  /**
   * switchMap drops the pending work for an older memory emission once a newer one arrives.
   */
  internal fun observeLoyaltyLevels(): Flowable<ValueBox<List<LoyaltyLevel>>> {
    return loyaltyLevelsMemorySource
      .levels
      .switchMap { LoyaltyLevelsFunction(this, 1).apply(it) as Flowable<ValueBox<List<LoyaltyLevel>>> }
  }
}
