package inviteview

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import app.diff.DiffItemCallback
import app.events2.EventHandler
import loyalty.holders.FamilyMemberViewHolder

/** The invite screen's list: the family's members and invited phones, a tap on a row handed to [actionProcessor]. */
internal class InviteAdapter(
    private val actionProcessor: EventHandler,
    val lifecycleOwner: LifecycleOwner,
) : ListAdapter<Any, FamilyMemberViewHolder>(DiffItemCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FamilyMemberViewHolder(parent, actionProcessor)

    override fun onBindViewHolder(holder: FamilyMemberViewHolder, position: Int) = holder.bind(null, getItem(position))
}
