package roulettedeps

import androidx.fragment.app.Fragment
import app.di.MainComponentImpl
import com.jakewharton.rxrelay3.PublishRelay
import dagger.internal.DoubleCheck
import eventsink.ProcessorEventSink
import javax.inject.Provider
import ru.av.vkusomania.App
import scrolling.ScrolledEventProcessor

/**
 * What the roulette screens' graphs (host, game, info, bought attempts) take from the app: the app's
 * component and the navigation graph. `appdependencies.FeatureDependencyFactory` (case 2) makes it.
 */
interface RouletteDependencies

/**
 * The app's component ([appComponent]: its repositories) and the navigation graph ([screenProviderHolder]:
 * the screen keys), as the roulette graphs read them; each graph casts them to the types it needs. The
 * roulette screens' shared streams are one per set: the game's events to the host ([eventSinkProvider]) and
 * the child screens' scrolling ([builderProvider]).
 */
class RouletteDependenciesImpl(
    val appComponent: Any?,
    val screenProviderHolder: Any?,
) : RouletteDependencies {
    val eventSinkProvider: Provider<ProcessorEventSink> = DoubleCheck.provider(Provider { ProcessorEventSink(PublishRelay.create()) })
    val builderProvider: Provider<ScrolledEventProcessor> = DoubleCheck.provider(Provider { ScrolledEventProcessor() })
}

/** The roulette screens' dependency set: the app graph's one, so a host and its child screens share it. */
val Fragment.rouletteDependencies: RouletteDependencies
    get() = ((requireContext().applicationContext as App).mainComponent.component() as MainComponentImpl).rouletteDependenciesProvider.get()
