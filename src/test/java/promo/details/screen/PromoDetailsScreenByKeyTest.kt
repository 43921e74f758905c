/*
 * Opens PromoDetailsScreen for promo o1 in the full App against the class-wide StandInServer.
 * Instead of searching views, it reads the rows from PromoDetailsFragment's adapter list. waitFor
 * holds until that list is filled. Then exactly one header row and one description row must carry
 * the server's texts.
 */
package promo.details.screen

import app.model2.Promo
import app.promo.details.PromoDetailsDescriptionUiModel
import app.promo.details.PromoDetailsHeaderUiModel
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.feature.obrorix.screens.details.view.PromoDetailsFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.waitFor
import ru.av.vkusomania.openScreen

/** A promo opened by its key shows its details from the stand-in server as the screen's rows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PromoDetailsScreenByKeyTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun theOfferOpensWithItsRows() {
        val activity = openScreen(PromoDetailsScreen(Promo("o1", true)))
        idleMain(5)
        // The fragment is taken from the root container; the cast fails the test if another
        // fragment is there.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as PromoDetailsFragment
        waitFor { fragment.adapter.currentList.isNotEmpty() }

        val rows = fragment.adapter.currentList
        // single() also requires that exactly one header row is present.
        assertEquals("Скидка 20% на кофе", rows.filterIsInstance<PromoDetailsHeaderUiModel>().single().header)
        // The description is converted with toString before it is compared to a plain string.
        assertEquals("Скидка действует до конца недели", rows.filterIsInstance<PromoDetailsDescriptionUiModel>().single().descriptionText.toString())
    }
}
