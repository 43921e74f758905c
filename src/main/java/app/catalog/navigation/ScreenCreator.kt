package app.catalog.navigation

import android.os.Parcel
import android.os.Parcelable

/**
 * Shared parcel creator of screen keys; [kind] selects the screen. Each branch reads back what the
 * screen's writeToParcel wrote: one string, one placeholder int for a screen without state, or one
 * parcelable (its arguments). The screens are named by class, as they belong to several parts.
 */
class ScreenCreator<T>(private val kind: Int) : Parcelable.Creator<T> {

    private val screen: Class<*>
        get() = Class.forName(SCREENS[kind] ?: throw IllegalArgumentException("No screen of kind $kind"))

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T {
        val type = screen
        val arguments: Array<Any?> = when (kind) {
            13 -> arrayOf(source.readString())
            15, 22, 25, 27 -> {
                source.readInt()
                emptyArray()
            }
            else -> arrayOf(source.readParcelable<Parcelable>(type.classLoader))
        }
        val constructor = type.constructors.first { it.parameterCount == arguments.size }
        return constructor.newInstance(*arguments) as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = java.lang.reflect.Array.newInstance(screen, size) as Array<T?>

    private companion object {
        val SCREENS = mapOf(
            6 to "app.screen.stories.StoriesScreen",
            7 to "app.screen.stories.TalmeTorScreen",
            13 to "app.connections.screen.ConnectionsWidgetScreen",
            14 to "app.screen.coupon.CouponDetailsScreen",
            15 to "lanrorio.DrataViaScreen",
            22 to "feed.FeedScreen",
            23 to "loyalty.screens.factories.FenvaTixScreen",
            24 to "loyalty.screens.factories.CardInfoScreen",
            25 to "loyalty.screens.factories.CardTypesScreen",
            26 to "loyalty.screens.factories.CardsScreen",
            27 to "loyalty.screens.factories.ExchangeConditionsScreen",
            28 to "loyalty.screens.factories.ExchangeScreen",
            29 to "loyalty.screens.factories.FriendshipScreen",
            30 to "loyalty.screens.factories.UserPointsTransferScreen",
        )
    }
}
