package app.ui.events

import android.os.Parcelable

/** The profile data screen's status: [ProfileDataLoading] at first, then [ProfileData] or [BannerEmpty]. */
abstract class BannerData : Parcelable
