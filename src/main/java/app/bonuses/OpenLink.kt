/*
 * Bonus action pairing a caller-chosen title with a nullable url; the icon, tint and text color
 * resources are fixed.
 */
package app.bonuses

import kotlinx.parcelize.Parcelize
import ru.av.vkusomania.R

@Parcelize
data class OpenLink(
    override val titleRes: Int,
    val url: String?
) : BonusAction() {

    override val iconRes: Int get() = R.drawable.ic_24_launch
    override val tintRes: Int get() = R.color.accent_secondary
    override val textColorRes: Int get() = R.color.grey_90

    /**
     * The key ignores title and url, so all OpenLink entries share it.
     */
    override val diffKey: Any get() = OpenLink::class.simpleName.orEmpty()
}
