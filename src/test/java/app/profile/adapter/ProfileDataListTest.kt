/*
 * Creates each profile row's holder through ProfileDataAdapter the way a RecyclerView would, with
 * the view type from ProfileDataAdapter.viewTypeOf, binds the model and taps its views. The test
 * checks which holder class each model type gets and the events sent to the ActionProcessor,
 * listed in tap order; one tap may send more than one event.
 */
package app.profile.adapter

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import app.bravovan.items.ViewHolderFactory
import app.events2.Action2
import app.events2.ActionProcessor
import app.profile.event.ProfileDataEvent
import app.profile.event.ProfileEmptyEvent
import app.profile.model.ItemType
import app.profile.model.ProfileAdultUiModel
import app.profile.model.ProfileBirthDateUiModel
import app.profile.model.ProfileEmailUiModel
import app.profile.model.ProfileEmptyUiModel
import app.profile.model.ProfileNameUiModel
import app.profile.model.ProfilePhoneNumberUiModel
import app.ui.events.AdultChanged
import app.ui.events.LoadingFlagChanged
import app.ui.events.SendVerificationEmailAgain
import config.AppConfigProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.vkusomania.R
import ru.av.widgets.themedActivity

/** The profile data list makes each row's holder from its model and reports the rows' taps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileDataListTest {

    @Test
    fun rowsAreMadeForTheirModelsAndReportTaps() {
        val events = mutableListOf<Action2>()
        // An inline AppConfigProvider for ViewHolderFactory; no help link is tapped, so its URLs
        // do not reach the assertions.
        val config = object : AppConfigProvider {
            override val helpUrl = "https://help.example"
            override val helpSendLetterUrl = "https://help.example/letter"
            override val recommendationsUrl = "https://help.example/rules"
        }
        val adapter = ProfileDataAdapter(ViewHolderFactory(config), ActionProcessor { events += it })
        val parent = FrameLayout(themedActivity())
        // Same steps as the adapter's create-then-bind: view type from the model, holder from the
        // type, then bind with no payload.
        fun holderFor(model: Any) = adapter.onCreateViewHolder(parent, ProfileDataAdapter.viewTypeOf(model)).also { it.bind(null, model) }

        // The CONFIRMATION_SENT state is what makes the email row's sent text visible and
        // tappable.
        val email = ProfileEmailUiModel("ann@mail.example", null, ItemType.CONFIRMATION_SENT, true)
        val rows = listOf(ProfileNameUiModel("Ann", null, true), ProfileBirthDateUiModel(null, null, false),
            ProfileAdultUiModel(true), email, ProfilePhoneNumberUiModel("+70000000000"), ProfileEmptyUiModel).map(::holderFor)
        assertEquals(listOf(NameSurnameViewHolder::class, BirthDateViewHolder::class, AdultRadioGroupViewHolder::class,
            EmailViewHolder::class, PhoneNumberViewHolder::class, RemoveUserViewHolder::class), rows.map { it::class })

        // The adult row's second button reports AdultChanged with false.
        rows[2].itemView.findViewById<RadioButton>(R.id.secondButton)!!.performClick()
        val sent = rows[3].itemView.findViewById<View>(R.id.textViewEmailSent)!!
        assertEquals(View.VISIBLE, sent.visibility)
        // This one tap sends two events in order: LoadingFlagChanged(false), then
        // SendVerificationEmailAgain carrying the same email model.
        sent.performClick()
        // A tap on the whole phone row, not on a child view, opens the phone number change with
        // false.
        rows[4].itemView.performClick()
        // The ProfileEmptyUiModel row becomes RemoveUserViewHolder, and its button asks for the
        // remove-account dialog.
        rows[5].itemView.findViewById<View>(R.id.button)!!.performClick()
        assertEquals(listOf(AdultChanged(ProfileAdultUiModel(false)), LoadingFlagChanged(false), SendVerificationEmailAgain(email),
            ProfileDataEvent.OpenPhoneNumberChange(false), ProfileEmptyEvent.OpenRemoveAccountDialog), events)
    }
}
