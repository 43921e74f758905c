/*
 * Merges three stream values in one of two ways, chosen by kind. Kind 0 builds a loyalty user
 * state from an account box and a level list. Any other kind combines three Booleans.
 */
package app.loyalty

import app.rx.operators.ValueBox
import app.loyalty.level.LoyaltyLevel
import bonus.account.AuthorizedUser
import bonus.account.BonusAccount
import bonus.account.UnauthorizedUser
import io.reactivex.rxjava3.functions.Function3

class LoyaltyCombiner(
    @JvmField val kind: Int,
) : Function3<Any, Any, Any, Any> {

    override fun apply(
        t1: Any,
        t2: Any,
        t3: Any,
    ): Any =
        when (kind) {
            0 -> {
                val account = (t2 as ValueBox<*>).value as BonusAccount?
                @Suppress("UNCHECKED_CAST")
                val levels = t3 as List<LoyaltyLevel>

                // The first argument is ignored. A present account with an empty level list still
                // yields UnauthorizedUser.
                if (account != null && levels.isNotEmpty()) {
                    AuthorizedUser(account, levels)
                } else {
                    UnauthorizedUser
                }
            }

            else -> !(t1 as Boolean) && (t2 as Boolean) && (t3 as Boolean)
        }

    /**
     * COMBINE_FLAGS yields true only for (false, true, true). Any other combination, such as
     * (false, true, false), gives false.
     */
    companion object {

        @JvmField
        val COMBINE_LEVELS = LoyaltyCombiner(0)

        @JvmField
        val COMBINE_FLAGS = LoyaltyCombiner(1)
    }
}
