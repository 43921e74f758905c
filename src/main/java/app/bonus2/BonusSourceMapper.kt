package app.bonus2

import app.cart3.CartBonusAvailabilityError
import app.product3.ErrorUiModel

class BonusSourceMapper {

    companion object {
        // Error codes at ordinals 1, 2, 3 and 11 produce no UI model
        fun toBonusModel(source: CartBonusAvailabilityError): ErrorUiModel? {
            // Matching is on the enum's ordinal, not the constant, so reordering the
            // CartBonusAvailabilityError codes changes the result; an ordinal above 11 throws.
            return when (source.errorCode.ordinal) {
                0, 4, 5, 6, 7, 8, 9, 10 -> ErrorUiModel(source.errorBody)
                1, 2, 3, 11 -> null
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
