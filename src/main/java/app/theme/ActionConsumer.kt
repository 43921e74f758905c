package app.theme

import bonus.account.UserTheme
import io.reactivex.rxjava3.functions.Consumer
import org.reactivestreams.Subscription

// type selects which subscription callback of the view model this consumer serves
class ActionConsumer(
    val owner: OffersViewModel,
    private val type: Int
) : Consumer<Any> {

    override fun accept(value: Any) {
        when (type) {
            0 -> {
                value as Subscription
                // This colour is fixed and does not come from the emitted value.
                owner.register(SetThemeColor(-15577297))
            }

            1 -> {
                value as UserTheme
                owner.register(SetThemeColor(value.color))
            }

            2 -> {
                // Every emission of the signed-in state switches the state to Loading.
                owner.stateContainer.dispatchState(Loading)
            }

            3 -> {
                value as ThemeEventBase
                owner.stateContainer.dispatchState(value)
            }

            else -> {
                // Any type above 3 treats the value as an error, and the retry reloads everything.
                value as Throwable
                owner.errorHandlerViewModelDelegate.showError(value) {
                    owner.loadData()
                }
            }
        }
    }
}
