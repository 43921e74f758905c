/*
 * Signs a client in on StandInServer, syncs the loyalty levels, then checks the signed-in loyalty
 * state and the card built from it. Fetching the bonus account also leaves the card's number and
 * mask in the loyalty_card preferences. LoyaltyStateSource combines the auth, feature and bonus
 * repositories into an AuthorizedUser that holds the account and the synced levels.
 * LoyaltyCardMapper then turns that state, the user's points and a scanned barcode into the card
 * the tab shows.
 */
package loyalty

import android.content.Context
import app.bonus.FetchBonusAccountUseCase
import app.bonus.mapper.BonusAccountToCardMapper
import app.deeplink.ConvertersKt
import app.loyalty.model.InstantPayStatusData
import app.loyalty.status.LoyaltyStatusViewUIModelMapper
import app.loyalty9.LoyaltyCardMapper
import app.payment.barcode.BarcodeScanned
import app.user.model.Option
import app.contract.AppComponent
import app.di.MainComponentImpl
import app.domain.BonusAccountRepository
import app.loyalty.LoyaltyStateSource
import app.loyalty.usecase.ReloadLoyaltyLevelsUseCase
import app.loyalty7.LoyaltyCardPreferences
import bonus.account.AuthorizedUser
import loyalty.card.VkusomaniaCard
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.signIn

/** The loyalty tab's state: the signed-in user's bonus account from the server with the levels, and its card; the shop card kept on the device. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class LoyaltyStateTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun accountAndLevelsMakeTheSignedInState() {
        val app = RuntimeEnvironment.getApplication() as App
        val graph = app.mainComponent.component() as MainComponentImpl
        standIn.signIn(graph, "79990001144")
        val component = AppComponent(app)
        // Levels are synced first, so the state read below already carries all three of them.
        ReloadLoyaltyLevelsUseCase(component.featureSource()).loyaltyRepository.syncLoyaltyLevels().blockingAwait()

        val repository = FetchBonusAccountUseCase(component.bonusRepository()).repository as BonusAccountRepository
        // The account has exactly one card, the shop's; single() throws on any other count.
        val card = repository.getBonusAccount().blockingGet().cards.single() as VkusomaniaCard
        // The expected number is the signed-in phone with a 2 in front.
        assertEquals("279990001144", card.getCardNumber())
        val preferences = LoyaltyCardPreferences(app.getSharedPreferences("loyalty_card", Context.MODE_PRIVATE))
        // The number and the mask are both stored as the full card number.
        assertEquals("279990001144" to "279990001144", preferences.getLoyaltyCardNumber() to preferences.getLoyaltyCardMask())

        // blockingFirst takes the first emitted state. For a signed-in user this is an
        // AuthorizedUser, and the cast fails for anything else.
        val state = LoyaltyStateSource(component.authRepository(), component.featureSource(), component.bonusRepository())
            .observeLoyaltyState().blockingFirst() as AuthorizedUser
        // The state holds the fetched card and the three synced levels.
        assertEquals(card to 3, state.bonusAccount.cards.single() to state.loyaltyLevels.size)

        // The tab's card: the shop's card at the current level, with the points and the barcode to pay with.
        val shown = LoyaltyCardMapper(BonusAccountToCardMapper(), LoyaltyStatusViewUIModelMapper(ConvertersKt()))
            .mapLoyaltyCard(Option(2.0, 150, true), state, BarcodeScanned("9900", null)) as app.loyaltycard.VkusomaniaCard
        // The 150 points from the Option come out as the bonuses count, the scanned barcode 9900
        // becomes the instant pay status, and the level label is the current level's header.
        assertEquals(listOf("279990001144", "Базовый", 150, InstantPayStatusData("9900", null)), listOf(shown.cardNumber, shown.levelLabel,
            shown.loyaltyStatusUiModel!!.bonuses.count, shown.loyaltyStatusUiModel!!.instantPay.instantPayStatusUiModel))
    }
}
