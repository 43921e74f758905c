/*
 * Pairs each add-to-cart button state with colour resources for its background and text. DEFAULT,
 * IN_CART and SHARE_BALANCE share the primary colours, and IS_PREORDER has its own background. The
 * other five use the input background with a grey or disabled text colour.
 */
package app.cart.model

import androidx.annotation.ColorRes
import ru.av.vkusomania.R

/** The add-to-cart button's state, with the colours its background and text take in it. */
enum class ButtonState(@ColorRes val backgroundColor: Int, @ColorRes val textColor: Int) {
    DEFAULT(R.color.button_primary_background, R.color.button_primary_text),
    IS_PREORDER(R.color.button_preorder_background, R.color.button_primary_text),
    UNSUITABLE_DELIVERY_METHOD(R.color.input_background, R.color.grey_70),
    NOT_AVAILABLE(R.color.input_background, R.color.material_disabled_button_text),
    OUT_OF_STOCK(R.color.input_background, R.color.grey_70),
    STAMPS_NOT_AVAILABLE(R.color.input_background, R.color.material_disabled_button_text),
    IN_CART(R.color.button_primary_background, R.color.button_primary_text),
    /**
     * ALCOHOL is the only state that pairs the input background with grey_90 text.
     */
    ALCOHOL(R.color.input_background, R.color.grey_90),
    SHARE_BALANCE(R.color.button_primary_background, R.color.button_primary_text),
}
