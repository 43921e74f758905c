package webform

import kotlin.reflect.KProperty1
import bonus.account.UserTheme

/**
 * Delegates to UserTheme::themeColor so it can be passed to map as a function.
 */
object ThemeColorProperty : KProperty1<UserTheme, Int> by UserTheme::themeColor
