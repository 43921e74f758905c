/*
 * Loads roulette r1 from the StandInServer through the graph's roulette repository and checks the
 * mapped state, its cache by id in rouletteMemorySource, and the host screen state SurveyMapper
 * makes from it. Joining goes through RouletteSubscriber, which fails for a guest and, once signed
 * in, returns and caches the joined state. A spin fetches the roulette from the gamification API
 * and maps the answer with RouletteFlowMapper, which spends the attempt and reloads the cached
 * details. Each test signs in with its own number, if at all.
 */
package app.promo.mapping

import android.graphics.Color
import app.di.MainComponentImpl
import app.game.RouletteGameState
import app.game.RouletteSpinResult
import app.game.SubscribedState
import io.reactivex.rxjava3.core.Single
import app.game.UnsubscribedState
import app.loyalty.LoyaltyType
import app.subscription.presentation.Subscribed
import app.subscription.presentation.Unsubscribed
import app.unsubscribed.footer.ButtonIntent
import mappers.SurveyMapper
import promo.RouletteSubscriber
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.av.data.exception.AvMappingException
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.signIn

/** The roulette host's data: a roulette's details from the stand-in server, mapped, kept in memory by id and shown as the host's state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class RouletteDetailsTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun aRoulettesDetailsAreMappedAndKeptAndOtherObjectsRejected() {
        val graph = (RuntimeEnvironment.getApplication() as App).mainComponent.component() as MainComponentImpl
        val repository = graph.rouletteRepositoryProvider.get()

        // Without sign-in the loaded roulette is an UnsubscribedState; the cast fails the test
        // otherwise.
        val details = repository.loadRoulette("r1").blockingFirst() as UnsubscribedState
        assertEquals(listOf("Рулетка призов", "#E3F2FD", "#0D47A1"), listOf(details.title, details.backgroundColor, details.textColor))
        assertEquals(listOf("100 баллов"), details.info.prizes.prizes.map { it.header })
        assertEquals("Участвовать" to "Кофейня у дома", details.info.footer?.button?.text to details.info.partners.single().header)
        // assertSame: the cache holds the very instance that was emitted, not an equal copy.
        assertSame(details, repository.rouletteMemorySource.processor.value!!["r1"])

        // The host screen of a roulette not yet joined, for a guest: its text colour and the footer's button, which offers the sign-in.
        val screen = SurveyMapper().toDetails(details) as Unsubscribed
        assertEquals(ButtonIntent.AUTHORIZE to "Участвовать", screen.footerUiModel?.buttonIntent to screen.footerUiModel?.button?.text)
        // The host's text colour is the details' hex string parsed into a Color int.
        assertEquals(Color.parseColor("#0D47A1"), screen.textColor)

        // Loading an offer id through the roulette repository must fail with exactly
        // AvMappingException: the class is compared with equality, so a subclass would not pass.
        val error = runCatching { repository.loadPromoDetails("o1").blockingGet() }.exceptionOrNull()
        assertEquals(AvMappingException::class.java, error?.javaClass)
    }

    @Test
    fun joiningARouletteNeedsSignInThenReloadsItJoinedWithItsGame() {
        val graph = (RuntimeEnvironment.getApplication() as App).mainComponent.component() as MainComponentImpl
        val repository = graph.rouletteRepositoryProvider.get()
        val join = RouletteSubscriber(graph.loyaltyApiProvider.get(), repository)

        // runCatching catches the error blockingGet throws, so joining as a guest must fail rather
        // than return.
        assertTrue(runCatching { join("r1", LoyaltyType.ROULETTE, emptySet()).blockingGet() }.isFailure)

        standIn.signIn(graph, "79990001211")
        // After sign-in the join returns a SubscribedState with one attempt and the game and info
        // tab labels.
        val joined = join("r1", LoyaltyType.ROULETTE, emptySet()).blockingGet() as SubscribedState
        assertEquals(listOf<Any>(1, "Игра", "Об акции"), listOf(joined.game.currentAttempts, joined.gameTabLabel, joined.infoTabLabel))
        // The joined state replaces the unsubscribed one in the cache under the same id.
        assertSame(joined, repository.rouletteMemorySource.processor.value!!["r1"])
        assertEquals("Рулетка призов", (SurveyMapper().toDetails(joined) as Subscribed).title)
    }

    @Test
    fun aSpinSpendsAnAttemptOnAWheelPrizeAndReloadsTheGame() {
        val graph = (RuntimeEnvironment.getApplication() as App).mainComponent.component() as MainComponentImpl
        val repository = graph.rouletteRepositoryProvider.get()
        standIn.signIn(graph, "79990001212")
        // Joins first, so the spin below has an attempt to spend.
        RouletteSubscriber(graph.loyaltyApiProvider.get(), repository)("r1", LoyaltyType.ROULETTE, emptySet()).blockingGet()
        // The game's spin: the server's answer, then the details reloaded and kept (RouletteFlowMapper 1).
        val spin = {
            repository.gamificationNetworkSource.gamificationApi.getRoulette("r1")
                .flatMap { @Suppress("UNCHECKED_CAST") (RouletteFlowMapper(repository, "r1", 1).apply(it) as Single<RouletteSpinResult>) }
        }

        val result = spin().blockingGet()
        // The cached details read after the spin are the reloaded ones.
        val details = repository.rouletteMemorySource.processor.value!!["r1"] as SubscribedState
        // single fails unless exactly one wheel prize has the spin's prize id, and that prize's
        // header equals the spin's prize name.
        assertEquals(result.prizeName, details.info.prizes.prizes.single { it.id == result.prizeId }.header)
        // One attempt minus one spin leaves 0, and both the cached game and the spin result are in
        // NOTRY.
        assertEquals(listOf<Any>(0, RouletteGameState.NOTRY, RouletteGameState.NOTRY),
            listOf(details.game.currentAttempts, details.game.gameState, result.gameState))
        // With no attempts left a second spin must fail.
        assertTrue(runCatching { spin().blockingGet() }.isFailure)
    }
}
