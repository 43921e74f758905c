/*
 * Slide viewer state: the ordered slides, the current slide's id, whether the last update changed
 * slides, and the timer state, written to and read from a Parcel.
 */
package app.dialog

import android.os.Parcel
import android.os.Parcelable
import app.events8.ProfileScreenState
import app.parcelable.ParcelableCreator
import app.story2.StorySlideUiModel
import app.story2.TimerState

data class StoriesState(
    val slides: List<StorySlideUiModel>,
    val currentSlideId: String,
    val slideWasChanged: Boolean,
    val timerState: TimerState
) : ProfileScreenState() {

    /**
     * With ids [a, b, c], current b gives c and c gives null; an id not in the list gives index
     * -1, hence the first slide.
     */
    fun getNextSlide(): StorySlideUiModel? {
        val index = slides.indexOfFirst { slide ->
            slide.id == currentSlideId
        }
        return slides.getOrNull(index + 1)
    }

    /**
     * Throws NoSuchElementException when no slide has currentSlideId.
     */
    val currentSlide: StorySlideUiModel
        get() = slides.first { item ->
            item.id == currentSlideId
        }

    companion object {
        /**
         * Reads fields in the order writeToParcel writes them: slides, current id, changed flag as
         * an int, timer by enum name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<StoriesState> = ParcelableCreator.create { parcel ->
            val stories = parcel.createTypedArrayList(StorySlideUiModel.CREATOR)!!
            val storyId = parcel.readString()!!
            val shouldLaunchSheet = parcel.readInt() != 0
            val timerState = TimerState.valueOf(parcel.readString()!!)
            StoriesState(stories, storyId, shouldLaunchSheet, timerState)
        }
    }

    override fun toString(): String =
        "Data(slides=$slides, currentSlideId=$currentSlideId, slideWasChanged=$slideWasChanged, timerState=$timerState)"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(slides)

        parcel.writeString(currentSlideId)

        val changed = slideWasChanged
        parcel.writeInt(if (changed) 1 else 0)
        val name = timerState.name
        parcel.writeString(name)
    }
}
