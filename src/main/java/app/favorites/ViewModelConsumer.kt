package app.favorites

import bonus.account.UserTheme
import io.reactivex.rxjava3.functions.Consumer

/**
 * Применяет тему пользователя к состоянию (0) или отправляет эффект при подписке (иначе).
 */
internal class ViewModelConsumer(
    private val viewModel: FavoritesViewModel,
    private val kind: Int
) : Consumer<Any> {
    /**
     * Kind 0 expects a UserTheme and throws ClassCastException for anything else; any
     * other kind ignores the item and sends ReloadEffect.
     */
    override fun accept(it: Any) {
        when (kind) {
            0 -> viewModel.addListener { state -> state.copyWithColor((it as UserTheme).themeColor) }
            else -> viewModel.register(ReloadEffect)
        }
    }
}
