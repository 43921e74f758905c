package app.favorites

import anniversary.details.StateReducer
import bonus.account.ContentItemWrapper
import io.reactivex.rxjava3.functions.Consumer

/**
 * Применяет тему пользователя к состоянию (0) или отправляет эффект при подписке (иначе).
 */
internal class ViewModelConsumer(
    private val viewModel: FavoritesViewModel,
    private val kind: Int
) : Consumer<Any> {
    /**
     * Kind 0 expects a ContentItemWrapper and throws ClassCastException for anything else; any
     * other kind ignores the item and sends ReloadEffect.
     */
    override fun accept(it: Any) {
        when (kind) {
            0 -> viewModel.addListener(StateReducer(it as ContentItemWrapper, 6))
            else -> viewModel.register(ReloadEffect)
        }
    }
}
