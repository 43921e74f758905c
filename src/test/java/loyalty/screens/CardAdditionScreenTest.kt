/*
 * Checks the partner card form end to end against the StandInServer rule: it signs a phone in,
 * opens the form through openScreen, reads the rows and the main button, types a number into the
 * pin input and then reads the server's profile state to see whether the card was stored. The
 * server rule is a class rule, so every test in the class shares it, and each test uses its own
 * phone so that one test's cards never show up in another's. The AppReset rule runs around each
 * test. The helpers must be called in this order: openAeroflotForm, then form or enterNumber, then
 * cardsOf.
 */
package loyalty.screens

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.benefits.model.BenefitsHeader
import app.benefits.model.BenefitsPrivilege
import app.benefits.model.EmptyState
import app.benefits.model.TemporarilyDeducedMile
import app.model2.AeroflotCardArguments
import additionaloptions.MultiTypeAdapter
import loyalty.card.CardType
import loyalty.screens.factories.FenvaTixScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.av.feature.loyalty.screens.addition.view.CardAdditionFragment
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.all
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.idleUntil
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.signIn
import ru.av.vkusomania.texts
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.pinview.PinCodeInputView

/** The partner card form, opened by its key: the program's rows from the stand-in server, and adding the card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CardAdditionScreenTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    /**
     * Returns null both when no form is attached and when more than one is, so the last assertion
     * of the first test passes only once the form is gone from every fragment manager reached by
     * all().
     */
    private fun RootActivity.form() = supportFragmentManager.all().filterIsInstance<CardAdditionFragment>().singleOrNull()

    /**
     * Signs in before the screen opens, so the form loads its rows for that account. The arguments
     * ask for the partner card type with the flag off.
     */
    private fun openAeroflotForm(phone: String): RootActivity {
        standIn.signIn((RuntimeEnvironment.getApplication() as App).graph, phone)
        return openScreen(FenvaTixScreen(AeroflotCardArguments(CardType.AEROFLOT, false))).also { idleMain() }
    }

    /**
     * Sets the text on the edit view inside the pin input rather than on the input itself, so the
     * form's own text handling runs. The idle after it lets the form react before the caller reads
     * the button.
     */
    private fun RootActivity.enterNumber(number: String) {
        val input = form()!!.requireView().findViewById<PinCodeInputView>(R.id.pinCode)!!
        (input.getEditTextView() as EditText).setText(number)
        idleMain(5)
    }

    /**
     * Flattens the phone's cards in the server state into "number:subtype" strings; for example,
     * the first test's card becomes "1234567890:AEROFLOT". A user with no cards array gives an
     * empty list, but the user object itself must already exist.
     */
    private fun cardsOf(phone: String) = standIn.server.state.area("profile").getAsJsonObject("users").getAsJsonObject(phone)
        .getAsJsonArray("cards")?.map { it.asJsonObject.get("cardNumber").asString + ":" + it.asJsonObject.get("cardSubtype").asString }.orEmpty()

    @Test
    fun anAeroflotCardEnteredIsAddedAndTheFormCloses() {
        val activity = openAeroflotForm("79990005501")
        val form = activity.form()!!.requireView()
        // currentList is the list the adapter last received, so it can be read without laying the
        // RecyclerView out.
        val rows = (form.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter as MultiTypeAdapter).currentList
        // Compares by identity for the last row because the test treats it as a single object, not
        // as a class with instances.
        assertTrue(rows[0] is BenefitsHeader && rows[1] is TemporarilyDeducedMile && rows[2] === EmptyState)
        assertEquals(listOf("1 миля за каждые 60 ₽ в покупках", "Обмен бонусов на мили"), rows.filterIsInstance<BenefitsPrivilege>().map { it.bonusMessage })
        val button = form.findViewById<TextView>(R.id.buttonMainAction)!!
        // With no number typed yet, the button starts disabled.
        assertFalse(button.isEnabled)

        // A number of the card's length turns the button on; a tap adds the card to the account and says so.
        activity.enterNumber("1234567890")
        assertTrue(button.isEnabled)
        button.performClick()
        // Looks the snackbar text up again on each call, because it exists only while the notice
        // is shown.
        fun notice() = form.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        // Waits on the notice rather than a fixed idle, because the add request has to come back
        // before the notice appears.
        idleUntil { notice() != null }
        assertTrue("1234567890:AEROFLOT" in cardsOf("79990005501"))
        assertEquals(activity.getString(R.string.adding_card_successful_snackbar_text), notice()!!.text.toString())
        // Once the notice is gone, the form closes.
        idleMain(80)
        assertEquals(null, activity.form())
    }

    @Test
    fun aNumberTheServerRefusesShowsItsErrorAndTheRetrySendsItAgain() {
        val activity = openAeroflotForm("79990005502")
        // Seven digits first, then three, so the check below shows the button turning off again
        // after it was on.
        activity.enterNumber("1234567")
        // A number shorter than four digits turns the button off again.
        activity.enterNumber("123")
        val button = activity.form()!!.requireView().findViewById<TextView>(R.id.buttonMainAction)!!
        assertFalse(button.isEnabled)

        activity.enterNumber("1234567")
        button.performClick()
        idleMain()
        // single fails if no alert or several alerts are attached, so it also checks that the
        // refusal opened exactly one.
        fun alert() = activity.supportFragmentManager.all().single { it is MessageFragment }.requireView()
        assertTrue(alert().texts().contains("Неверный номер карты"))
        // The refused number must not be stored under any subtype, hence the check on the
        // "1234567:" prefix.
        assertTrue(cardsOf("79990005502").none { it.startsWith("1234567:") })
        assertTrue(button.isEnabled)

        // The retry sends the same number again, which the server refuses again.
        val sent = standIn.server.log.count { it == "POST /profile/cards" }
        alert().findViewById<View>(R.id.buttonPositive)!!.performClick()
        idleMain()
        // Exactly one more POST shows that the positive button resends the request once instead of
        // only closing the alert.
        assertEquals(sent + 1, standIn.server.log.count { it == "POST /profile/cards" })
        assertTrue(cardsOf("79990005502").none { it.startsWith("1234567:") })
    }
}
