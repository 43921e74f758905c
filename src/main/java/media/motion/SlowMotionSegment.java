/*
 * Immutable Parcelable time span with a speed divisor. The constructor passes startTimeMs <
 * endTimeMs to RxUtils.checkArgument, and equality, hashing and printing use all three fields.
 */
package media.motion;

import android.os.Parcel;
import android.os.Parcelable;

import device.info.RxUtils;

import java.util.Arrays;

import util.Util;

import parcel.ParcelCreator;

public final class SlowMotionSegment implements Parcelable {

    public static final Parcelable.Creator<SlowMotionSegment> CREATOR = new ParcelCreator(6);

    public final long startTimeMs;

    public final long endTimeMs;

    public final int speedDivisor;

    public SlowMotionSegment(long startTimeMs, long endTimeMs, int speedDivisor) {
        // A zero-length span such as 100 to 100 fails this condition, as does a reversed span;
        // speedDivisor has no check.
        RxUtils.checkArgument(startTimeMs < endTimeMs);

        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.speedDivisor = speedDivisor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || SlowMotionSegment.class != o.getClass()) {
            return false;
        }

        SlowMotionSegment other = (SlowMotionSegment) o;
        return this.startTimeMs == other.startTimeMs && this.endTimeMs == other.endTimeMs && this.speedDivisor == other.speedDivisor;
    }

    @Override
    public int hashCode() {
        // Boxes the two longs and the int into an array and hashes that array, so the result
        // depends on the field order.
        return Arrays.hashCode(new Object[]{
                this.startTimeMs,
                this.endTimeMs,
                this.speedDivisor
        });
    }

    @Override
    public String toString() {
        return Util.formatInvariant(
                "Segment: " + "startTimeMs=%d, endTimeMs=%d, speedDivisor=%d",
                this.startTimeMs,
                this.endTimeMs,
                this.speedDivisor
        );
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes two longs and then an int; any reader must take them in this order.
        dest.writeLong(this.startTimeMs);
        dest.writeLong(this.endTimeMs);
        dest.writeInt(this.speedDivisor);
    }

}
