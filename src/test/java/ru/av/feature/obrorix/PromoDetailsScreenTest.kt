package ru.av.feature.obrorix

import androidx.core.view.isVisible
import app.model2.Promo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import promo.details.screen.ObroRixScreen
import ru.av.feature.obrorix.screens.details.view.ObroRixFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.openScreen

/** The promo details opened by their key: a promo the server does not know shows the error stub, whose retry loads it once it is there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PromoDetailsScreenTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun anUnknownPromoShowsTheErrorStubWhoseRetryLoadsIt() {
        val activity = openScreen(ObroRixScreen(Promo("o9", true)))
        idleMain()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as ObroRixFragment
        with(fragment.binding) {
            assertTrue(obroRixBraveLinView.isVisible)
            assertFalse(obroRixRecyclerViewPromoContent.isVisible || obroRixProgressBar.isVisible)

            val details = standIn.server.state.area("loyalty").getAsJsonObject("details")
            details.add("o9", details.getAsJsonObject("o1").deepCopy().apply { addProperty("id", "o9") })
            obroRixBraveLinView.binding.buttonAction.performClick()
            idleMain()

            assertFalse(obroRixBraveLinView.isVisible)
            assertTrue(obroRixRecyclerViewPromoContent.isVisible)
            assertTrue(fragment.adapter.itemCount > 0)
        }
    }
}
