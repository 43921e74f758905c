/*
 * Bonus action holding a support phone number; its getters return fixed title, call icon, tint and
 * text color resources.
 */
package app.bonuses

import kotlinx.parcelize.Parcelize
import ru.av.vkusomania.R

@Parcelize
data class CallSupport(
    val phoneNumber: String
) : BonusAction() {

    override val titleRes: Int get() = R.string.settings_screen_option_card_support_title_text
    override val iconRes: Int get() = R.drawable.ic_24_call
    override val tintRes: Int get() = R.color.accent_secondary
    override val textColorRes: Int get() = R.color.grey_90

    /**
     * The key ignores phoneNumber, so any two CallSupport entries share it.
     */
    override val diffKey: Any get() = CallSupport::class.simpleName.orEmpty()
}
