/*
 * Acts as a lazy factory: each invocation builds or fetches one dependency picked by the integer
 * selector. Most branches read providers from the app's main component after casting it to
 * MainComponentImpl, so a component of any other type throws ClassCastException.
 */
package app.config2

import analytics6.AnalyticsEventSender
import analytics6.DebugAnalyticsSource
import app.credentials.AppCredentials
import app.db.DefaultValues
import app.di.MainComponentImpl
import app.receipt.mapping.ReceiptMapper
import appdependencies.AppComponent
import ru.av.vkusomania.App
import temporal.query.DateTimeQuery

// The selector decides which dependency this provider creates.
class ServiceProvider( val app: App, val selector:Int ): () -> Any? {
    override fun invoke(): Any? {
        when (selector) {
            // Selector 0 builds a new AnalyticsComponent on every call, taking the sender and
            // debug source from main component providers and creating a fresh ReceiptMapper over
            // DateTimeQuery(9) and default values.
            0 -> {
                val keyFinder: AppCredentials = ConfigServices.INSTANCE
                val ref: Int = App.DEFAULT_VALUE
                val value: AnalyticsEventSender = (app.mainComponent.component() as MainComponentImpl)
                    .analyticsEventSenderProvider.get()
                val debugAnalyticsSource: DebugAnalyticsSource = (app.mainComponent.component() as MainComponentImpl)
                    .debugAnalyticsSourceProvider.get()
                val mappers: DateTimeQuery = DateTimeQuery(9)
                val castToTyped: DefaultValues = DefaultValues()
                val box: ReceiptMapper = ReceiptMapper(mappers, castToTyped)
                return AnalyticsComponent(
                    value,
                    debugAnalyticsSource,
                    box
                )
            }
            // Selector 1 returns a new AppComponent bound to the app on every call.
            1 -> return AppComponent(app)
            2 -> {
                val dependencies2: Int = App.DEFAULT_VALUE
                // Selector 2 returns whatever the chat center dependencies provider yields.
                return (app.mainComponent.component() as MainComponentImpl).chatCenterDependenciesProvider.get()
            }
            else ->{
                val receiptMapper: Int = App.DEFAULT_VALUE
                // Any selector other than 0, 1 or 2, negatives included, falls through to the cart
                // worker factory.
                return (app.mainComponent.component() as MainComponentImpl).cartWorkerFactoryProvider.get()
            }
        }
    }
}
