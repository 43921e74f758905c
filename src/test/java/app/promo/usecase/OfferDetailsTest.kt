package app.promo.usecase

import androidx.test.core.app.ApplicationProvider
import app.di.MainComponentImpl
import app.loyalty3.OfferDetails
import data.loyalty.LoyaltyRepository
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.StandInServer

/** An offer's details from the stand-in server, as the promo details screen loads them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class OfferDetailsTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun anOfferReadsItsHeaderDescriptionAndButton() {
        val graph = ApplicationProvider.getApplicationContext<App>().mainComponent.component() as MainComponentImpl
        val repository = LoyaltyRepository(graph.loyaltyApiProvider.get(), graph.adultSettingsRepositoryProvider.get())
        val details = GetObroRixUseCase(repository).getObroRix("o1").blockingFirst() as OfferDetails
        assertEquals("Скидка 20% на кофе", details.header)
        assertEquals("Скидка действует до конца недели", details.description)
        assertEquals("Участвовать" to false, details.button?.text to details.subscribed)
    }
}
