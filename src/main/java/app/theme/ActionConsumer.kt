package app.theme

import bonus.account.ContentItemWrapper
import io.reactivex.rxjava3.functions.Consumer
import ek.d_2

// type selects which subscription callback of the view model this consumer serves
class ActionConsumer(
    val owner: OffersViewModel,
    private val type: Int
) : Consumer<Any?> {

    override fun accept(value: Any?) {
        when (type) {
            0 -> {
                value as d_2
                // This colour is fixed and does not come from the emitted value.
                owner.register(SetThemeColor(-15577297))
            }

            1 -> {
                value as ContentItemWrapper
                owner.register(SetThemeColor(value.themeColor))
            }

            2 -> {
                value as Boolean
                // Every boolean emission, true or false, switches the state to Loading.
                owner.stateContainer.setState(Loading)
            }

            3 -> {
                value as ThemeEventBase
                owner.stateContainer.setState(value)
            }

            else -> {
                // Any type above 3 treats the value as an error, and the retry reloads everything.
                value as Throwable
                owner.errorHandlerViewModelDelegate.handle(value) {
                    owner.loadData()
                }
            }
        }
    }
}
