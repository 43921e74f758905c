package app.bonus2

/**
 * Groups the bonus mapping dependencies so they travel together as one value.
 */
class BonusMappers(
    val bonusEntryMapper: BonusContext,
    val bonusAvailabilityErrorMapper: BonusSourceMapper,
)
