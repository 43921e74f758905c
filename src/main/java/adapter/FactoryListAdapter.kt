/*
 * Adapter that hands holder creation by view type to a factory, giving each holder the shared
 * event handler.
 */
package adapter

import app.events2.EventHandler
import android.view.ViewGroup

abstract class FactoryListAdapter(val actionProcessor: EventHandler, val holderFactory: ViewHolderFactory): DiffListAdapter() {
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = holderFactory.createViewHolder(viewType, parent, actionProcessor)
}
