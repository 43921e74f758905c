package app.missions;

import android.os.Parcelable;

public abstract class BaseParcelable implements Parcelable {
}
