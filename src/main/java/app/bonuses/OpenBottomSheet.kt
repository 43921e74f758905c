/*
 * Bonus action pairing a caller-chosen title with a ScreenKey; the icon, grey tint and text color
 * are fixed.
 */
package app.bonuses

import app.navigation2.ScreenKey
import kotlinx.parcelize.Parcelize
import ru.av.vkusomania.R

@Parcelize
data class OpenBottomSheet(
    override val titleRes: Int,
    val screen: ScreenKey
) : BonusAction() {

    override val iconRes: Int get() = R.drawable.ic_24_arrow_right
    override val tintRes: Int get() = R.color.grey_50
    override val textColorRes: Int get() = R.color.grey_90

    /**
     * Every OpenBottomSheet shares this key whatever its title or screen.
     */
    override val diffKey: Any get() = OpenBottomSheet::class.simpleName.orEmpty()
}
