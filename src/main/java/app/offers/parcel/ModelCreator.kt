package app.offers.parcel

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.common3.OptimizedImage
import app.common3.Tag
import app.content.Background
import app.content.Button2
import app.content.Link
import app.content.model.ContentModel
import app.feed.ui.BannerUiModel
import app.feed.ui.ObbeVoUiModel
import app.feed.ui.HeaderUiModel
import app.feed.ui.SubscribedUiModel
import app.feed.ui.UnsubscribedDetails
import app.form.model.FormModel
import app.loyalty.LoyaltyType
import app.price.ui.PriceUiModel
import app.receipt.model.BonusItem
import app.receipt.model.ObbeVo
import app.receipt.model.BonusesGet
import app.receipt.model.Discount
import app.receipt.model.Header
import app.receipt.model.Payment
import app.receipt.model.Product
import app.receipt.model.StampsGet
import app.receipt.model.StampsSpend
import app.receipt.model.Summary
import app.stack.model.StackElementUiModel
import app.title.model.TitleModel
import app.ui.args.TagViewUiModel
import app.ui.model.HeaderViewUiModel
import address.Region
import feedui.IconUiModel
import location.Coordinates
import stamp.card.StampProductCardUiModel
import stamps.EmptyModel
import stamps.StampsAvailability
import store.StoreFeatureUiModel
import subscription.Subscription
import subscription.SubscriptionsViewUiModel
import tile2.TileItemUiModel
import tile2.TileWidgetUiModel

/**
 * A {@link Parcelable.Creator} shared by several {@link Parcelable} models;
 * [code] selects the model that is created.
 */
