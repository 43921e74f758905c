package app.checkout.network

/** The profile's gender as the server sends it ([UserProfileNetworkData.gender]). */
enum class Gender { MALE, FEMALE }
