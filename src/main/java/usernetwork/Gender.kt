package usernetwork

/** The user's gender as the profile API sends it; a missing one is null. */
enum class Gender { MALE, FEMALE }
