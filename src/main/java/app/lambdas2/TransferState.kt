package app.lambdas2

import android.os.Parcelable

/**
 * The points-transfer screen's state: InitialState until the points and profile load, then
 * TransferData.
 */
internal abstract class TransferState : Parcelable
