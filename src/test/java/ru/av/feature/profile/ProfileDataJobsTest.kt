/*
 * Edits rows of the profile data screen under Robolectric, then checks the results in the server's
 * JSON or in the dialogs and intents the screen raises. The open helper starts RootActivity, signs
 * a phone in and navigates to the screen. It waits until the list holds seven items with the last
 * one bound, then returns the activity and a lambda that finds the list again and lays it out
 * anew. Rows are addressed by adapter position: 1 birth date, 2 gender, 3 the 18+ answer, 4 email,
 * 6 remove account. Each test uses its own phone, so records written in one test do not meet
 * another.
 */
package ru.av.feature.profile

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.profile.adapter.AdultRadioGroupViewHolder
import app.profile.adapter.GenderViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import profile.navigation.ProfileDataScreen
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.feature.profile.screens.profile.view.ProfileDataFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.all
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.open
import ru.av.vkusomania.signIn
import ru.av.vkusomania.startRoot
import ru.av.vkusomania.waitFor
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog

/** The profile data screen's rows as the user edits them: gender and the 18+ answer, a new email and its resent letter, the birth date, the remove-account letter. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ProfileDataJobsTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    /** The profile data screen of [phone], signed in, once its rows show. */
    private fun open(phone: String): Pair<RootActivity, () -> RecyclerView> {
        val activity = startRoot()
        // The sign-in uses the graph of the activity's own application, after the activity has
        // started.
        standIn.signIn((activity.application as App).graph, phone)
        activity.open(ProfileDataScreen())
        // A lambda, so that each call finds the current fragment's list and lays it out again
        // before view holders are read.
        val list = {
            activity.supportFragmentManager.all().filterIsInstance<ProfileDataFragment>().singleOrNull()?.view
                ?.findViewById<RecyclerView>(R.id.recyclerViewProfileData)?.apply {
                    // Exact 1080 by 4000 specs give all seven rows room to be laid out and bound.
                    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
                    layout(0, 0, 1080, 4000)
                }
        }
        // Ready means seven items and a bound holder at position 6; the assertion fails here if
        // that never happens.
        assertTrue(waitFor { list()?.let { it.adapter?.itemCount == 7 && it.findViewHolderForAdapterPosition(6) != null } == true })
        return activity to { list()!! }
    }

    private fun user(phone: String) = standIn.server.state.area("profile").getAsJsonObject("users").getAsJsonObject(phone)

    @Test
    fun theGenderAndThe18PlusAnswerPickedAreSaved() {
        val phone = "79990002831"
        val (_, list) = open(phone)
        (list().findViewHolderForAdapterPosition(2) as GenderViewHolder).binding.secondButton.performClick()
        // The second gender button must save FEMALE; a JSON null gender is treated like a missing
        // one and keeps the wait going.
        assertTrue(waitFor { user(phone).get("gender")?.takeIf { !it.isJsonNull }?.asString == "FEMALE" })
        (list().findViewHolderForAdapterPosition(3) as AdultRadioGroupViewHolder).binding.radioGroup.check(R.id.firstButton)
        // The 18+ answer is stored in the catalog area, keyed by phone, not in the profile record.
        val adult = { standIn.server.state.area("catalog").getAsJsonObject("adult")?.get(phone)?.asBoolean }
        assertTrue(waitFor { adult() == true })
        // The first button must still be checked after the list rebinds with the saved answer.
        assertTrue(waitFor { (list().findViewHolderForAdapterPosition(3) as AdultRadioGroupViewHolder).binding.firstButton.isChecked })
    }

    @Test
    fun aNewEmailIsSentAndWaitsForConfirmation() {
        val phone = "79990002832"
        val (_, list) = open(phone)
        // Typed and left, the new email is sent; the server waits for its confirmation.
        val input = list().findViewHolderForAdapterPosition(4)!!.itemView.findViewById<EditText>(R.id.maskedEditTextInput)!!
        input.requestFocus()
        input.setText("anna@example.org")
        input.clearFocus()
        // The email turns into an object with a status once it is sent; until then the check finds
        // no object and keeps waiting.
        assertTrue(waitFor { user(phone).get("email")?.takeIf { it.isJsonObject }?.asJsonObject?.get("status")?.asString == "CONFIRMATION_SENT" })
        assertEquals("anna@example.org", user(phone).getAsJsonObject("email").get("email").asString)
    }

    @Test
    fun aChangedEmailShowsTheLetterSentNoticeWhichSendsItAgain() {
        val phone = "79990002834"
        val (_, list) = open(phone)
        val input = list().findViewHolderForAdapterPosition(4)!!.itemView.findViewById<EditText>(R.id.maskedEditTextInput)!!
        input.requestFocus()
        input.setText("olga@example.org")
        input.clearFocus()
        // The notice is looked up again on each call, because the email row may be rebound.
        val notice = { list().findViewHolderForAdapterPosition(4)?.itemView?.findViewById<View>(R.id.textViewEmailSent) }
        assertTrue(waitFor { notice()?.visibility == View.VISIBLE })
        // The server forgets the letter; a tap on the notice sends it again.
        user(phone).getAsJsonObject("email").addProperty("status", "NOT_CONFIRMED")
        notice()!!.performClick()
        // The tap must send the letter again, so the server's status returns to CONFIRMATION_SENT.
        assertTrue(waitFor { user(phone).getAsJsonObject("email").get("status").asString == "CONFIRMATION_SENT" })
    }

    @Test
    fun theBirthDateIsPickedAfterItsWarningAndSaved() {
        val phone = "79990002835"
        val (activity, list) = open(phone)
        // The click goes to the inner editTextInput of the birth date row, not to the row itself.
        list().findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.birthDateInput)!!
            .findViewById<View>(R.id.editTextInput)!!.performClick()
        // The warning that the date is set once comes first; its button opens the picker.
        val sheet = { activity.supportFragmentManager.all().filterIsInstance<BaseBottomSheetDialog>().lastOrNull() }
        // The warning's content is a fragment in the sheet's child manager; waiting for its view
        // means its binding can be used.
        assertTrue(waitFor { sheet()?.childFragmentManager?.findFragmentById(R.id.bottomSheetContent)?.view != null })
        (sheet()!!.childFragmentManager.findFragmentById(R.id.bottomSheetContent) as MessageFragment).binding.buttonPositive.performClick()
        // The picker is the latest dialog Robolectric recorded; as? gives null while that dialog
        // is not a DatePickerDialog.
        val picker = { ShadowDialog.getLatestDialog() as? DatePickerDialog }
        // The poll also calls list(), so the screen is laid out again while it waits.
        assertTrue(waitFor { list(); picker()?.isShowing == true })
        // DatePickerDialog months are zero-based, so 1990, 4, 1 sets 1 May 1990.
        picker()!!.updateDate(1990, 4, 1)
        picker()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Only the year is checked, by searching the stored value's JSON text for 1990.
        assertTrue(waitFor { user(phone).get("birthDate")?.takeIf { !it.isJsonNull }?.toString()?.contains("1990") == true })
    }

    @Test
    fun theRemoveAccountNoticeOpensALetterToSupportWithThePhone() {
        val phone = "79990002833"
        val (activity, list) = open(phone)
        list().findViewHolderForAdapterPosition(6)!!.itemView.findViewById<View>(R.id.button)!!.performClick()
        val screen = activity.supportFragmentManager.all().filterIsInstance<ProfileDataFragment>().single()
        // This sheet is found by tag in the screen's own child manager, unlike the birth date
        // warning, which is searched for among all fragments.
        val sheet = { screen.childFragmentManager.findFragmentByTag("MessageFragment") as BaseBottomSheetDialog? }
        assertTrue(waitFor { sheet()?.childFragmentManager?.findFragmentById(R.id.bottomSheetContent)?.view != null })
        (sheet()!!.childFragmentManager.findFragmentById(R.id.bottomSheetContent) as MessageFragment).binding.buttonPositive.performClick()
        idleMain(5)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The letter is the intent wrapped in the chooser's EXTRA_INTENT; this two-argument
        // getParcelableExtra is the typed form added in API 33.
        val letter = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The letter must name exactly one recipient, the support address from the app's
        // resources.
        assertEquals(activity.getString(R.string.profile_data_remove_user_email_support), letter.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        // substring(1) drops the phone's first digit, so the body must contain the number from its
        // second digit on; the body itself is the failure message.
        assertTrue(letter.getStringExtra(Intent.EXTRA_TEXT)!!, letter.getStringExtra(Intent.EXTRA_TEXT)!!.contains(phone.substring(1)))
    }
}
