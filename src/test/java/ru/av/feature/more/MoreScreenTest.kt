package ru.av.feature.more

import android.os.Looper
import ru.av.vkusomania.startRoot
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.di.MainComponentImpl
import address.Region
import app.featuretoggles.data.FeatureToggleRepository
import app.featuretoggles.data.FeatureTogglesMapper
import app.more.MoreScreen
import io.reactivex.rxjava3.core.Completable
import app.navigation2.LaunchCommand
import app.navigation2.Navigation
import io.reactivex.rxjava3.schedulers.Schedulers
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
import ru.av.feature.aboutapp.screens.aboutapp.view.AboutAppFragment
import ru.av.feature.auth.screens.auth.view.AuthFragment
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.all
import ru.av.vkusomania.waitFor

/** The server's toggles of the app's default region, stored as the start stores them (its region step, `RegionMapper`). */
internal fun storeTheServersToggles(graph: MainComponentImpl) {
    val toggles = graph.featureToggleRepositoryProvider.get() as FeatureToggleRepository
    val sent = toggles.networkSource.settingsApi.getFeatureToggles(Region.MOSCOW.id).blockingGet()
    (FeatureTogglesMapper(toggles, 1).apply(FeatureTogglesMapper(toggles, 0).apply(sent)) as Completable).subscribeOn(Schedulers.io()).blockingAwait()
}

/** The More tab, opened by its key while signed out, with the toggles the start stores from the server: the sign-in button and the rows open to all;
 * "About" opens the About screen, where a tap on the version copies it and the back closes it; the sign-in button opens the sign-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MoreScreenTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    private fun idle() = repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }

    @Test
    fun signedOutMenuOpensAbout() {
        val activity = startRoot()
        val graph = (activity.application as App).mainComponent.component() as MainComponentImpl
        storeTheServersToggles(graph)

        (activity.effectPublisher.effects as MutableLiveData<Any>)
            .value = LaunchCommand(MoreScreen(), Navigation(showAnimation = false), emptyList(), true)
        idle()

        val root = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)!!.requireView()
        assertTrue(root.findViewById<View>(R.id.authorizationButton)!!.isShown)
        val menu = root.findViewById<RecyclerView>(R.id.recyclerViewContent)!!
        menu.measure(0, 0); menu.layout(0, 0, 1080, 4000)
        val titles = (0 until menu.childCount).map { menu.getChildAt(it).findViewById<TextView>(R.id.textMenuTitle)!!.text.toString() }
        assertEquals(listOf("Информация", "Настройки", "Магазины", "О приложении"), titles)

        menu.getChildAt(3).performClick()
        idle()
        val about = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)
        assertTrue(about is AboutAppFragment)
        // A tap on the version text copies the app's info.
        val version = about!!.requireView().findViewById<TextView>(R.id.textViewAppVersion)!!
        version.performClick()
        idle()
        val clip = activity.getSystemService(android.content.ClipboardManager::class.java)!!.primaryClip!!
        assertEquals(version.text.toString(), clip.getItemAt(0).text.toString())
        // The bar's back closes the About screen: the tab shows again.
        about!!.requireView().findViewById<View>(R.id.navigationBarAboutApp)!!.findViewById<View>(R.id.imageViewStartElement)!!.performClick()
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) is ru.av.feature.more.screens.more.view.MoreFragment)

        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot)!!.requireView().findViewById<View>(R.id.authorizationButton)!!.performClick()
        assertTrue(waitFor { activity.supportFragmentManager.all().any { it is AuthFragment && it.isAdded } })
    }
}
