package rootdi

import androidx.lifecycle.MutableLiveData
import app.events2.Action2
import app.events2.ActionProcessor
import app.injection.RootDependencies
import app.navigation2.AppRouter
import app.navigation2.LaunchCommand
import app.navigation2.Navigation
import app.navigation2.ScreenKey
import dagger.internal.DoubleCheck
import effect.EffectPublisher
import effect.EffectSource
import javax.inject.Provider
import navigationdi.NavigationComponentImpl
import rootaction.FirstLaunchCompleted
import rootdeps.RootDependenciesImpl

/** RootActivity's graph. */
interface RootComponent

class RootComponentImpl(val dependencies: RootDependencies) : RootComponent {
    private val navigation = (dependencies as RootDependenciesImpl).navigationComponent as NavigationComponentImpl
    private val effects = MutableLiveData<Any>()

    val navControllerProvider: Provider<AppRouter> = Provider { navigation.appRouter }
    val effectPublisherProvider: Provider<EffectPublisher> = DoubleCheck.provider(Provider {
        object : EffectPublisher {
            override val effects = this@RootComponentImpl.effects
        }
    })
    val rootTransportEffectSourceProvider: Provider<EffectSource> = DoubleCheck.provider(Provider { MutableLiveData<Any>() })
    val actionProcessorProvider: Provider<ActionProcessor> =
        DoubleCheck.provider(Provider { RootActionProcessor(effects, (dependencies as RootDependenciesImpl).startScreen) })
}

/** The root's actions: once the first launch has read its link, the start screen opens. */
class RootActionProcessor(
    private val effects: MutableLiveData<Any>,
    private val startScreen: () -> ScreenKey?,
) : ActionProcessor {
    override fun handle(action: Action2) {
        if (action != FirstLaunchCompleted) return
        val screen = startScreen() ?: return
        effects.value = LaunchCommand(screen, Navigation(replace = false, showAnimation = false), emptyList(), true)
    }
}
