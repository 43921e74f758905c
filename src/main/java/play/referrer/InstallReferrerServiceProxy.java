/*
 * Client-side binder proxy for the install referrer service. getInstallReferrer writes the
 * interface token, a presence marker and the request Bundle into a Parcel, and sends it as the
 * first transaction code over the remote binder. It then rethrows any exception the service
 * reported and reads back an optional Bundle. `data` is recycled in the finally block on every
 * path. `reply` is recycled before an error is rethrown, or after the result has been read.
 */
package play.referrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import play.binder.ParcelFlags;

/** The binder proxy implementation. */
public final class InstallReferrerServiceProxy implements InstallReferrerService, IInterface {
	/** The proxy remote object. */
	public final IBinder remote;

	public InstallReferrerServiceProxy(final @NonNull IBinder remote) {
		this.remote = remote;
	}

	@Override
	public @NonNull IBinder asBinder() { return remote; }

	@Override
	public Bundle getInstallReferrer(final @NonNull Bundle request)
			throws RemoteException {
		final Parcel data = Parcel.obtain();
		data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
		int parcelFlag = ParcelFlags.value;
		// The 1 marks that a non-null Bundle follows, matching the check the reply side uses to
		// tell a Bundle from null.
		data.writeInt(1);
		request.writeToParcel(data, 0);

		final Parcel reply = Parcel.obtain();
		try {
			remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, /*flags*/ 0);
			// Rethrows an exception that the remote side wrote into the reply parcel.
			reply.readException();
		} catch(final RuntimeException | RemoteException e) {
			reply.recycle();
			throw e;
		} finally {
			data.recycle();
		}
		// A leading 0 means the service sent no Bundle, so null is returned.
		final Bundle result = reply.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(reply);
		reply.recycle();
		return result;
	}
}
