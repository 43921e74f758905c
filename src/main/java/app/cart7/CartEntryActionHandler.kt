/*
 * Turns a MoreActionsClick on a cart entry into a ShowOptionsBottomSheet effect. The entry's
 * FlowRetry menu actions become option rows labelled from string resources via the holder's
 * context, and the effect is registered with a ProductEffectRouter whose component is exposed by
 * getComponent for collectors.
 */
package app.cart7

import android.view.Gravity
import app.cart.ui2.CartContextHolder
import app.cart.ui2.FlowRetry
import app.events2.Action2
import app.events2.EventHandler
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.product.effects.ProductEffectRouter
import app.screen.OptionItemUiModel
import app.screen.OptionsFragmentUiModel
import ru.av.vkusomania.R

class CartEntryActionHandler(private val cartEntryUiModelToOptionUiModelsMapper: CartContextHolder) : Registrar<Effect>,
    EventHandler {

    private val store = ProductEffectRouter()

    override fun register(effect: Effect) {
        // Only ShowOptionsBottomSheet is accepted; any other Effect throws ClassCastException.
        store.register(effect as ShowOptionsBottomSheet)
    }

    override fun handle(action: Action2) {
        action as MoreActionsClick
        val model = action.cartEntryUiModel
        // Non-FlowRetry menu entries are dropped; an entry with none yields a sheet with an empty
        // option list.
        val actions = model.menuActions.filterIsInstance<FlowRetry>()
        val items = actions.map {
            // optionId is the enum ordinal, so reordering FlowRetry changes the ids a selection
            // reports. Only REMOVE_FROM_CART is tinted with the error color.
            OptionItemUiModel(
                optionId = it.ordinal,
                colorResId = if (it == FlowRetry.REMOVE_FROM_CART) R.color.alert_error
                else R.color.grey_90,
                textGravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL,
                label = cartEntryUiModelToOptionUiModelsMapper.context.getString(it.labelResId)
            )
        }
        // The cart entry model travels as payload so a chosen option stays linked to its entry.
        val uiModel = OptionsFragmentUiModel(options = items, payload = model)
        val effect = ShowOptionsBottomSheet(optionsUiModel = uiModel)

        register(effect)
    }

    override fun getComponent(): EffectFlow =
        store.component
}
