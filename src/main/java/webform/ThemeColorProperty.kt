package webform

import kotlin.reflect.KProperty1
import bonus.account.ContentItemWrapper

/**
 * Delegates to ContentItemWrapper::themeColor so it can be passed to map as a function.
 */
object ThemeColorProperty : KProperty1<ContentItemWrapper, Int> by ContentItemWrapper::themeColor
