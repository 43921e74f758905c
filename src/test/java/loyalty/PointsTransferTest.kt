/*
 * Drives the cards screen in Robolectric against StandInServer to move bonuses from the signed-in
 * client to a contact's phone. client seeds an account and returns the server's live profile JSON.
 * transfer opens the screen, taps the transfer row, picks a phone through the Contacts provider
 * and sends an amount. codeStep then waits for the code sheet and reads the code from the server's
 * SMS box. The code-entry tests call client, transfer and codeStep in that order, type a code, and
 * compare balances read from the same JSON objects the server changes.
 */
package loyalty

import ru.av.vkusomania.waitRounds
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import additionaloptions.MultiTypeAdapter
import analytics.AnalyticsManager
import app.bonuses.BonusesTransferToClient
import app.model2.CardsFragmentArguments
import app.model2.CardsFragmentRoot
import com.google.gson.JsonObject
import loyalty.screens.factories.CardsScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.feature.entercode.screens.entercode.view.EnterCodeFragment
import ru.av.feature.loyalty.screens.userpointstransfer.view.UserPointsTransferFragment
import ru.av.vkusomania.App
import ru.av.feature.loyalty.screens.cards.view.CardsFragment
import api.ProfileApi
import app.profile.QuestionType
import profile.ProfileAnswerNetworkData
import profileusecases.StoredProfileRepository
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.all
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.idleUntil
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.signIn
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog
import ru.av.widgets.inputview.InputView
import ru.av.widgets.pinview.PinCodeInputView
import server.AuthEndpoints

