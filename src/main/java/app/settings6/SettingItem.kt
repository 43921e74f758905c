package app.settings6

import android.os.Parcelable

/**
 * A row of the settings list; id tells rows apart.
 */
interface SettingItem : Parcelable {
    val id: Any
}
