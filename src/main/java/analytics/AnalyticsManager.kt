/*
 * A process-wide hub that fans analytics events out to every registered EventTrackerBase and
 * passes user id changes on to them. It also holds the UserProperties that trackers read while
 * changing events, and sorts errors into types for AppMetrica. Trackers and error listeners are
 * added from outside through the public sets. Each tracker call is wrapped on its own, so one
 * failure is logged and the other trackers still run.
 */
package analytics

import app.analytics2.ErrorListener
import analytics3.ValueRegistry
import error.ErrorType
import app.error3.Logger2
import network.error.NetworkApiException
import analytics.params.AnalyticsEvent2 as AnalyticsEvent
import app.user.EventTracker
import app.user.UserProperties

import com.google.gson.JsonParseException

import io.appmetrica.analytics.AppMetrica

import retrofit2.HttpException

import ru.av.data.token.RefreshTokenException
import ru.av.domain.entities.exception.NoConnectionException
import ru.av.domain.entities.exception.UnauthorizedException

object AnalyticsManager : EventTracker {

    /**
     * Receivers of track and setUserId. A HashSet, so adding the same tracker twice keeps one
     * copy.
     */
    val trackers = hashSetOf<EventTrackerBase>()
    /**
     * Only whether this set is empty is read here; it switches error reporting on or off.
     */
    val errorListeners = hashSetOf<ErrorListener>()

    /**
     * Returned by getUserState; EventTrackerBase.dispatch reads its userId when it applies
     * UserPropertiesHandler.
     */
    private var userState = UserProperties(null, false, false)
    /**
     * Kept apart from userState: setUserId does not change userState.userId.
     */
    private var userId: String? = null

    override fun track(event: AnalyticsEvent) {
        trackers.forEach { tracker ->
            try {
                // Any non-null registry entry for the event's class blocks the event for every
                // tracker.
                if (ValueRegistry.registry[event::class] == null) {
                    tracker.dispatch(event)
                }
            } catch (e: Exception) {
                Logger2.e(e)
            }
        }
        // A true entry is cleared after the loop, so it blocks only one call: the next event of
        // that class is dispatched. A false entry is never removed here and keeps blocking.
        if (ValueRegistry.registry[event::class] == true) {
            ValueRegistry.registry.remove(event::class)
        }
    }

    override fun getUserState(): UserProperties {
        return userState
    }

    fun setUserState(userState: UserProperties) {
        this.userState = userState
    }

    /**
     * Stores the id, then informs each tracker; a tracker that throws is logged and the rest are
     * still called.
     */
    fun setUserId(userId: String?) {
        this.userId = userId
        trackers.forEach { tracker ->
            try {
                tracker.onUserIdChanged(userId)
            } catch (e: Exception) {
                Logger2.e(e)
            }
        }
    }

    /** The user's bonus points as the main screen last heard them (0 while they are not followed live). */
    var userPoints: Int = 0
        private set

    fun updateUserPoints(points: Int) {
        userPoints = points
    }

    override fun reportError(error: Throwable) {
        // One AppMetrica report is sent while any error listener is registered. With no listeners
        // nothing is reported.
        if (errorListeners.isNotEmpty()) {
            // The branches are checked in order and the first match wins. For example, an
            // HttpException is reported as NETWORK_ERROR, and any unlisted type as
            // UNKNOWN_TYPE_ERROR.
            AppMetrica.reportError(when(error) {
                is NoConnectionException, is HttpException -> {
                    ErrorType.NETWORK_ERROR
                }

                is NetworkApiException-> {
                    ErrorType.NETWORK_API_EXCEPTION
                }

                is JsonParseException-> {
                    ErrorType.JSON_PARSE_ERROR
                }

                is UnauthorizedException, is RefreshTokenException -> {
                    ErrorType.AUTHORIZED_ERROR
                }

                else -> ErrorType.UNKNOWN_TYPE_ERROR

            }.value, error.message, error)
        }
    }

}
