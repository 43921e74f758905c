package app.benefits.model

/** A notice row of the partner card's benefits list: a text, its picture and an optional button's text. */
abstract class BaseBenefitDetails : BaseBenefitItem() {
    abstract val descriptionTextRes: Int
    abstract val drawableRes: Int
    abstract val buttonTextRes: Int?

    override val diffKey: Any get() = descriptionTextRes
}

/** The same row under the name the merged list adapter gives it. */
typealias BenefitsAlert = BaseBenefitDetails
