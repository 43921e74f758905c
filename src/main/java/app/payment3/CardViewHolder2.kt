/*
 * A RecyclerView holder whose item view is the given binding's root view.
 */
package app.payment3

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class CardViewHolder2 constructor(val viewBinding: ViewBinding) :
    RecyclerView.ViewHolder(viewBinding.root)
