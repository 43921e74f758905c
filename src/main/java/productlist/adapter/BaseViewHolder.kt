/*
 * Gives this package's holders a common base that passes the parent and layout resource straight
 * to the shared adapter's holder class.
 */
package productlist.adapter

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import adapter.BaseViewHolder as AdapterBaseViewHolder

abstract class BaseViewHolder(view: ViewGroup, @LayoutRes layoutRes: Int) : AdapterBaseViewHolder(view, layoutRes)
