/*
 * Base for feed blocks: the diff counts contents as the same only when equals holds, and hands
 * back the new item itself as the change payload.
 */
package app.blocks

import android.os.Parcelable
import app.diff.DiffItem

abstract class Block()  : DiffItem, Parcelable{
    final override fun getChangePayload(otherItem: DiffItem): DiffItem? {
       return otherItem
    }

    final override fun areContentsTheSame(otherItem: DiffItem): Boolean {
       return this == otherItem
    }


}
