/*
 * Represents the loading row of a paged list and carries its view state. It compares and hashes by
 * that state and writes it to a parcel, so the row can be saved and restored.
 */
package paging.ui

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem
import app.errors.BaseState

class PageLoadingState(
    val pageLoadingViewState: BaseState
) : PagingItem() {

    /**
     * The key is the class name, so every PageLoadingState counts as the same diff item, and a new
     * state updates the existing row instead of adding another one.
     */
    override val diffKey: Any get() = PageLoadingState::class.java.simpleName

    /**
     * The other item itself is used as the change payload.
     */
    override fun getChangePayload(other: DiffItem): Any = other

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageLoadingState) return false

        if (pageLoadingViewState != other.pageLoadingViewState) return false

        return true
    }

    override fun hashCode(): Int {
        return pageLoadingViewState.hashCode()
    }

    override fun toString(): String {
        return "PageLoadingState(pageLoadingViewState=$pageLoadingViewState)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeParcelable(pageLoadingViewState, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PageLoadingState> = object : Parcelable.Creator<PageLoadingState> {

            override fun createFromParcel(source: Parcel): PageLoadingState {
                return PageLoadingState(
                    pageLoadingViewState = source.readParcelable<BaseState>(PageLoadingState::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<PageLoadingState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
