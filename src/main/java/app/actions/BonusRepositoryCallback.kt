package app.actions

import app.bonus4.BonusRepository
import bonus.account.BonusAccount
import io.reactivex.rxjava3.functions.Consumer
import loyalty.card.VkusomaniaCard

/**
 * Kind 5: keeps the loaded account's shop card (its barcode and number) on the device, which the
 * repository's kind 2 step reads back while no account is loaded.
 */
internal class BonusRepositoryCallback(val repository: BonusRepository, val kind: Int) : Consumer<BonusAccount> {
    override fun accept(account: BonusAccount) {
        val card = account.cards.filterIsInstance<VkusomaniaCard>().firstOrNull() ?: return
        repository.loyaltyCardPreferencesSource.saveLoyaltyCard(card.getBarcode(), card.getCardNumber())
    }
}