/** The bonus transfer to a contact's phone, opened from the shop card's settings on the cards screen and confirmed with an SMS code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PointsTransferTest {
    /**
     * The server is a class rule, started once for all the tests here, so each test seeds its own
     * phone numbers and accounts never overlap between tests.
     */
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()

        /** The number the phone book's one contact has. */
        var contactNumber = ""
    }

    @get:Rule
    val appReset = AppReset()

    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val graph get() = (RuntimeEnvironment.getApplication() as App).graph

    /** The phone book: one contact, whose number the picker hands back. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * Whatever the uri or projection, it answers one row holding only the NUMBER column with
         * contactNumber, which is what the picker's result resolves to.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)).apply { addRow(arrayOf(contactNumber)) }
        /**
         * The write and type operations do nothing: they return null or report zero rows changed.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /** Signs [phone] in with [bonuses] on its account and answers its profile. */
    private fun client(phone: String, bonuses: Int): JsonObject {
        // Each call signs the app in as this phone, so the client set up last is the one the app
        // acts for.
        standIn.signIn(graph, phone)
        graph.retrofitProvider.get().create(api.CardsApi::class.java).getCards(true).blockingGet()
        // This is the server's own state object, not a copy. Setting bonusAmount changes what the
        // server answers, and the returned object later shows the balances the transfer leaves.
        val profile = standIn.server.state.area("profile").getAsJsonObject("users").getAsJsonObject(phone)
        profile.getAsJsonObject("points").addProperty("bonusAmount", bonuses)
        return profile
    }

    /**
     * Reads points.bonusAmount afresh on each access, so a check made after the transfer sees the
     * server's new balance.
     */
    private val JsonObject.bonuses get() = getAsJsonObject("points").get("bonusAmount").asInt

    /**
     * Set by transfer and read by codeStep and the tests, so transfer must run before either.
     */
    private lateinit var activity: Activity

    /** Opens the cards screen, taps its bonus transfer row, picks the contact [number], enters [amount] and sends. */
    private fun transfer(number: String, amount: Int): UserPointsTransferFragment {
        // Set before the provider is registered, because Contacts.query reads it on every query.
        contactNumber = number
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        // The opened activity is also kept in the field for codeStep.
        val activity = openScreen(CardsScreen(CardsFragmentArguments(CardsFragmentRoot.LOYALTY))).also { this.activity = it }
        idleMain()
        tapTransferRow(activity)
        val screen = activity.supportFragmentManager.all().filterIsInstance<UserPointsTransferFragment>().single()
        // The right-side icon of the phone input starts the contact picker.
        screen.requireView().findViewById<InputView>(R.id.inputViewPhone)!!.findViewById<View>(R.id.imageViewRightSide)!!.performClick()
        // Robolectric starts no other app, so the test takes the recorded intent, checks that it
        // is a pick, and answers it with a data uri as a picker would.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://com.android.contacts/data/1")))
        screen.requireView().findViewById<InputView>(R.id.inputViewAmount)!!.setText(amount.toString())
        // Lets the typed amount be handled before the send button is tapped.
        idleMain(5)
        screen.requireView().findViewById<View>(R.id.buttonTransfer)!!.performClick()
        idleMain()
        return screen
    }

    /** Taps the bonus transfer row of the cards screen's settings. */
    private fun tapTransferRow(activity: Activity) {
        // RecyclerView creates view holders only once it is laid out, so the list is measured and
        // laid out at a fixed size first. Without this, findViewHolderForAdapterPosition returns
        // null and the !! throws.
        val settings = activity.findViewById<RecyclerView>(R.id.cardsRecyclerViewContent)!!
        settings.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        settings.layout(0, 0, 1080, 4000)
        // The row is found by equality with the BonusesTransferToClient object in the adapter's
        // current list; a missing row gives -1 and no holder.
        val row = (settings.adapter as MultiTypeAdapter).currentList.indexOf(BonusesTransferToClient)
        settings.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        idleMain()
    }

    /** Waits for the code step that the transfer opened in its sheet, with the code sent to [phone] as the SMS brings it. */
    private fun codeStep(phone: String): Pair<PinCodeInputView, String> {
        val sheet = (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager
        // Yields the newest SMS only if it is a transfer code message, otherwise null, so any
        // other message sitting last in the box is never taken for the code.
        val sms = { AuthEndpoints.smsBox(standIn.server).lastOrNull()?.asJsonObject?.takeIf { it.get("message").asString.startsWith("Код для перевода") } }
        // Both the code fragment's view and the SMS must exist before the pin view and the code
        // are read.
        idleUntil(1500) { sheet.all().any { it is EnterCodeFragment && it.view != null } && sms() != null }
        val step = sheet.all().filterIsInstance<EnterCodeFragment>().single()
        // The code goes to the sender's phone, not the recipient's.
        assertEquals(phone, sms()!!.get("phone").asString)
        // The code is the first run of four digits in the message text.
        return step.requireView().findViewById<PinCodeInputView>(R.id.pinInputView)!! to Regex("(\\d{4})").find(sms()!!.get("message").asString)!!.value
    }

    @Test
    fun bonusesGoToAPickedContactsPhoneOnceTheSmsCodeIsEnteredAndTheSheetCloses() {
        // The recipient is set up first, so the sender, signed in last, is the app's user.
        val recipient = client("79990270501", 50)
        val sender = client("79990270502", 900)
        // Only requests logged after this point are checked below, which leaves out the requests
        // of both sign-ins.
        val sent = standIn.server.log.size
        // The contact's number is in local form, with a leading 8 and punctuation, yet the
        // transfer must reach 79990270501.
        transfer("8 (999) 027-05-01", 300)
        val (pin, code) = codeStep("79990270502")
        assertTrue(pin.isShown)
        // The tap checks the phone; the code step asks the server once for the transfer's code.
        assertEquals(listOf("POST /profile/cards/transfer/check/phone", "POST /profile/cards/transfer/bonus"),
            standIn.server.log.drop(sent).filter { it.startsWith("POST /profile/cards/transfer") })
        // Exactly one code SMS reached the sender, so the code step did not ask for a code twice.
        assertEquals(1, AuthEndpoints.smsBox(standIn.server).count { it.asJsonObject.get("phone").asString == "79990270502" && it.asJsonObject.get("message").asString.startsWith("Код для перевода") })
        // Neither balance has moved before the code is entered.
        assertEquals(900 to 50, sender.bonuses to recipient.bonuses)
        (pin.getEditTextView() as EditText).setText(code)
        // True while either the transfer screen or its code step is still in the fragment tree.
        val sheetOpen = { (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.all().any { it is EnterCodeFragment || it is UserPointsTransferFragment } }
        // Entering the right code completes the transfer and closes the sheet.
        idleUntil(1500) { !sheetOpen() }
        // The sender's 900 minus 300 leaves 600, and the recipient's 50 plus 300 gives 350.
        assertEquals(600 to 350, sender.bonuses to recipient.bonuses)
        assertFalse(sheetOpen())
        // The points the loyalty tab shows are what the transfer left.
        val shown = { graph.userProfileRepositoryProvider.get().memorySource.userPointsProcessor.value?.bonusBalance }
        // The in-memory balance may update after the sheet has closed, so the test waits for it
        // rather than reading it at once.
        idleUntil(500) { shown() == 600 }
        assertEquals(600, shown())
    }

    /** A family's member whose main card is the family's gives from the family's points, which the server answers for him. */
    @Test
    fun aMemberOnTheFamilyCardGivesFromTheFamilysPoints() {
        val recipient = client("79990270507", 50)
        val owner = client("79990270508", 900)
        // Adds a family to the server's family area, with 79990270508 as its owner and 79990270509
        // as a confirmed member.
        standIn.server.state.area("family").add("families", com.google.gson.JsonParser.parseString("{\"79990270508\":{\"79990270509\":\"CONFIRMED\"}}"))
        // The member's main card is set to the owner's family card number, so the transfer draws
        // on the family's points.
        val member = client("79990270509", 0).apply { addProperty("mainCard", server.FamilyEndpoints.familyCardNumberOf("79990270508")) }
        transfer("8 (999) 027-05-07", 300)
        // The code still goes to the member, who is the signed-in sender.
        val (pin, code) = codeStep("79990270509")
        (pin.getEditTextView() as EditText).setText(code)
        ru.av.vkusomania.waitFor { recipient.bonuses == 350 }
        // The owner's 900 drops by 300 to 600, the member's 0 stays, and the recipient's 50
        // becomes 350.
        assertEquals(listOf(600, 0, 350), listOf(owner.bonuses, member.bonuses, recipient.bonuses))
    }

    @Test
    fun aWrongSmsCodeShowsTheServersReasonAndNothingMoves() {
        val recipient = client("79990270503", 50)
        val sender = client("79990270504", 900)
        transfer("8 (999) 027-05-03", 300)
        val (pin, code) = codeStep("79990270504")
        (pin.getEditTextView() as EditText).setText(if (code == "0000") "1111" else "0000")
        // The pin view shows the server's message as its error.
        idleUntil(1500) { pin.error?.toString() == "Неверный код" }
        assertEquals("Неверный код", pin.error.toString())
        // Neither balance moved after the wrong code.
        assertEquals(900 to 50, sender.bonuses to recipient.bonuses)
        // The code step stays open, so another code can be typed.
        assertTrue(pin.isShown)
    }

    @Test
    fun aPhoneOfNoClientIsRefusedWithTheServersReasonAndNothingMoves() {
        // Error reports go to AppMetrica, which its placeholder key leaves unactivated here, so its reportError throws.
        AnalyticsManager.errorListeners.clear()
        // Only the sender is seeded; the contact's number belongs to no client.
        val sender = client("79990008822", 200)
        val screen = transfer("8 (999) 000-88-29", 100)
        var message: MessageFragment? = null
        // Polls for the refusal. Each round idles the main looper, looks for the MessageFragment
        // sheet on the transfer screen and the content fragment inside it, and stops once that
        // content has a view; the sleep lets background work run between rounds.
        for (i in waitRounds()) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            val sheet = screen.childFragmentManager.findFragmentByTag("MessageFragment") as BaseBottomSheetDialog?
            message = sheet?.childFragmentManager?.findFragmentById(R.id.bottomSheetContent) as MessageFragment?
            if (message?.view != null) break
            Thread.sleep(50)
        }
        // The sheet's description carries the server's reason for the unknown phone.
        assertEquals("Клиент с этим номером не найден", message!!.requireView().findViewById<TextView>(R.id.textDescription)!!.text.toString())
        // The sender's 200 points stay.
        assertEquals(200, sender.bonuses)
    }

    /** A profile without a name and birth date holds the transfer back with the alert that asks to fill it; once the questionnaire's answers are sent, the row opens the transfer. */
    @Test
    fun theTransferWaitsForTheProfileQuestionnaire() {
        // The client gets points but no questionnaire answers.
        client("79990270506", 500)
        val profileApi = graph.retrofitProvider.get().create(ProfileApi::class.java)
        // Built over the app's own profile storage, so a profile loaded here is the one the cards
        // screen sees.
        val profiles = StoredProfileRepository(profileApi, graph.profileRepositoryProvider.get().profileStorage)
        // Puts the profile, still without a name or birth date, into storage before the row is
        // tapped.
        profiles.getProfile().blockingGet()
        val activity = openScreen(CardsScreen(CardsFragmentArguments(CardsFragmentRoot.LOYALTY)))
        idleMain()
        tapTransferRow(activity)
        val cards = activity.supportFragmentManager.fragments.filterIsInstance<CardsFragment>().single()
        // The alert is a MessageFragment sheet in the cards fragment's child fragment manager,
        // with its content under bottomSheetContent.
        val sheet = cards.childFragmentManager.findFragmentByTag("MessageFragment") as BaseBottomSheetDialog
        val message = sheet.childFragmentManager.findFragmentById(R.id.bottomSheetContent) as MessageFragment
        assertEquals(activity.getString(R.string.bonuses_transfer_profile_filling_error),
            message.requireView().findViewById<TextView>(R.id.textDescription)!!.text.toString())
        // The alert takes the transfer's place: no transfer screen was opened.
        assertTrue(activity.supportFragmentManager.all().none { it is UserPointsTransferFragment })
        // Posts a first name and a birth date to the server as questionnaire answers.
        profileApi.postChatAnswers(listOf(ProfileAnswerNetworkData(1, QuestionType.FIRST_NAME, "Анна"),
            ProfileAnswerNetworkData(3, QuestionType.DATE_OF_BIRTH, "1990-05-01"))).blockingAwait()
        // Reloads the profile, so the storage holds the answered fields before the second tap.
        profiles.getProfile().blockingGet()
        tapTransferRow(activity)
        // This time the same row opens the transfer screen.
        assertTrue(activity.supportFragmentManager.all().any { it is UserPointsTransferFragment })
    }
}
