/*
 * Rebuilds many screen, UI-model and state objects from a Parcel, picking the concrete class by
 * the integer type given at construction; any type outside 0 through 28 yields RouletteInfoEmpty.
 * createFromParcel reads each field in the exact order the matching writer put it there, relying
 * on Kotlin's left-to-right argument evaluation so each read lands on the right constructor
 * parameter. newArray follows the same type-to-class table so arrays carry the matching element
 * type. Results are cast unchecked to T, so the type parameter must agree with the selector.
 */
package app.search.screens

import android.os.Parcel
import android.os.Parcelable
import app.telbelix.BuyButtonState
import app.telbelix.BoughtAttemptsUiModel
import app.game.GameType
import app.game.state.RouletteGameData
import app.game.state.RouletteGameEmpty
import app.partners.model.PartnerModel
import app.proto.rewards.CaretGravity
import app.roulette5.RouletteInitial
import app.roulette5.RouletteState
import app.screen.stories.StoriesScreen
import app.screen.stories.TalmeTorScreen
import app.settings10.SettingsScreen
import app.splash.SplashScreenArguments
import app.norsanix.navigation.StampProgramScreen
import app.storelocator.screen.StoreLocatorScreen
import app.subscription.presentation.Error
import app.subscription.presentation.Loading
import app.subscription.presentation.Subscribed
import app.subscription.presentation.Unsubscribed
import app.uimodel.DescriptionUiModel
import app.uimodel.HeaderUiModel
import app.uimodel.OfferUiModel
import app.uimodel.PartnersUiModel
import app.uimodel.PrizesUiModel
import app.uimodel.RoulettePrizeUiModel
import app.uimodel.SubscribedFooterUiModel
import app.uimodel.WarningUiModel
import app.unsubscribed.footer.ButtonIntent
import app.unsubscribed.footer.UnsubscribedFooterUiModel
import app.util3.AppUtils
import roulette.RouletteInfoData
import roulette.RouletteInfoEmpty
import splash.navigation.SplashScreen
import jaldalio.WebViewScreen
import button.ButtonState

