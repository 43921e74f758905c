package app.mapping2

import app.events2.Action2

/** An action of the product replacement screen that its view model takes. */
sealed class ProductReplacementAction : Action2

/** The replacement screen's "remove from cart": the product to replace leaves the cart. */
object AdditionalOptionUiModel : ProductReplacementAction()

/** The replacement screen's one state: the screen itself shows only the replacements' list. */
object AdditionalOptionsListUiModel