class ModelCreator(
    val code: Int
) : Parcelable.Creator<Any> {
    /**
     * Each code must name the same model here and in createFromParcel. Code 27, and any value
     * outside 0..26, falls through to TileWidgetUiModel arrays.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (code) {
            1 -> arrayOfNulls<ObbeVoUiModel>(size)
            2 -> arrayOfNulls<BannerUiModel>(size)
            3 -> arrayOfNulls<HeaderUiModel>(size)
            4 -> arrayOfNulls<SubscribedUiModel>(size)
            5 -> arrayOfNulls<UnsubscribedDetails>(size)
            16 -> arrayOfNulls<StackElementUiModel>(size)
            17 -> arrayOfNulls<StampsAvailability>(size)
            18 -> arrayOfNulls<EmptyModel>(size)
            19 -> arrayOfNulls<TitleModel>(size)
            20 -> arrayOfNulls<ContentModel>(size)
            21 -> arrayOfNulls<FormModel>(size)
            22 -> arrayOfNulls<StoreFeatureUiModel>(size)
            23 -> arrayOfNulls<Subscription>(size)
            24 -> arrayOfNulls<SubscriptionsViewUiModel>(size)
            26 -> arrayOfNulls<TileItemUiModel>(size)
            else -> arrayOfNulls<TileWidgetUiModel>(size)
        }
    }

    /**
     * Each branch reads fields in exactly the order that model's writeToParcel wrote them, because
     * a Parcel carries no field names. Reordering or adding one field shifts every later read. Any
     * code outside 0..26 is read as a TileWidgetUiModel.
     */
    override fun createFromParcel(parcel: Parcel): Any? {
        return when (code) {
            // Nested entries come through readParcelable, so each one carries a class-name prefix.
            // A null entry throws at !!.
            1 -> ObbeVoUiModel(
                parcel.readString(),
                parcel.readSerializable() as Button2?,
                parcel.run {
                    // Lists are a count followed by that many entries. A count of 3 reads three
                    // entries, and 0 gives an empty list. A negative count makes the ArrayList
                    // constructor throw.
                    val size = readInt()
                    val models = ArrayList<ObbeVoUiModel>(size)
                    repeat(size) {
                        models.add(
                            readParcelable<ObbeVoUiModel>(
                                ObbeVoUiModel::class.java.classLoader
                            )!!
                        )
                    }
                    models
                }
            )
            2 -> {
                // The image is written before the text
                val image = parcel.readSerializable() as OptimizedImage?
                val text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
                // The constructor takes text before image, but the parcel holds them the other way
                // round, so both are read into locals before the button.
                BannerUiModel(
                    text,
                    image,
                    parcel.readSerializable() as Button2?
                )
            }
            // CHAR_SEQUENCE_CREATOR expects a CharSequence written by TextUtils.writeToParcel, not
            // a plain writeString.
            3 -> HeaderUiModel(
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readSerializable() as OptimizedImage?,
                parcel.readInt(),
                parcel.readString()
            )
            // The tag is required here and throws at !! if it was written as null. The three
            // optional ints each have their own presence int.
            4 -> SubscribedUiModel(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readParcelable<TagViewUiModel>(
                    SubscribedUiModel::class.java.classLoader
                )!!,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
            5 -> UnsubscribedDetails(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable<TagViewUiModel>(
                    UnsubscribedDetails::class.java.classLoader
                ),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()!!,
                parcel.readString(),
                (parcel.readInt() != 0)
            )
            16 -> StackElementUiModel(
                parcel.readInt(),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readSerializable() as OptimizedImage?
            )
            17 -> StampsAvailability(
                (parcel.readInt() != 0),
                parcel.readInt(),
                parcel.readParcelable<PriceUiModel>(
                    StampsAvailability::class.java.classLoader
                )
            )
            18 -> {
                // The int only advances past the value written for EmptyModel; the result is
                // always the single EmptyModel object.
                parcel.readInt()
                EmptyModel
            }
            19 -> TitleModel(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readParcelable<TagViewUiModel>(
                    TitleModel::class.java.classLoader
                )
            )
            20 -> ContentModel(
                parcel.readString(),
                parcel.readParcelable<StampProductCardUiModel>(
                    ContentModel::class.java.classLoader
                ),
                parcel.readSerializable() as Link?
            )
            // The store-feature list has its own presence int before its count, so 0 there yields
            // null rather than an empty list. Region.valueOf throws on an unknown name, and a
            // missing name throws at !!.
            21 -> FormModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                (parcel.readInt() != 0),
                if (parcel.readInt() != 0) parcel.run {
                    val size = readInt()
                    val models = ArrayList<StoreFeatureUiModel>(size)
                    repeat(size) {
                        models.add(StoreFeatureUiModel.CREATOR.createFromParcel(this))
                    }
                    models
                } else null,
                parcel.readSerializable() as Coordinates?,
                Region.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                (parcel.readInt() != 0),
                parcel.readString()!!,
                parcel.readString()!!,
                (parcel.readInt() != 0)
            )
            22 -> StoreFeatureUiModel.CREATOR.createFromParcel(parcel)
            // Tag and Background are cast without ?, so a null there throws. The loyalty type is
            // always present here, unlike in ShortOffer, where a presence int guards it.
            23 -> Subscription(
                parcel.readString()!!,
                parcel.readParcelable<IconUiModel>(
                    Subscription::class.java.classLoader
                ),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as Tag,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                (parcel.readInt() != 0),
                parcel.readSerializable() as Background,
                parcel.readSerializable() as OptimizedImage?,
                parcel.readString()!!.let { LoyaltyType.valueOf(it) },
                (parcel.readInt() != 0)
            )
            // Each Subscription is read with the SubscriptionsViewUiModel class loader; a null
            // entry throws at !!.
            24 -> SubscriptionsViewUiModel(
                parcel.run {
                    val size = readInt()
                    val models = ArrayList<Subscription>(size)
                    repeat(size) {
                        models.add(
                            readParcelable<Subscription>(
                                SubscriptionsViewUiModel::class.java.classLoader
                            )!!
                        )
                    }
                    models
                },
                parcel.readParcelable<HeaderViewUiModel>(
                    SubscriptionsViewUiModel::class.java.classLoader
                )
            )
            26 -> TileItemUiModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
            else -> TileWidgetUiModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable<HeaderViewUiModel>(
                    TileWidgetUiModel::class.java.classLoader
                )!!,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.run {
                    // Tiles are read through TileItemUiModel.CREATOR without a class-name prefix,
                    // after the five optional ints above.
                    val size = readInt()
                    val models = ArrayList<TileItemUiModel>(size)
                    repeat(size) {
                        models.add(TileItemUiModel.CREATOR.createFromParcel(this))
                    }
                    models
                }
            )
        }
    }
}
