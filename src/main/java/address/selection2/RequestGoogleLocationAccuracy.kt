/*
 * Map action carrying a Google Play services Status for a location accuracy request.
 */
package address.selection2

import com.google.android.gms.common.api.Status

data class RequestGoogleLocationAccuracy(val status: Status) : MapAction()
