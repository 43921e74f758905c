/*
 * Immutable Parcelable record of five long values: a start position and size for the photo, a
 * photo timestamp, and a start position and size for the video. Instances compare, hash and print
 * by value. writeToParcel and the Parcel constructor must handle the fields in the same order
 * (photo start, photo size, timestamp, video start, video size) so that a parceled copy comes back
 * equal to the original.
 */
package media.motion;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.crypto.tink.internal.t_2;

import media.MetadataEntry;

import parcel.ParcelCreator;

public final class MotionPhotoMetadata implements MetadataEntry {

    public static final Parcelable.Creator<MotionPhotoMetadata> CREATOR = new ParcelCreator(4);

    public final long photoStartPosition;

    public final long photoSize;

    public final long photoPresentationTimestampUs;

    public final long videoStartPosition;

    public final long videoSize;

    public MotionPhotoMetadata(long photoStartPosition, long photoSize, long photoPresentationTimestampUs, long videoStartPosition, long videoSize) {
        this.photoStartPosition = photoStartPosition;
        this.photoSize = photoSize;
        this.photoPresentationTimestampUs = photoPresentationTimestampUs;
        this.videoStartPosition = videoStartPosition;
        this.videoSize = videoSize;
    }

    /**
     * Reads five longs in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later field.
     */
    public MotionPhotoMetadata(Parcel in) {
        this.photoStartPosition = in.readLong();
        this.photoSize = in.readLong();
        this.photoPresentationTimestampUs = in.readLong();
        this.videoStartPosition = in.readLong();
        this.videoSize = in.readLong();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no special objects such as file descriptors are written.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so only exact MotionPhotoMetadata instances can
        // match.
        if (o == null || MotionPhotoMetadata.class != o.getClass()) {
            return false;
        }

        MotionPhotoMetadata other = (MotionPhotoMetadata) o;
        return this.photoStartPosition == other.photoStartPosition &&
                this.photoSize == other.photoSize &&
                this.photoPresentationTimestampUs == other.photoPresentationTimestampUs &&
                this.videoStartPosition == other.videoStartPosition &&
                this.videoSize == other.videoSize;
    }

    @Override
    public int hashCode() {
        // Starts at 17 and folds in each field through t_2.v with a multiplier of 31, so the order
        // of the fields affects the result.
        int result = 17;
        result = 31 * result + t_2.v(this.photoStartPosition);
        result = 31 * result + t_2.v(this.photoSize);
        result = 31 * result + t_2.v(this.photoPresentationTimestampUs);
        result = 31 * result + t_2.v(this.videoStartPosition);
        result = 31 * result + t_2.v(this.videoSize);
        return result;
    }

    @Override
    public String toString() {
        // Prints every field by name after a fixed prefix, for example "photoStartPosition=0,
        // photoSize=10" and so on through videoSize.
        return "Motion photo metadata: "
                + "photoStartPosition="
                + this.photoStartPosition
                + ", photoSize="
                + this.photoSize
                + ", photoPresentationTimestampUs="
                + this.photoPresentationTimestampUs
                + ", videoStartPosition="
                + this.videoStartPosition
                + ", videoSize="
                + this.videoSize;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.photoStartPosition);
        dest.writeLong(this.photoSize);
        dest.writeLong(this.photoPresentationTimestampUs);
        dest.writeLong(this.videoStartPosition);
        dest.writeLong(this.videoSize);
    }

}
