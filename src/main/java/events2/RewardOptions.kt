package events2

/** The options a RewardWrapper's first option event carries; no screen sends one yet. */
enum class RewardOptionA(val value: String)

/** Where the delivery screens' option events come from. */
enum class RewardOptionB(val value: String) {
    DELIVERY_MAP("delivery_map"),
    DELIVERY_INFO("delivery_info"),
    SERVICES_BANNER("services_banner"),
}