/** Shared parcel creator; [type] selects which parcelable is read and which array type is made. */
class ScreenCreator<T : Any>(val type: Int) : Parcelable.Creator<T> {
    /**
     * Parcel reads are sequential and consuming, so each branch must read exactly what the writer
     * wrote, in order; one extra or missing read shifts every later field. Nullable ints use a
     * flag int: 0 means null with no value after it, anything else means the next int is the
     * value, so [1, 42] gives 42 and [0] gives null. Non-null reads use !!, so a missing string or
     * parcelable throws NullPointerException.
     */
    override fun createFromParcel(source: Parcel): T? {
        return when (type) {
            0 -> SearchResultScreen(source.readParcelable(SearchResultScreen::class.java.classLoader)!!)
            1 -> SearchScreen(source.readString()!!)
            2 -> {
                // SettingsScreen carries no data, but one int is still read and dropped here to
                // keep the parcel aligned with its writer.
                source.readInt()
                SettingsScreen()
            }
            // Splash arguments travel as a Serializable, not a Parcelable, so the writer must use
            // writeSerializable for this field.
            3 -> SplashScreen(source.readSerializable() as SplashScreenArguments)
            4 -> StampProgramScreen(source.readParcelable(StampProgramScreen::class.java.classLoader)!!)
            5 -> StoreLocatorScreen(source.readParcelable(StoreLocatorScreen::class.java.classLoader)!!)
            6 -> StoriesScreen(source.readParcelable(StoriesScreen::class.java.classLoader)!!)
            7 -> TalmeTorScreen(source.readParcelable(TalmeTorScreen::class.java.classLoader)!!)
            8 -> WebViewScreen(source.readParcelable(WebViewScreen::class.java.classLoader)!!)
            9 -> PartnerModel(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )

            // Booleans travel as ints where nonzero means true, and enums as their name string;
            // valueOf throws IllegalArgumentException if a stored name no longer matches a
            // BuyButtonState constant.
            10 -> BoughtAttemptsUiModel(
                if (source.readInt() != 0) source.readInt() else null,
                source.readString()!!,
                AppUtils.readSpannedString(source)!!,
                source.readInt() != 0,
                BuyButtonState.valueOf(source.readString()!!)
            )

            11 -> UnsubscribedFooterUiModel(
                if (source.readInt() != 0) source.readInt() else null,
                source.readParcelable(UnsubscribedFooterUiModel::class.java.classLoader)!!,
                ButtonIntent.valueOf(source.readString()!!),
                ButtonState.valueOf(source.readString()!!),
                CaretGravity.readSpannedText(source)!!,
                source.readInt()
            )

            // Two spanned strings, the first required and the second nullable, then two optional
            // ints each behind its own flag, one plain int and a boolean.
            12 -> DescriptionUiModel(
                AppUtils.readSpannedString(source)!!,
                AppUtils.readSpannedString(source),
                if (source.readInt() != 0) source.readInt() else null,
                if (source.readInt() != 0) source.readInt() else null,
                source.readInt(),
                source.readInt() != 0
            )

            13 -> HeaderUiModel(
                source.readString()!!,
                source.readParcelable(HeaderUiModel::class.java.classLoader)!!,
                source.readInt()
            )

            14 -> {
                // The int is written last but is the first constructor argument
                val spannedText = AppUtils.readSpannedString(source)!!
                // Both earlier fields are held in locals so they are read before the trailing int;
                // only the spanned text is required, this string may be null.
                val string = source.readString()
                OfferUiModel(
                    source.readInt(),
                    spannedText,
                    string
                )
            }

            // The list size is read first as MutableList's size argument, then that many
            // parcelables, then the trailing int; a stored count of 2 reads two elements before
            // the final int, and a count of 0 gives an empty list.
            15 -> PartnersUiModel(
                MutableList(source.readInt()) {
                    source.readParcelable(PartnersUiModel::class.java.classLoader)!!
                },
                source.readInt()
            )

            16 -> PrizesUiModel(
                source.readString()!!,
                CaretGravity.readSpannedText(source)!!,
                MutableList(source.readInt()) {
                    // Elements are read inline through RoulettePrizeUiModel.CREATOR instead of
                    // readParcelable, so no class name is read before each prize.
                    RoulettePrizeUiModel.CREATOR.createFromParcel(source)
                },
                source.readInt()
            )

            17 -> WarningUiModel(AppUtils.readSpannedString(source)!!)
            18 -> {
                // The stored order is three strings then two ints while the constructor
                // interleaves them; the locals keep the reads in stored order. Only the third
                // string is required.
                val firstString = source.readString()
                val secondString = source.readString()
                val thirdString = source.readString()!!
                val firstInt = source.readInt()
                val secondInt = source.readInt()
                RoulettePrizeUiModel(
                    firstString,
                    firstInt,
                    secondInt,
                    secondString,
                    thirdString
                )
            }

            19 -> SubscribedFooterUiModel(
                if (source.readInt() != 0) source.readInt() else null,
                source.readParcelable(SubscribedFooterUiModel::class.java.classLoader)!!,
                source.readInt() != 0
            )

            // The nested attempts model is read in place by its creator with no null flag, so it
            // has to be present.
            20 -> RouletteState(
                BoughtAttemptsUiModel.CREATOR.createFromParcel(source)
            )

            21 -> {
                // Same placeholder int as the other data-less branches; the singleton object is
                // returned unchanged.
                source.readInt()
                RouletteInitial
            }
            // The last parcelable has no !!, so it alone among these fields may be null.
            22 -> RouletteGameData(
                source.readInt(),
                GameType.valueOf(source.readString()!!),
                source.readInt(),
                source.readParcelable(
                    RouletteGameData::class.java.classLoader
                )!!,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readString()!!,
                source.readParcelable(
                    RouletteGameData::class.java.classLoader
                )
            )

            23 -> {
                source.readInt()
                RouletteGameEmpty
            }
            24 -> Subscribed(
                source.readInt(),
                source.readParcelable(Subscribed::class.java.classLoader)!!,
                source.readString()!!,
                source.readInt()
            )

            // The trailing footer sits behind a flag int; when the flag is 0 nothing more is read
            // and the footer is null.
            25 -> Unsubscribed(
                source.readInt(),
                source.readString()!!,
                source.readParcelable(Unsubscribed::class.java.classLoader)!!,
                source.readInt(),
                source.readString()!!,
                if (source.readInt() != 0) UnsubscribedFooterUiModel.CREATOR.createFromParcel(source) else null
            )

            26 -> {
                source.readInt()
                Loading
            }
            27 -> {
                source.readInt()
                Error
            }
            // A counted list of parcelables, then an optional footer behind its flag int.
            28 -> RouletteInfoData(
                MutableList(source.readInt()) { source.readParcelable(RouletteInfoData::class.java.classLoader)!! },
                if (source.readInt() != 0) SubscribedFooterUiModel.CREATOR.createFromParcel(source) else null
            )

            else -> {
                // Every unmatched type, negative ones included, lands here: one placeholder int is
                // consumed and RouletteInfoEmpty returned, so a wrong selector produces that
                // object instead of throwing.
                source.readInt()
                RouletteInfoEmpty
            }
        } as T?
    }

