package profiledata

import android.content.SharedPreferences
import app.rx.operators.ValueBox
import app.user.model.UserProfile
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import launch.LaunchInfo
import profile.ProfileRepository

/** The user's profile: kept in memory ([profileStorage]), its properties in [preferences]. */
class ProfileRepositoryImpl(private val preferences: SharedPreferences) : ProfileRepository {

    val profileStorage = ProfileStorage()

    /** Forgets the profile's properties (when it was loaded, what was asked of the user). */
    fun removeProperties() {
        preferences.edit().clear().apply()
    }

    /** The profile, the session it was loaded in and the app's launches as the profile counts them. */
    class ProfileStorage {
        val profile: BehaviorProcessor<ValueBox<UserProfile?>> = BehaviorProcessor.createDefault(ValueBox(null))
        val userSession: BehaviorProcessor<ValueBox<String?>> = BehaviorProcessor.createDefault(ValueBox(null))
        val launchInfo: BehaviorProcessor<LaunchInfo> = BehaviorProcessor.createDefault(LaunchInfo(0.0, 0, false))

        fun putLaunchInfo(info: LaunchInfo): Completable = Completable.fromAction { launchInfo.onNext(info) }

        fun putUserSession(session: String?): Completable = Completable.fromAction { userSession.onNext(ValueBox(session)) }

        fun saveProfile(user: UserProfile?) = profile.onNext(ValueBox(user))
    }
}
