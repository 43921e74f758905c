package bonus.account

/** The user's colour theme (by loyalty level): its id, colour and header image. */
data class UserTheme(val themeId: Int, val color: Int, val imageUrl: String?) {
    val themeColor: Int get() = color
}