    /**
     * Mirrors the createFromParcel table so the array's runtime element class matches what
     * createFromParcel produces; the unchecked cast to Array<T?> holds only if T is that class.
     */
    override fun newArray(size: Int): Array<T?>? {
        return when (type) {
            0 -> arrayOfNulls<SearchResultScreen>(size)
            1 -> arrayOfNulls<SearchScreen>(size)
            2 -> arrayOfNulls<SettingsScreen>(size)
            3 -> arrayOfNulls<SplashScreen>(size)
            4 -> arrayOfNulls<StampProgramScreen>(size)
            5 -> arrayOfNulls<StoreLocatorScreen>(size)
            6 -> arrayOfNulls<StoriesScreen>(size)
            7 -> arrayOfNulls<TalmeTorScreen>(size)
            8 -> arrayOfNulls<WebViewScreen>(size)
            9 -> arrayOfNulls<PartnerModel>(size)
            10 -> arrayOfNulls<BoughtAttemptsUiModel>(size)
            11 -> arrayOfNulls<UnsubscribedFooterUiModel>(size)
            12 -> arrayOfNulls<DescriptionUiModel>(size)
            13 -> arrayOfNulls<HeaderUiModel>(size)
            14 -> arrayOfNulls<OfferUiModel>(size)
            15 -> arrayOfNulls<PartnersUiModel>(size)
            16 -> arrayOfNulls<PrizesUiModel>(size)
            17 -> arrayOfNulls<WarningUiModel>(size)
            18 -> arrayOfNulls<RoulettePrizeUiModel>(size)
            19 -> arrayOfNulls<SubscribedFooterUiModel>(size)
            20 -> arrayOfNulls<RouletteState>(size)
            21 -> arrayOfNulls<RouletteInitial>(size)
            22 -> arrayOfNulls<RouletteGameData>(size)
            23 -> arrayOfNulls<RouletteGameEmpty>(size)
            24 -> arrayOfNulls<Subscribed>(size)
            25 -> arrayOfNulls<Unsubscribed>(size)
            26 -> arrayOfNulls<Loading>(size)
            27 -> arrayOfNulls<Error>(size)
            28 -> arrayOfNulls<RouletteInfoData>(size)
            else -> arrayOfNulls<RouletteInfoEmpty>(size)
        } as Array<T?>?
    }
}
