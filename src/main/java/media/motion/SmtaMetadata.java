/*
 * Immutable Parcelable pair of a float capture frame rate and an int layer count, compared, hashed
 * and printed by value.
 */
package media.motion;

import android.os.Parcel;
import android.os.Parcelable;

import media.MetadataEntry;

import parcel.ParcelCreator;

public final class SmtaMetadata implements MetadataEntry {

    public static final Parcelable.Creator<SmtaMetadata> CREATOR = new ParcelCreator(7);

    public final float captureFrameRate;

    public final int svcTemporalLayerCount;

    public SmtaMetadata(float captureFrameRate, int svcTemporalLayerCount) {
        this.captureFrameRate = captureFrameRate;
        this.svcTemporalLayerCount = svcTemporalLayerCount;
    }

    public SmtaMetadata(Parcel in) {
        // Reads the float before the int to match writeToParcel; reversing either side would
        // misread both fields.
        this.captureFrameRate = in.readFloat();
        this.svcTemporalLayerCount = in.readInt();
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
        if (o == null || SmtaMetadata.class != o.getClass()) {
            return false;
        }
        SmtaMetadata other = (SmtaMetadata) o;
        return this.captureFrameRate == other.captureFrameRate && this.svcTemporalLayerCount == other.svcTemporalLayerCount;
    }

    @Override
    public int hashCode() {
        // Seeds with 17 and multiplies by 31 for each field. For a rate of 0f and a count of 2,
        // Float.hashCode gives 0, so the first step is 17*31 = 527 and the result is 527*31 + 2 =
        // 16339.
        int result = 17;
        result = 31 * result + Float.valueOf(this.captureFrameRate).hashCode();
        result = 31 * result + this.svcTemporalLayerCount;
        return result;
    }

    @Override
    public String toString() {
        return "smta: captureFrameRate=" + this.captureFrameRate + ", svcTemporalLayerCount=" + this.svcTemporalLayerCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.captureFrameRate);
        dest.writeInt(this.svcTemporalLayerCount);
    }

}
