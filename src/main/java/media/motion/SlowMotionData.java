/*
 * Holds an ordered list of SlowMotionSegment values and, at construction, requires them to be
 * sorted by time with no overlaps. It compares, hashes and prints by that list, and writes it to a
 * Parcel with writeList.
 */
package media.motion;

import android.os.Parcel;
import android.os.Parcelable;

import device.info.RxUtils;

import java.util.ArrayList;
import java.util.List;

import media.MetadataEntry;

import parcel.ParcelCreator;

public final class SlowMotionData implements MetadataEntry {

    public static final Parcelable.Creator<SlowMotionData> CREATOR = new ParcelCreator(5);

    public final List<SlowMotionSegment> segments;

    public SlowMotionData(ArrayList<SlowMotionSegment> segments) {
        // Keeps the passed list itself rather than a copy, so the check below covers the list only
        // as it stands at this point.
        this.segments = segments;
        // Rejects a segment that starts before the previous one ends.
        boolean hasOverlappingSegments = false;
        if (!segments.isEmpty()) {
            // Despite its name, this variable holds the previous segment's end time. Only
            // neighbouring segments are compared, and an empty or one-segment list skips the loop.
            // [0,100] followed by [100,200] passes because the start equals the end, while [0,100]
            // followed by [50,150], or [100,200] followed by [0,50], sets the flag.
            long previousStartTimeMs = segments.get(0).endTimeMs;
            for (int i = 1; i < segments.size(); ++i) {
                if (segments.get(i).startTimeMs < previousStartTimeMs) {
                    hasOverlappingSegments = true;
                    break;
                }
                previousStartTimeMs = segments.get(i).endTimeMs;
            }
        }

        RxUtils.checkArgument(!hasOverlappingSegments);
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
        if (o == null || SlowMotionData.class != o.getClass()) {
            return false;
        }
        SlowMotionData other = (SlowMotionData) o;
        return this.segments.equals(other.segments);
    }

    @Override
    public int hashCode() {
        return this.segments.hashCode();
    }

    @Override
    public String toString() {
        return "SlowMotion: segments=" + this.segments;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.segments);
    }

}
