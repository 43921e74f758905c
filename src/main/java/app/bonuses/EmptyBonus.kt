/*
 * Stateless placeholder row for the bonus list, keyed by its fully qualified class name.
 */
package app.bonuses

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
object EmptyBonus : BaseValueItem(), BonusListItem, Parcelable {

    override val diffKey: Any get() = EmptyBonus::class.qualifiedName.orEmpty()
}
