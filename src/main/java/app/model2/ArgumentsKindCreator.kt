/*
 * Rebuilds parcelled argument objects through one Parcelable.Creator whose kind picks the type.
 * createFromParcel reads that type's fields in a fixed order, and newArray returns a typed array
 * of nulls for the same kind. Both methods branch on the same kinds, so a kind added to one needs
 * a branch in the other. Kinds with no branch, such as 0, 1, 3, 13 to 15 and 21 to 26, also take
 * the ProductCollectionScreenArguments path.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.benefits.category.BenefitsCategoryScreenArguments
import app.benefits.category.BenefitsCategoryType
import app.levels2.LevelsScreenArguments
import app.productcollection.ProductCollectionScreenArguments
import app.productcollection.ProductCollectionType
import punch.arguments.PunchCardDetailsArguments
import punch.arguments.PunchReplacementArguments
import review.arguments.CreateReviewScreenArguments
import review.arguments.ReviewsScreenArguments

/**
 * The merged creator of argument classes that this tree holds under other shapes (the models of
 * this package read their parcel through [ArgumentsCreator]). One creator serves many types. kind selects which type to rebuild, and each branch must read
 * fields in exactly the order that type writes them. Any kind that is not 0 to 28, negative ones
 * included, falls through to ProductCollectionScreenArguments.
 */
class ArgumentsKindCreator(val kind: Int) : Parcelable.Creator<Any?> {
    /**
     * Each field read with !! throws a NullPointerException when the parcel holds a null string
     * there. Each valueOf throws IllegalArgumentException for a name its enum lacks.
     */
    override fun createFromParcel(parcel: Parcel): Any? = when (kind) {
        // Reads four strings, of which only avatarUrl may be null. Then it reads two ints as
        // booleans, where any non-zero value is true, then a count and that many permissions.
        2 /* FamilyMemberInfoScreenArg */ -> FamilyMemberInfoScreenArg(
            name = parcel.readString()!!,
            phone = parcel.readString()!!,
            avatarUrl = parcel.readString(),
            whereIsRequested = parcel.readString()!!,
            isAdult = parcel.readInt() != 0,
            isGuardian = parcel.readInt() != 0,
            permissions = parcel.readInt().let { size ->
                ArrayList<PermissionArguments>(size).apply {
                    // A negative count throws from the ArrayList constructor, and a count of 0
                    // gives an empty list and reads nothing more. Each permission is read in place
                    // by its own creator, so it consumes its fields before the next one starts.
                    repeat(size) {
                        add(PermissionArguments.CREATOR.createFromParcel(parcel) as PermissionArguments)
                    }
                }
            },
        )

        // The int is read as a boolean, where 0 is false and any other value is true.
        4 /* FavoriteProductAnalytics */ -> FavoriteProductAnalytics(
            placeId = parcel.readString()!!,
            isFavorite = parcel.readInt() != 0,
        )

        5 /* FriendshipScreenArguments */ -> FriendshipScreenArguments(
            inviteCode = parcel.readString(),
        )

        6 /* OffersScreenArguments */ -> OffersScreenArguments(
            opening = OffersTab.valueOf(parcel.readString()!!),
        )

        7 /* Privilege */ -> Privilege(
            id = parcel.readString()!!,
        )

        8 /* Prize */ -> Prize(
            id = parcel.readString()!!,
            exchangeType = parcel.readString()!!,
        )

        9 /* Promo */ -> Promo(
            id = parcel.readString()!!,
            registerPhone = parcel.readInt() != 0,
        )

        // Strings and ints are read in the order they were written. All three strings may be null
        // here, unlike in most branches.
        10 /* RouletteGameHostScreenArguments */ -> RouletteGameHostScreenArguments(
            title = parcel.readString(),
            priceFillActivities = parcel.readInt(),
            priceVipStatus = parcel.readInt(),
            promoResultDescription = parcel.readString(),
            registerPhoneAgreement = parcel.readString(),
            bannersCount = parcel.readInt(),
        )

        11 /* RouletteHostScreenArguments */ -> RouletteHostScreenArguments(
            prizeId = parcel.readString(),
        )

        12 /* StampProgramScreenArguments */ -> StampProgramScreenArguments(
            id = parcel.readString(),
        )

        // The int is read and dropped only to move past it. The singleton is returned whatever the
        // int's value.
        16 /* EmptyScreenArgumentsFirst */ -> {
            parcel.readInt()
            EmptyScreenArgumentsFirst
        }

        // As with kind 16, one int is skipped and the singleton is returned.
        17 /* EmptyScreenArgumentsSecond */ -> {
            parcel.readInt()
            EmptyScreenArgumentsSecond
        }

        18 /* LevelsScreenArguments */ -> LevelsScreenArguments(
            highlight = parcel.readString(),
        )

        19 /* BenefitsCategoryScreenArguments */ -> BenefitsCategoryScreenArguments(
            type = BenefitsCategoryType.valueOf(parcel.readString()!!),
        )

        // If readSerializable returns null, the cast throws, because the field's type is not
        // nullable.
        20 /* PunchCardDetailsArguments */ -> PunchCardDetailsArguments(
            id = parcel.readString()!!,
            isPunchCard = parcel.readInt() != 0,
            replacementArguments = parcel.readSerializable() as PunchReplacementArguments,
        )

        27 /* CreateReviewScreenArguments */ -> {
            CreateReviewScreenArguments(
                orderId = parcel.readString()!!,
            )
        }

        28 /* ReviewsScreenArguments */ -> {
            ReviewsScreenArguments(
                placeId = parcel.readString()!!,
            )
        }
        else -> ProductCollectionScreenArguments(
            categoryId = parcel.readString()!!,
            placeId = parcel.readString()!!,
            title = parcel.readString()!!,
            toolbarEnabled = when (parcel.readInt()) {
                // A 0 flag means null, and no value int follows. Any other flag is followed by a
                // second int holding the value, so 1 then 0 gives false and a lone 0 gives null.
                0 -> null
                else -> parcel.readInt() != 0
            },
            fromCatalog = parcel.readString()!!,
            isNew = parcel.readInt() != 0,
            type = when (parcel.readInt()) {
                // Same flag scheme: 0 leaves type null, and any other flag is followed by the
                // enum's name.
                0 -> null
                else -> ProductCollectionType.valueOf(parcel.readString()!!)
            },
        )
    }

