/*
 * Common base for the card-addition holders; it passes the parent and layout resource straight to
 * BaseViewHolder.
 */
package fenvatix

import android.view.ViewGroup
import adapter.BaseViewHolder
import androidx.annotation.LayoutRes

abstract class BaseCardAdditionViewHolder(parent: ViewGroup, @LayoutRes layoutRes: Int) : BaseViewHolder(parent, layoutRes)
