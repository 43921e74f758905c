package entryoptions

import app.navigation2.ChainResult
import effects.EffectPublisher
import navigation.MainNavigation

/** Opens what a cart entry's options menu asks for ([viewModel]'s effects) through the cart's router. */
class CartEntryOptionsUiDelegate(
    val viewModel: EffectPublisher<ChainResult>,
    private val navigation: MainNavigation,
) {
    fun handleEffect(effect: ChainResult) = navigation.handle(effect)
}
