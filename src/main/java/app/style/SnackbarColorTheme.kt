package app.style

/** The colours of the action snackbar: dark, or the error colours. */
enum class SnackbarColorTheme {
    DARK,
    ERROR
}
