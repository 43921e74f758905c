/*
 * Common base for the settings-list holders; it passes the parent and layout resource to
 * BaseViewHolder.
 */
package holders

import adapter.BaseViewHolder
import android.view.ViewGroup

abstract class SettingsViewHolder(
    parent: ViewGroup,
    layout: Int
) : BaseViewHolder(parent, layout)
