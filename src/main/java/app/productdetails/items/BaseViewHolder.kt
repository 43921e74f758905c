/*
 * Base holder for product detail rows; it adds nothing to adapter.BaseViewHolder.
 */
package app.productdetails.items

import android.view.ViewGroup
import androidx.annotation.LayoutRes

abstract class BaseViewHolder(view: ViewGroup, @LayoutRes layoutId: Int) : adapter.BaseViewHolder(view, layoutId)
