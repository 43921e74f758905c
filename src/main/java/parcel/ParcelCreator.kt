/*
 * Builds one of many Parcelable classes from a Parcel, with the class chosen by the type given at
 * construction; createFromParcel and newArray switch on the same values. Most types hand the
 * parcel to their class's own constructor, a few are read field by field here, and any type
 * outside 0 to 28 falls back to BehaviorLayoutParams in both methods.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.n2_2
import androidx.recyclerview.widget.o0_2
import androidx.recyclerview.widget.o2_2
import androidx.swiperefreshlayout.widget.k_2
import androidx.versionedparcelable.ParcelImpl
import collect.CollectionUtils
import config.Settings
import mapping.MapHolder
import media.motion.MotionPhotoMetadata
import media.motion.SlowMotionData
import media.motion.SlowMotionSegment
import media.motion.SmtaMetadata
import models.AppRateOptional
import models.AppRateResult
import models.ChannelParams
import models.Period
import models.WatchApp
import payload.ParcelPayload
import rollout.BehaviorLayoutParams
import remote.Rollout
import ui.AppTheme
import ui.CancelFeedback
import ui.FlowRetry
import ui.LoadMode
import ui.NotificationsSp
import ui.RateResult
import ui.Tab

// Общий Creator для нескольких Parcelable-классов, класс выбирается по type
class ParcelCreator(private val type: Int) : Parcelable.Creator<Any> {
    /**
     * Fields must be read in the exact order and count they were written, or every later value in
     * the parcel is misread.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return when (type) {
            0 -> CouponProperty(parcel)
            1 -> CouponError(parcel)
            2 -> {
                // The not-null assertion throws NullPointerException if a null string was written
                // here, while the following id is allowed to be null.
                val mostLiked = parcel.readString()!!
                val id = parcel.readString()
                // createStringArray gives null for a written null array, which the assertion turns
                // into a NullPointerException.
                val array: Array<String> = parcel.createStringArray()!!
                val list = CollectionUtils.fromArray(array)
                ItemType(mostLiked, id, list)
            }

            3 -> CouponsCount(parcel)
            4 -> MotionPhotoMetadata(parcel)
            5 -> {
                val segments = ArrayList<SlowMotionSegment>()
                // readList appends into the empty list and uses the SlowMotionSegment class loader
                // to resolve the element classes.
                parcel.readList(segments, SlowMotionSegment::class.java.classLoader)
                SlowMotionData(segments)
            }

            6 -> {
                // Two longs then an int: reading 1000, 2000 and 4 gives SlowMotionSegment(1000,
                // 2000, 4).
                val start = parcel.readLong()
                val end = parcel.readLong()
                val value = parcel.readInt()
                SlowMotionSegment(start, end, value)
            }

            7 -> SmtaMetadata(parcel)
            8 -> AppRateResult(parcel)
            9 -> AppRateOptional(parcel)
            // Nothing is read for this type.
            10 -> WatchApp()
            11 -> ChannelParams(parcel)
            12 -> {
                val first = parcel.readLong()
                val second = parcel.readLong()
                Period(first, second)
            }

            13 -> Settings(parcel)
            14 -> LoadMode(parcel)
            15 -> Tab(parcel)
            16 -> AppTheme(parcel)
            17 -> NotificationsSp(parcel)
            18 -> RateResult(parcel)
            19 -> CancelFeedback(parcel)
            20 -> FlowRetry(parcel)
            21 -> o0_2(parcel)
            22 -> n2_2(parcel)
            23 -> o2_2(parcel)
            24 -> k_2(parcel)
            25 -> ParcelImpl(parcel)
            26 -> {
                // Layout is the name, an entry count, then key and value strings alternating, so a
                // count of 2 reads four more strings.
                val name = parcel.readString()!!
                val size = parcel.readInt()
                // The count only presizes the map; a negative count makes the LinkedHashMap
                // constructor throw IllegalArgumentException.
                val map = LinkedHashMap<String, String>(size)
                for (i in 0 until size) {
                    val key = parcel.readString()!!
                    val value = parcel.readString()!!
                    // A repeated key overwrites the earlier value but keeps its first position, so
                    // the map can hold fewer entries than the count.
                    map[key] = value
                }
                MapHolder(name, map)
            }

            27 -> ParcelPayload(parcel)
            28 -> Rollout(parcel)
            else -> BehaviorLayoutParams(parcel)
        }
    }

    /**
     * Mirrors the type mapping in createFromParcel so the typed array can hold the objects that
     * method creates.
     */
    override fun newArray(size: Int): Array<out Any?> = when (type) {
        0 -> arrayOfNulls<CouponProperty>(size)
        1 -> arrayOfNulls<CouponError>(size)
        2 -> arrayOfNulls<ItemType>(size)
        3 -> arrayOfNulls<CouponsCount>(size)
        4 -> arrayOfNulls<MotionPhotoMetadata>(size)
        5 -> arrayOfNulls<SlowMotionData>(size)
        6 -> arrayOfNulls<SlowMotionSegment>(size)
        7 -> arrayOfNulls<SmtaMetadata>(size)
        8 -> arrayOfNulls<AppRateResult>(size)
        9 -> arrayOfNulls<AppRateOptional>(size)
        10 -> arrayOfNulls<WatchApp>(size)
        11 -> arrayOfNulls<ChannelParams>(size)
        12 -> arrayOfNulls<Period>(size)
        13 -> arrayOfNulls<Settings>(size)
        14 -> arrayOfNulls<LoadMode>(size)
        15 -> arrayOfNulls<Tab>(size)
        16 -> arrayOfNulls<AppTheme>(size)
        17 -> arrayOfNulls<NotificationsSp>(size)
        18 -> arrayOfNulls<RateResult>(size)
        19 -> arrayOfNulls<CancelFeedback>(size)
        20 -> arrayOfNulls<FlowRetry>(size)
        21 -> arrayOfNulls<o0_2>(size)
        22 -> arrayOfNulls<n2_2>(size)
        23 -> arrayOfNulls<o2_2>(size)
        24 -> arrayOfNulls<k_2>(size)
        25 -> arrayOfNulls<ParcelImpl>(size)
        26 -> arrayOfNulls<MapHolder>(size)
        27 -> arrayOfNulls<ParcelPayload>(size)
        28 -> arrayOfNulls<Rollout>(size)
        else -> arrayOfNulls<BehaviorLayoutParams>(size)
    }
}
