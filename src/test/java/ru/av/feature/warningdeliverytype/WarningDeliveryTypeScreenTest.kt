package ru.av.feature.warningdeliverytype

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.catalog.navigation.CategoryScreen
import app.category.CategoryScreenArguments
import app.delivery.method.DeliveryMethod
import app.delivery3.SelectedDeliveryMethodState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.feature.deliverytypes.screens.deliverytypeshost.view.DeliveryTypesHostFragment
import ru.av.feature.deliverytypes.screens.deliverytypestabs.view.DeliveryTypesTabsFragment
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.feature.warningdeliverytype.screens.splash.view.WarningDeliveryTypeFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.all
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.idleUntil
import ru.av.vkusomania.openScreen

/** The delivery type warning: an alcohol category opened with no delivery type chosen shows it; each choice opens the delivery types on its way. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class WarningDeliveryTypeScreenTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    /**
     * `singleOrNull` gives null when no warning fragment is added, and also when more than one is.
     */
    private fun RootActivity.warning() = supportFragmentManager.all().filterIsInstance<WarningDeliveryTypeFragment>().singleOrNull { it.isAdded }

    /** The delivery types' way, as their tabs show it, once the host has opened. */
    private fun RootActivity.deliveryMethod() = supportFragmentManager.all().filterIsInstance<DeliveryTypesHostFragment>().singleOrNull()
        ?.childFragmentManager?.fragments?.filterIsInstance<DeliveryTypesTabsFragment>()?.singleOrNull()
        ?.let { (it.stateProvider.lifecycle.value as? SelectedDeliveryMethodState)?.selectedDeliveryMethod }

    /**
     * Waits up to 500 idle rounds for the warning's view, so callers can call `requireView` on it
     * at once.
     */
    private fun openWarning(): RootActivity {
        val activity = openScreen(CategoryScreen(CategoryScreenArguments("catalog/wine")))
        idleUntil(500) { activity.warning()?.view != null }
        return activity
    }

    @Test
    fun anAlcoholCategoryWithNoDeliveryTypeWarnsAndTheDeliveryButtonOpensTheDeliveryTypes() {
        val activity = openWarning()
        val warning = activity.warning()!!.requireView()
        // The title, the action text and the image are the alcohol variant's.
        assertEquals(activity.getString(R.string.warning_delivery_type_alcohol_title), warning.findViewById<TextView>(R.id.titleTextView)!!.text.toString())
        assertEquals(activity.getString(R.string.warning_delivery_type_alcohol_delivery_button), warning.findViewById<TextView>(R.id.actionButton)!!.text.toString())
        assertEquals(View.VISIBLE, warning.findViewById<View>(R.id.warningImageView)!!.visibility)

        warning.findViewById<View>(R.id.deliveryBtn)!!.performClick()
        // Waits both for a way to be reported and for the warning to be gone, so the asserts below
        // read a settled state.
        idleUntil(500) { activity.deliveryMethod() != null && activity.warning() == null }
        assertEquals(DeliveryMethod.DELIVERY, activity.deliveryMethod())
        assertEquals(null, activity.warning())
    }

    @Test
    fun theAroundButtonOpensThePickupAndACategoryWithoutAlcoholWarnsNot() {
        val activity = openWarning()
        activity.warning()!!.requireView().findViewById<View>(R.id.aroundBtn)!!.performClick()
        // Only the reported way is waited for here; the warning's removal isn't checked.
        idleUntil(500) { activity.deliveryMethod() != null }
        assertEquals(DeliveryMethod.PICKUP, activity.deliveryMethod())

        // A second category, opened through `openScreen` with its own activity; only that activity
        // is searched below.
        val dairy = openScreen(CategoryScreen(CategoryScreenArguments("catalog/dairy")))
        // The category fragment is found by its class's simple name.
        idleUntil(500) { dairy.supportFragmentManager.all().any { it.javaClass.simpleName == "CategoryFragment" && it.view != null } }
        // Extra idle rounds let a warning appear, if one would, before its absence is asserted.
        idleMain(60)
        assertTrue(dairy.warning() == null)
    }
}
