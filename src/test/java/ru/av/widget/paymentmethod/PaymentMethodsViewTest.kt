/*
 * Drives the order's payment list under Robolectric. A PaymentInfoMapper builds the UI model from
 * two methods and one saved token. The view is then given an EventHandler that collects actions,
 * and afterwards the model. Clicks on its radio buttons are checked against both the checked state
 * and the actions received. A second test covers NestedRadioGroup on its own, with buttons that
 * were never given ids.
 */
package ru.av.widget.paymentmethod

import android.app.Application
import android.view.View
import android.widget.RadioButton
import app.cartpayment.mapper.PaymentInfoMapper
import app.events2.Action2
import app.events2.EventHandler
import app.payment2.PaymentMethodChange
import app.payment5.CardType
import app.payment5.PaymentMethod
import app.payment5.PaymentToken
import app.payment5.PaymentType
import app.payment5.PaymentTypeId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.vkusomania.R
import ru.av.widgets.themedActivity

/** The order's payment list: a row per offered method, the first checked; checking another hands its change on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentMethodsViewTest {

    @Test
    fun checkingAnotherMethodHandsItsChangeOn() {
        val card = PaymentMethod(PaymentType.CARD, "card", null, "Card online", PaymentTypeId.CARD)
        val saved = PaymentMethod(PaymentType.SAVED_METHOD, "saved", null, "Saved card", PaymentTypeId.CARD)
        val token = PaymentToken("t1", "Bank", "My card", saved, CardType.VISA, null, "1234")
        val info = PaymentInfoMapper().map(listOf(card, saved), listOf(token), false)
        // The token names the saved method as its own, so the mapper is expected to attach it to
        // the second model, index 1, which follows the order of the methods list.
        assertEquals(listOf("t1"), info.paymentMethodUiModel[1].savedTokens?.map { it.tokenId })

        val view = PaymentMethodsView(themedActivity())
        val actions = mutableListOf<Action2>()
        // The handler is set before the data, so the list at the end holds what the view sent once
        // it was filled; the last check expects one entry only, from the click.
        view.actionProcessor = EventHandler { actions.add(it) }
        view.paymentMethods = info

        // Each row's RadioButton carries the id of its UI model, which is how the rows are found
        // here.
        val first = view.requireViewById<RadioButton>(info.paymentMethodUiModel[0].id)
        val second = view.requireViewById<RadioButton>(info.paymentMethodUiModel[1].id)
        assertEquals("Card online", first.text.toString())
        assertTrue(first.isChecked)
        // Not a reserved order: the plain title shows, the reserved-order rules do not.
        assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.textViewRadioGroupTitle).visibility)
        assertEquals(View.GONE, view.requireViewById<View>(R.id.reservedRulesTitle).visibility)

        // The click goes through the group's checking, so the first button has to lose its check,
        // and a PaymentMethodChange wrapping the second model has to be the only action.
        second.performClick()
        assertTrue(second.isChecked)
        assertFalse(first.isChecked)
        assertEquals(listOf(PaymentMethodChange(info.paymentMethodUiModel[1])), actions)
    }

    @Test
    fun checkingAButtonUnchecksOneWithoutAnIdInTheGroup() {
        val activity = themedActivity()
        // This constructor takes an attribute set, so an empty one from Robolectric is given; the
        // buttons added next keep View.NO_ID.
        val group = NestedRadioGroup(activity, Robolectric.buildAttributeSet().build())
        val first = RadioButton(activity)
        val second = RadioButton(activity)
        group.addView(first)
        group.addView(second)

        // Neither button has an id, yet the group is expected to uncheck the first when the second
        // is clicked.
        first.performClick()
        second.performClick()
        assertTrue(second.isChecked)
        assertFalse(first.isChecked)
    }
}
