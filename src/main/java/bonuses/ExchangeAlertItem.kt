package bonuses

/** A warning row of the exchange screen: its text and its picture. */
internal abstract class ExchangeAlertItem : ParcelableItem() {
    abstract val descriptionTextRes: Int
    abstract val drawableRes: Int

    override val diffKey: Any
        get() = descriptionTextRes
}
