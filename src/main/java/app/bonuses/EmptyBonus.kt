package app.bonuses

import kotlinx.parcelize.Parcelize

@Parcelize
object EmptyBonus : BaseValueItem() {

    /**
     * Qualified name, unlike the simple names used by the other items here.
     */
    override val diffKey: Any get() = EmptyBonus::class.qualifiedName.orEmpty()
}
