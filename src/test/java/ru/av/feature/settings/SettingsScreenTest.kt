package ru.av.feature.settings

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import api.ProfileApi
import app.di.MainComponentImpl
import app.settings10.SettingsScreen
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.open
import server.AuthEndpoints
import tokens.TokenRequestParams

/** The settings, opened by their key through the root's router: the signed-in user's rows, and the SMS switch subscribes them. */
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

    private fun idle() = repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }

    @Test
    fun listsTheRowsAndTheSmsSwitchSubscribes() {
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val graph = (activity.application as App).mainComponent.component() as MainComponentImpl
        val api = graph.tokenRequestApiProvider.get()
        api.requestTokenExtended(TokenRequestParams("79990001144")).blockingGet()
        val code = Regex("(\\d{4})").find(AuthEndpoints.smsBox(standIn.server).last().asJsonObject.get("message").asString)!!.value
        graph.authTokenStorageProvider.get().accessToken = api.requestToken(TokenRequestParams("79990001144", code)).blockingGet().accessToken

        activity.open(SettingsScreen())
        idle()

        val list = activity.findViewById<RecyclerView>(R.id.recyclerSettings)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // No cards: subscriptions (SMS, email, notifications), the application's title and the receipts row.
        assertEquals(6, list.adapter!!.itemCount)
        assertEquals("Подписки", list.getChildAt(0).findViewById<TextView>(R.id.secondaryText)!!.text.toString())
        assertEquals("Электронные чеки", list.getChildAt(5).findViewById<TextView>(R.id.switchSubscription)!!.text.toString())

        val sms = list.getChildAt(1).findViewById<SwitchCompat>(R.id.itemSwitch)!!
        assertEquals("SMS-рассылка", sms.text.toString())
        sms.isChecked = true
        idle()
        val profile = graph.retrofitProvider.get().create(ProfileApi::class.java).getUserProfile().blockingGet()
        assertTrue(profile.smsSubscription == true)
    }
}
