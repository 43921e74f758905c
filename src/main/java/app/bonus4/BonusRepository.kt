/*
 * Loads the bonus account from the network, sends point transfers and checks a transfer's phone,
 * converting data through BonusStepMapper steps chosen by number. Loading maps the profile with
 * step 0, passes the result through a callback, then uses step 1 to store the account in the
 * memory source before emitting it. Transfers and validation convert the request with
 * transferRequestMapper, and step 5 maps the transfer reply. The storage override chains logout
 * cleanup across the preference and memory sources.
 */
package app.bonus4

import android.content.SharedPreferences
import app.actions.BonusRepositoryCallback
import bonusdata.BonusRepositoryImpl
import app.card2.BonusNetworkSource
import app.domain.BonusAccountRepository
import app.loyalty7.LoyaltyCardPreferencesSource
import app.memory.BonusAccountReceiver
import app.switchmap.loyalty.ButtonMapperHolder
import app.switchmap.loyalty.CardConversionMappers
import app.switchmap.loyalty.CardOverviewMappers
import app.switchmap.loyalty.ConversionTypeMapper
import app.switchmap.loyalty.ExchangeDataMapper
import app.switchmap.loyalty.TransferMapper
import app.switchmap.loyalty.TransferResultMapper
import bonus.account.BonusAccount
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import loyalty.card.TransferRequest
import loyalty.card.TransferResult
import partner.network.TransferResultNetworkData
import profile3.ProfileNetworkData

internal class BonusRepository(val bonusNetworkSource: BonusNetworkSource,
                               val bonusAccountMapper: CardOverviewMappers,
                               val exchangeDataMapper: ExchangeDataMapper,
                               val conversionTypeMapper: ConversionTypeMapper,
                               val conversionNetworkMapper: CardConversionMappers,
                               val bonusMemorySource: BonusAccountReceiver, val loyaltyCardPreferencesSource: LoyaltyCardPreferencesSource,
                               val transferRequestMapper: TransferMapper,
                               val transferResultMapper: TransferResultMapper,
                               val transferActiveProgramMapper: ButtonMapperHolder,
                               preferences: SharedPreferences) : BonusRepositoryImpl(preferences), BonusAccountRepository {
    /** The log out forgets the shop card kept on the device and then the account in memory, so the loyalty state turns to a guest's. */
    override val bonusAccountStorage = object : BonusAccountStorage(preferences) {
        // The base storage is cleared first, then the saved loyalty card is overwritten with
        // nulls, then the in-memory account is removed.
        override fun removeBonusAccount() {
            super.removeBonusAccount()
            loyaltyCardPreferencesSource.saveLoyaltyCard(null, null)
            bonusMemorySource.removeBonusAccount()
        }
    }

    /**
     * The account reaches subscribers only after step 1 has put it in memory. A failed fetch skips
     * mapping, the callback and caching, and the error goes straight to the subscriber.
     */
    override fun getBonusAccount(): Single<BonusAccount> =
        bonusNetworkSource.getProfileNetworkData(true)
            .map(BonusStepMapper<ProfileNetworkData, BonusAccount>(this, 0))
            .doOnSuccess(BonusRepositoryCallback(this, 5))
            .flatMap(BonusStepMapper<BonusAccount, Single<BonusAccount>>(this, 1))

    /**
     * Kind 5 has no branch of its own in BonusStepMapper, so it falls to the else branch, which
     * builds a TransferResult from the reply's message and amount.
     */
    override fun transfer(transferRequest: TransferRequest): Single<TransferResult> =
        bonusNetworkSource.transfer(transferRequestMapper.toTransfer(transferRequest))
            .map(BonusStepMapper<TransferResultNetworkData, TransferResult>(this, 5))

    /**
     * This reuses the transfer request mapping but calls cardsApi directly, with no result
     * mapping. It only completes or fails.
     */
    override fun validateTransfer(transferRequest: TransferRequest): Completable =
        bonusNetworkSource.cardsApi.checkPhoneForTransfer(transferRequestMapper.toTransfer(transferRequest))
}
