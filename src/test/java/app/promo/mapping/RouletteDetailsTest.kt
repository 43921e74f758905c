package app.promo.mapping

import android.graphics.Color
import app.di.MainComponentImpl
import app.game.UnsubscribedState
import app.subscription.presentation.Unsubscribed
import app.unsubscribed.footer.ButtonIntent
import mappers.SurveyMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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

        val details = repository.loadRoulette("r1").blockingFirst() as UnsubscribedState
        assertEquals(listOf("Рулетка призов", "#E3F2FD", "#0D47A1"), listOf(details.title, details.backgroundColor, details.textColor))
        assertEquals(listOf("100 баллов"), details.info.prizes.prizes.map { it.header })
        assertEquals("Участвовать" to "Кофейня у дома", details.info.footer?.button?.text to details.info.partners.single().header)
        assertSame(details, repository.rouletteMemorySource.processor.value!!["r1"])

        // The host screen of a roulette not yet joined: its text colour and the footer's join button.
        val screen = SurveyMapper().toDetails(details) as Unsubscribed
        assertEquals(ButtonIntent.SUBSCRIBE to "Участвовать", screen.footerUiModel?.buttonIntent to screen.footerUiModel?.button?.text)
        assertEquals(Color.parseColor("#0D47A1"), screen.textColor)

        val error = runCatching { repository.loadObroRix("o1").blockingGet() }.exceptionOrNull()
        assertEquals(AvMappingException::class.java, error?.javaClass)
    }
}
