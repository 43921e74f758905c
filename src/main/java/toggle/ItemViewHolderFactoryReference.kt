package toggle

import adapter.ActionViewHolder
import android.view.ViewGroup
import app.events2.EventHandler

/** A holder factory handed on as a function reference (a toggle view's `::onCreateItemViewHolder`). */
typealias ItemViewHolderFactoryReference = (ViewGroup, EventHandler) -> ActionViewHolder
