package app.stamp

/**
 * Handled by StampProgramViewModel, which opens the product details bottom sheet for productId.
 */
data class ShowStampProductDetails(
    val productId: String
) : AdditionalOptionsListUiModel()
