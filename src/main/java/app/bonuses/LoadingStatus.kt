package app.bonuses

/** The state of a settings screen's main button: pressable, disabled, or busy with its request. */
enum class LoadingStatus {
    ACTIVE,
    DISABLE,
    LOADING,
}
