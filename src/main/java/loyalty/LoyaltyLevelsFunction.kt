/*
 * Turns values from the loyalty streams into either a memory write or a stream of level lists,
 * with the branch fixed by the index given at construction. The repository builds a fresh instance
 * for each call and casts the returned Any back to Completable or Flowable, so each branch must
 * return the type its caller casts to.
 */
package loyalty

import io.reactivex.rxjava3.functions.Function
import app.loyalty.level.LoyaltyLevel
import app.loyalty.level.LoyaltyStatus
import app.rx.operators.ValueBox
import io.reactivex.rxjava3.core.Flowable

/**
 * Function shared by [LoyaltyRepository]: index 0 saves the given levels, any other index
 * emits the stored levels, falling back to the level kept in preferences when none are stored.
 */
internal class LoyaltyLevelsFunction constructor(
  private val repository: LoyaltyRepository,
  private val index: Int
) : Function<Any, Any> {

  override fun apply(value: Any): Any {
    return when (index) {
      0 -> repository.loyaltyLevelsMemorySource.putLoyaltyLevels(value as List<LoyaltyLevel>)

      else -> {
        // An empty box means memory holds no levels yet; a non-empty box is re-wrapped as a level
        // list and emitted once.
        when (val valueFromBox = (value as ValueBox<*>).value) {
          null -> {
            val preferences = repository.loyaltyLevelPreferencesSource
            val header = preferences.loyaltyLevelHeader
            val color = preferences.loyaltyLevelColorHex
            // Only the stored header decides whether a single CURRENT level is rebuilt; the color
            // is optional, and both a null and an empty color become "#000000".
            val loyaltyLevels = if (header != null) {
              listOf(
                LoyaltyLevel(
                  description = "",
                  header = header,
                  status = LoyaltyStatus.CURRENT,
                  counter = null,
                  tag = null,
                  backgroundColor = (color ?: "").ifEmpty { "#000000" }
                )
              )
            } else {
              emptyList()
            }
            // The fallback list, even an empty one, is written to memory first, and the box is
            // emitted only after that write completes.
            repository.loyaltyLevelsMemorySource
              .putLoyaltyLevels(loyaltyLevels)
              .andThen(Flowable.just(ValueBox(loyaltyLevels)))
          }

          else -> Flowable.just(ValueBox(valueFromBox as List<LoyaltyLevel>))
        }
      }
    }
  }
}
