package app.profile

/** Where a profile event comes from; the analytics event reads the order (tabs, phone, birthday, offline order). */
enum class ProfileOption {
    PROFILE_TABS,
    PROFILE_PHONE,
    PROFILE_BIRTHDAY,
    OFFLINE_ORDER,
}
