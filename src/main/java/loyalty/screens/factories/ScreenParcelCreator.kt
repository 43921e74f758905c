package loyalty.screens.factories

import android.os.Parcel
import android.os.Parcelable
import app.benefits.category.BenefitsCategoryScreenArguments
import zalrarix.BenefitsCategoryScreen
import zalrarix.BenefitsMainScreen
import zalrarix.FamilyMemberInfoScreen
import zalrarix.FamilyScreen
import zalrarix.InvitationScreen
import zalrarix.InviteToFamilyScreen
import app.myaddresses.MyAddressesScreen
import app.onboarding.OnboardingScreen
import app.order.screen.OrderDetailsScreen
import app.order.screen.OrderListHostScreen
import app.zallavex.DrareNoScreen
import app.zallavex.EvsaRiaScreen
import app.zallavex.PunchReplacementScreen
import oauth.RedirectConfig
import offers.OffersScreen
import orders.OrderDetailsArguments
import app.parcel.ProductDetailsScreenArguments
import redeem.catalog.PrileLiaScreenArguments
import app.model2.FamilyMemberInfoScreenArg
import app.model2.OffersScreenArguments
import app.model2.ParcelableMarker
import app.model2.Selectable as ObroRixArguments
import app.model2.RouletteGameHostScreenArguments
import app.model2.DalveBexScreenArguments

/**
 * Shared parcel creator; [type] selects which screen class is read or allocated.
 */
class ScreenParcelCreator(
    val type: Int
) : Parcelable.Creator<Any> {

    /**
     * Each branch must read exactly what the matching writeToParcel wrote. That is one parcelable,
     * one serializable, one string, or one placeholder int for a screen without state.
     */
    override fun createFromParcel(
        parcel: Parcel
    ): Any =
        when (type) {
            // The screen class's own loader resolves the argument class. The !! throws a
            // NullPointerException if the parcel held a null parcelable.
            0 ->
                UserPointsTransferScreen(
                    parcel.readParcelable<ParcelableMarker>(
                        UserPointsTransferScreen::class.java.classLoader
                    )!!
                )
            1 ->
                BenefitsCategoryScreen(
                    parcel.readParcelable<BenefitsCategoryScreenArguments>(
                        BenefitsCategoryScreen::class.java.classLoader
                    )!!
                )
            // A screen without state writes a single int. It is read and discarded here so the
            // parcel position stays aligned for whatever follows.
            2 -> {
                parcel.readInt()
                BenefitsMainScreen()
            }
            3 ->
                FamilyMemberInfoScreen(
                    parcel.readParcelable<FamilyMemberInfoScreenArg>(
                        FamilyMemberInfoScreen::class.java.classLoader
                    )!!
                )
            4 -> {
                parcel.readInt()
                FamilyScreen()
            }
            5 -> {
                parcel.readInt()
                InvitationScreen()
            }
            6 -> {
                parcel.readInt()
                InviteToFamilyScreen()
            }
            7 -> DrareNoScreen.CREATOR.createFromParcel(parcel)
            // Punch list and replacement arguments travel as Serializable. A null or a value of
            // another type makes the cast throw.
            8 -> EvsaRiaScreen.CREATOR.createFromParcel(parcel)
            9 -> PunchReplacementScreen.CREATOR.createFromParcel(parcel)
            12 -> {
                parcel.readInt()
                MyAddressesScreen()
            }
            13 ->
                OffersScreen(
                    parcel.readParcelable<OffersScreenArguments>(
                        OffersScreen::class.java.classLoader
                    )!!
                )
            14 -> {
                parcel.readInt()
                OnboardingScreen()
            }
            15 ->
                OrderDetailsScreen(
                    parcel.readParcelable<OrderDetailsArguments>(
                        OrderDetailsScreen::class.java.classLoader
                    )!!
                )
            16 -> {
                parcel.readInt()
                OrderListHostScreen()
            }
            else -> throw IllegalArgumentException("no parcel kind $type")
        }

    /**
     * The numbers here must map to the same classes as in createFromParcel. The cast to
     * Array<Any?> holds at runtime because JVM arrays are covariant.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> =
        when (type) {
            0 ->
                arrayOfNulls<UserPointsTransferScreen>(size)
            1 ->
                arrayOfNulls<BenefitsCategoryScreen>(size)
            2 ->
                arrayOfNulls<BenefitsMainScreen>(size)

            3 ->
                arrayOfNulls<FamilyMemberInfoScreen>(size)
            4 ->
                arrayOfNulls<FamilyScreen>(size)

            5 ->
                arrayOfNulls<InvitationScreen>(size)

            6 ->
                arrayOfNulls<InviteToFamilyScreen>(size)

            7 ->
                arrayOfNulls<DrareNoScreen>(size)

            8 ->
                arrayOfNulls<EvsaRiaScreen>(size)

            9 ->
                arrayOfNulls<PunchReplacementScreen>(size)


            12 ->
                arrayOfNulls<MyAddressesScreen>(size)

            13 ->
                arrayOfNulls<OffersScreen>(size)

            14 ->
                arrayOfNulls<OnboardingScreen>(size)

            15 ->
                arrayOfNulls<OrderDetailsScreen>(size)

            16 ->
                arrayOfNulls<OrderListHostScreen>(size)










            else -> throw IllegalArgumentException("no parcel kind $type")

        } as Array<Any?>

}
