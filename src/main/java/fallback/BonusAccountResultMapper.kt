package fallback

import bonus.account.BonusAccount
import io.reactivex.rxjava3.functions.Function

/**
 * The account's cards while the main card check finds a main card to pick, else none (`ScreenLoadFunction`'s step 0,
 * kind 1 of the merged mapper): the splash opens the main card pick with them.
 */
class BonusAccountResultMapper(val bonusAccount: BonusAccount, val kind: Int) : Function<Boolean, List<Any>> {
    override fun apply(isMainCardErrorExist: Boolean): List<Any> = if (isMainCardErrorExist) bonusAccount.cards else emptyList()
}
