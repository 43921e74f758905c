package app.productdetail

import app.events7.ParcelableAction
import kotlinx.parcelize.Parcelize

/** The product details' loading state: the placeholder shows until the product comes. */
@Parcelize
object EmptyItem : ParcelableAction()
