/*
 * Loyalty holder base that forwards parent and layout id to adapter.BaseViewHolder.
 */
package loyalty.holders

import android.view.ViewGroup

abstract class BaseViewHolder(parent: ViewGroup, layoutId: Int) :
    adapter.BaseViewHolder(parent, layoutId)
