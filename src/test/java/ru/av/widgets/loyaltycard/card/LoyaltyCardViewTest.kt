/*
 * Sets a VkusomaniaCard model on the loyalty card view and checks the bound views: the card number
 * in groups of four, the level tag, the hidden authorization block and the bonus balance. Taps on
 * the barcode card and on the bonus value reach the action processor in order. Switching the model
 * to GuestCard makes a barcode tap produce NoAction and shows the authorization block.
 */
package ru.av.widgets.loyaltycard.card

import android.app.Application
import android.view.ViewGroup
import android.widget.TextView
import app.events2.Action2
import app.events2.EventHandler
import app.loyalty.model.BonusesItemUiModel
import app.loyalty.model.LoyaltyStatusViewUiModel
import app.loyaltycard.CardSize
import app.loyaltycard.GuestCard
import app.loyaltycard.VkusomaniaCard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.vkusomania.R
import ru.av.widgets.themedActivity
import ui.item.ItemClicked

/** The loyalty card shows its model by its size; a tap on the barcode or on a status value goes on as the card's actions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoyaltyCardViewTest {

    @Test
    fun showsTheCardAndHandsItsTapsOn() {
        val view = LoyaltyCardView(themedActivity())
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val actions = mutableListOf<Action2>()
        view.actionProcessor = EventHandler { actions += it }
        val bonuses = BonusesItemUiModel(true, 1500)
        view.uiModel = VkusomaniaCard(
            "2775123412341234", "2775123412341234", LoyaltyStatusViewUiModel(bonuses = bonuses), CardSize.NORMAL,
            levelLabel = "Gold", levelColorRes = R.color.black_100, familyMembersCount = 0,
        )
        with(view.binding) {
            // The 16-digit number is shown in four groups of four: 2775123412341234 becomes 2775
            // 1234 1234 1234.
            assertEquals("2775 1234 1234 1234", barcodeView.getCardNumber())
            assertEquals("Gold", textViewLoyaltyLevelTag.text.toString())
            assertEquals(false, authorizationViewHomeFeed.isShown)
            val bonusesView = loyaltyStatusView.findViewById<TextView>(R.id.lsTextViewBonuses)!!
            // A balance of 1500 is shown with a space between the thousands: 1 500.
            assertEquals("1 500", bonusesView.text.toString())
            cardViewBarcode.performClick()
            bonusesView.performClick()
        }
        // The barcode tap navigates to the QR loyalty screen, and the bonus tap wraps the bonuses
        // model in ItemClicked.
        assertEquals(listOf(NavigateInTab(MainNavigation.QR_LOYALTY_SCREEN), ItemClicked(bonuses)), actions)

        view.uiModel = GuestCard()
        view.binding.cardViewBarcode.performClick()
        assertEquals(NoAction, actions.last())
        assertTrue(view.binding.authorizationViewHomeFeed.visibility == android.view.View.VISIBLE)
    }
}
