/*
 * Serves as the shared base for the add-card list holders and passes the parent and layout
 * straight to BaseViewHolder.
 */
package app.ui.binding4

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import adapter.BaseViewHolder

internal abstract class CardAdditionViewHolder(parent: ViewGroup, @LayoutRes layoutRes: Int) : BaseViewHolder(parent, layoutRes)
