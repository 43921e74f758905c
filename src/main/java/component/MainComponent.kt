package component

import app.config2.AnalyticsComponent
import app.config2.ServiceProvider
import app.di.MainComponentImpl
import ru.av.vkusomania.App

/** The app's main component: holds the dependency graph (MainComponentImpl) that ServiceProvider's selectors read. */
class MainComponent(private val app: App) {
    private val graph by lazy { MainComponentImpl(app) }

    fun component(): Any = graph

    fun getAnalyticsComponent(): AnalyticsComponent = ServiceProvider(app, 0)() as AnalyticsComponent
}
