/*
 * Common base for the exchange rows, passing the parent and the layout resource on to
 * BaseViewHolder.
 */
package loyalty.exchange.holders

import android.view.ViewGroup

import androidx.annotation.LayoutRes

import adapter.BaseViewHolder

abstract class ExchangeBaseHolder(parent: ViewGroup, @LayoutRes layoutRes: Int) :
    BaseViewHolder(parent, layoutRes)
