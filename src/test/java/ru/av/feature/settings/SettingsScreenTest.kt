package ru.av.feature.settings

import android.widget.TextView
import ru.av.vkusomania.startRoot
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import api.ProfileApi
import app.di.MainComponentImpl
import app.settings10.SettingsScreen
import app.checkout.network.ConfirmationSource
import ru.av.widgets.inputview.InputView
import ru.av.widgets.alert.MessageFragment
import analytics.AnalyticsManager
import com.google.gson.JsonObject
import server.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.waitRounds
import ru.av.vkusomania.open
import ru.av.vkusomania.signIn

/**
 * The settings, opened by their key through the root's router: the signed-in user's rows, the SMS switch subscribes them
 * and says so in a snackbar, and the receipts' box asks first in the server's words, then subscribes them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SettingsScreenTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()


    @Test
    fun listsTheRowsAndTheSmsSwitchSubscribes() {
        val activity = startRoot()
        val graph = (activity.application as App).mainComponent.component() as MainComponentImpl
        standIn.signIn(graph, "79990001144")

        activity.open(SettingsScreen())
        idleMain()

        val list = activity.findViewById<RecyclerView>(R.id.recyclerSettings)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // The account's cards (the shop's card: title, card, add-card row), subscriptions (SMS, email, notifications), the
        // application's title and the receipts row.
        assertEquals(9, list.adapter!!.itemCount)
        assertEquals("Подписки", list.getChildAt(3).findViewById<TextView>(R.id.secondaryText)!!.text.toString())
        assertEquals("Электронные чеки", list.getChildAt(8).findViewById<TextView>(R.id.switchSubscription)!!.text.toString())

        val sms = list.getChildAt(4).findViewById<SwitchCompat>(R.id.itemSwitch)!!
        assertEquals("SMS-рассылка", sms.text.toString())
        sms.isChecked = true
        // The snackbar shows for a short while only: look for it round by round.
        val snackText = waitRounds().firstNotNullOfOrNull {
            idleMain(1)
            activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        }!!
        assertEquals("SMS-рассылка включена", snackText.text.toString())
        idleMain()
        val profile = graph.retrofitProvider.get().create(ProfileApi::class.java).getUserProfile().blockingGet()
        assertTrue(profile.smsSubscription == true)

        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        val box = list.getChildAt(8).findViewById<View>(R.id.boxSubscription)!!
        box.performClick()
        idleMain()
        fun sheetIn(fm: FragmentManager): Fragment? = fm.findFragmentByTag("ru.av.feature.settings.screens.settings.view.RECEIPT_CONFIRMATION_DIALOG_TAG")
            ?: fm.fragments.firstNotNullOfOrNull { sheetIn(it.childFragmentManager) }
        val sheet = sheetIn(activity.supportFragmentManager) as DialogFragment
        assertEquals("Получать электронные чеки?", sheet.dialog!!.findViewById<TextView>(R.id.textTitle)!!.text.toString())

        // Its yes subscribes them, and the copy's alert says so.
        sheet.dialog!!.findViewById<View>(R.id.buttonPositive)!!.performClick()
        val done = waitRounds().firstNotNullOfOrNull {
            idleMain(1)
            activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
                ?.takeIf { it.text.startsWith("Готово.") }
        }!!
        // The accepting alert, the copy's placeholder address made the user's (none here).
        assertEquals("Готово. Чеки будут приходить на", done.text.toString().trim())
        idleMain()
        assertTrue(graph.retrofitProvider.get().create(ProfileApi::class.java).getUserProfile().blockingGet().receiptSubscription == true)
    }

    @Test
    fun aNewReceiptsAddressRefusedIsSentAgainAndTheLetterIsSaidSent() {
        // Error reports go to AppMetrica, which its placeholder key leaves unactivated here, so its reportError throws.
        AnalyticsManager.errorListeners.clear()
        val activity = startRoot()
        val graph = (activity.application as App).mainComponent.component() as MainComponentImpl
        standIn.signIn(graph, "79990001155")
        val api = graph.retrofitProvider.get().create(ProfileApi::class.java)
        // An address waiting for its confirmation may be changed on the receipts' row.
        api.updateEmail(ConfirmationSource("old@example.ru")).blockingGet()

        activity.open(SettingsScreen())
        idleMain()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerSettings)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        val input = list.getChildAt(8).findViewById<InputView>(R.id.emailEditInputView)!!
        // The server refuses the first sending: the error sheet offers a retry, which sends the same address again.
        val down: (server.Request) -> Response? = { request ->
            if (request.method == "PUT" && request.body?.takeIf { it.isJsonObject }?.asJsonObject?.has("email") == true) Response(503, JsonObject().apply { addProperty("id", 503); addProperty("name", "The service is down") }) else null
        }
        standIn.server.gates += down
        input.setText("new@example.ru")
        input.editorActionListener!!(0)
        fun messageIn(fm: FragmentManager): MessageFragment? = fm.fragments.filterIsInstance<MessageFragment>().firstOrNull { it.view != null }
            ?: fm.fragments.firstNotNullOfOrNull { messageIn(it.childFragmentManager) }
        val message = waitRounds().firstNotNullOfOrNull { idleMain(1); messageIn(activity.supportFragmentManager) }!!
        assertEquals("The service is down", message.requireView().findViewById<TextView>(R.id.textDescription)!!.text.toString())
        standIn.server.gates -= down
        message.requireView().findViewById<View>(R.id.buttonPositive)!!.performClick()
        val snackText = waitRounds().firstNotNullOfOrNull {
            idleMain(1)
            activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        }!!
        assertEquals("Письмо для подтверждения отправлено на new@example.ru", snackText.text.toString())
        assertEquals("new@example.ru", api.getUserProfile().blockingGet().email?.email)
    }
}
