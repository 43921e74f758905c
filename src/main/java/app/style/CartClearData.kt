package app.style

/**
 * What the action snackbar shows: its message (a string resource wins over [messageText]), icon
 * (a URL wins over [iconResId]) and its tint, an action, and a countdown of [maxProgress] steps.
 * [StyleBuilder] builds it, passing its fields in this order.
 */
data class CartClearData(
    val messageText: String? = null,
    val messageResId: Int? = null,
    val actionResId: Int? = null,
    val iconTintAttrResId: Int? = null,
    val actionIconResId: Int? = null,
    val maxProgress: Int? = null,
    val progress: Int? = null,
    val showProgress: Boolean = false,
    val iconUrl: String? = null,
    val iconResId: Int? = null,
    val actionBackgroundResId: Int? = null,
    val iconTintResId: Int? = null,
    val colorTheme: SnackbarColorTheme? = SnackbarColorTheme.DARK,
)
