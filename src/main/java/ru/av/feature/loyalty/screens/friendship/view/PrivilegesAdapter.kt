/*
 * Shows the privileges list as two kinds of row, privilege cards and tier headings.
 * getItemViewType turns each item's class into a PrivilegeViewType ordinal, and HolderFactory
 * turns that ordinal back into the enum to build the matching holder, so both sides rely on the
 * same enum order. Each holder casts its root view and its item, then binds one model.
 */
package ru.av.feature.loyalty.screens.friendship.view

import adapter.ActionViewHolder
import adapter.FactoryListAdapter
import adapter.ViewHolderFactory
import android.view.ViewGroup
import android.widget.TextView
import app.events2.EventHandler
import app.privilege.Privilege
import app.privilege.PrivilegeBase
import app.privilege.PrivilegeHeader
import privilege.adapter.PrivilegeViewType
import ru.av.vkusomania.R
import ru.av.widgets.privileges.PrivilegeItemView

/**
 * The privileges list's adapter: the privileges mode (4) of the merged `app.ui.adapter2.ViewTypeAdapter` and the
 * privileges branch (6) of its merged holder factory, moved here.
 */
class PrivilegesAdapter(actionProcessor: EventHandler) : FactoryListAdapter(actionProcessor, HolderFactory) {

    /**
     * The when has no else, so the cast to PrivilegeBase must leave only these two subtypes; an
     * item of any other type fails on the cast.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position) as PrivilegeBase) {
        is Privilege -> PrivilegeViewType.PRIVILEGE
        is PrivilegeHeader -> PrivilegeViewType.HEADER
    }.ordinal

    object HolderFactory : ViewHolderFactory {
        /**
         * viewType is the ordinal from getItemViewType; for example, HEADER's ordinal picks HEADER
         * here again.
         */
        override fun createViewHolder(viewType: Int, parent: ViewGroup, actionFlow: EventHandler): ActionViewHolder =
            when (PrivilegeViewType.entries[viewType]) {
                PrivilegeViewType.PRIVILEGE -> PrivilegeViewHolder(parent, actionFlow)
                PrivilegeViewType.HEADER -> PrivilegeHeaderViewHolder(parent, actionFlow)
            }
    }

    /** A privilege's card (item_privilege). */
    class PrivilegeViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
        ActionViewHolder(R.layout.item_privilege, parent, actionProcessor) {
        override fun bind(payloads: List<Any?>?, item: Any) {
            (itemView as PrivilegeItemView).uiModel = (item as Privilege).privilegeUiModel
        }
    }

    /** A tier's heading: its scheme with the tier's name. */
    class PrivilegeHeaderViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
        ActionViewHolder(R.layout.item_privilege_header, parent, actionProcessor) {
        override fun bind(payloads: List<Any?>?, item: Any) {
            // The cast lets the heading's fields be read; titleScheme is a format string whose
            // placeholder takes tierLabel.
            item as PrivilegeHeader
            (itemView as TextView).text = String.format(item.titleScheme, item.tierLabel)
        }
    }
}
