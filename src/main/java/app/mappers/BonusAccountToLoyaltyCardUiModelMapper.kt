package app.mappers

/**
 * Makes the splash's loyalty card from a bonus account and the loyalty level. Its card model
 * (`LoyaltyCardUiModel`) and the bonus account are out of the build with the loyalty part, so it
 * refuses, and the splash goes on without a card.
 */
class BonusAccountToLoyaltyCardUiModelMapper {
    fun map(account: Any, level: Any?): Any =
        throw UnsupportedOperationException("the loyalty card model is not in the build")
}
