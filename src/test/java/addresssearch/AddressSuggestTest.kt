/*
 * Runs the address search's suggestion controller against a local StubServer: through
 * SuggestEmitter, typed text near a point comes back as one Single of found-address rows, or as an
 * error when no server answers.
 */
package addresssearch

import address.ui.FoundAddressUiModel
import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.error3.Logger2
import io.reactivex.rxjava3.core.Single
import logconfig.loggerConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import responsemapper.ResponseMapKitToAddressUiModelMapper
import ru.av.feature.address.screens.search.view.SearchMapKitController
import ru.av.vkusomania.idleMain
import server.StubServer
import suggestmapper.SuggestMapKitToAddressUiModelMapper

/** The address search of the delivery map: typed text becomes rows of the known addresses that hold every word. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddressSuggestTest {
    /**
     * The server starts as the property is set, so its address is in place before the controller
     * below is built and asks for suggestions.
     */
    private val server = StubServer().also { System.setProperty("ru.av.api.url", it.start()) }
    /**
     * createUnsafe skips the registry's main-thread checks, so the test can own the lifecycle the
     * controller observes without a real screen.
     */
    private val owner = object : LifecycleOwner { val registry = LifecycleRegistry.createUnsafe(this); override val lifecycle: Lifecycle get() = registry }
    private val controller = SearchMapKitController(owner.lifecycle, SuggestMapKitToAddressUiModelMapper(), ResponseMapKitToAddressUiModelMapper())

    @After
    fun stop() {
        server.stop()
        System.clearProperty("ru.av.api.url")
    }

    @Test
    fun typedStreetGivesItsAddresses() {
        val found = Single.create(SuggestEmitter(controller, "Тверская 7", 55.75, 37.61)).test()
        // Runs the main looper's queued work so the suggestion result reaches the test observer
        // before it is read.
        idleMain(20)
        val rows = found.values().single() as List<*>
        // Exactly one address holds both words; single() fails the test on none or on several
        // rows.
        assertEquals("Москва, Тверская улица, 7", (rows.single() as FoundAddressUiModel).addressUiModel.address)
    }

    @Test
    fun noAddressServerEndsTheSuggestionsWithAnError() {
        // As App starts its logger, which the failure is logged to.
        Logger2.logLevel = loggerConfiguration.logLevel
        Logger2.tagProvider = loggerConfiguration.tagProvider
        // Offline: nothing answers at the address server's place.
        System.setProperty("ru.av.api.url", "http://127.0.0.1:9")
        val found = Single.create(SuggestEmitter(controller, "Тверская 7", 55.75, 37.61)).test()
        idleMain(20)
        // With nothing answering, the Single ends with a RuntimeException instead of rows.
        found.assertError(RuntimeException::class.java)
    }
}
