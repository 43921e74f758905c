package loyalty

/**
 * The product screens' share data mapper, as their components build it (no arguments) and hand it to
 * the share branch of `favorites.action.ProductScreenActionProcessor`, which keeps it; the share text
 * itself comes with the action.
 */
class LoyaltyStatusMapper