    /**
     * The arrays hold only nulls. size is passed through unchecked, so a negative size throws
     * NegativeArraySizeException.
     */
    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        2 /* FamilyMemberInfoScreenArg */ -> arrayOfNulls<FamilyMemberInfoScreenArg>(size = size)
        4 /* FavoriteProductAnalytics */ -> arrayOfNulls<FavoriteProductAnalytics>(size = size)
        5 /* FriendshipScreenArguments */ -> arrayOfNulls<FriendshipScreenArguments>(size = size)
        6 /* OffersScreenArguments */ -> arrayOfNulls<OffersScreenArguments>(size = size)
        7 /* Privilege */ -> arrayOfNulls<Privilege>(size = size)
        8 /* Prize */ -> arrayOfNulls<Prize>(size = size)
        9 /* Promo */ -> arrayOfNulls<Promo>(size = size)
        10 /* RouletteGameHostScreenArguments */ -> arrayOfNulls<RouletteGameHostScreenArguments>(size = size)
        11 /* RouletteHostScreenArguments */ -> arrayOfNulls<RouletteHostScreenArguments>(size = size)
        12 /* StampProgramScreenArguments */ -> arrayOfNulls<StampProgramScreenArguments>(size = size)
        16 /* EmptyScreenArgumentsFirst */ -> arrayOfNulls<EmptyScreenArgumentsFirst?>(size = size)
        17 /* EmptyScreenArgumentsSecond */ -> arrayOfNulls<EmptyScreenArgumentsSecond?>(size = size)
        18 /* LevelsScreenArguments */ -> arrayOfNulls<LevelsScreenArguments>(size = size)
        19 /* BenefitsCategoryScreenArguments */ -> arrayOfNulls<BenefitsCategoryScreenArguments>(size = size)
        20 /* PunchCardDetailsArguments */ -> arrayOfNulls<PunchCardDetailsArguments>(size = size)
        27 /* CreateReviewScreenArguments */ -> arrayOfNulls<CreateReviewScreenArguments>(size = size)
        28 /* ReviewsScreenArguments */ -> arrayOfNulls<ReviewsScreenArguments>(size = size)
        else -> arrayOfNulls<ProductCollectionScreenArguments>(size = size)
    }
}
