/*
 * Wraps six data conversions in one RxJava Function class, and the constructor's kind number picks
 * which one apply runs. Kinds 0, 3, 4 and the fallback branch are plain mappings from network data
 * to domain objects. Kinds 1 and 2 return Rx sources that write an account into the repository's
 * memory source before emitting. The input is cast per kind without a check, so a kind paired with
 * the wrong input type throws a ClassCastException inside the stream. Any kind other than 0 to 4
 * takes the transfer-result branch.
 */
package app.bonus4

import app.rx.operators.ValueBox
import app.wallet.card.WalletTypeMapper
import bonus.account.BonusAccount
import bonus.account.BonusAccountOwner
import bonus.account.CardsHeader
import bonus.account.ExchangeData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import loyalty.card.AeroflotCard
import loyalty.card.CardFamilyMember
import loyalty.card.CardOwner
import loyalty.card.FamilyMemberCard
import loyalty.card.VkusomaniaCard
import loyalty.card.TransferActiveProgram
import loyalty.card.TransferResult
import loyalty.card.WalletType
import partner.network.CardNetworkData
import partner.network.CardStatus
import partner.network.ExchangeNetworkData
import partner.network.TransferActiveProgramNetworkData
import partner.network.TransferResultNetworkData
import profile3.CardSubtype
import profile3.ProfileNetworkData

/**
 * The repository is read only by kinds 1, 2 and 4, for its memory source, its preference source
 * and its button mapper.
 */
internal class BonusStepMapper<T : Any, R : Any>(val repository: BonusRepository, val kind: Int) :
    Function<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(input: T): R {
        // Each branch yields its own type, and the whole when is cast to R. Because R is erased,
        // that cast is unchecked here.
        return when (kind) {
            0 -> with(input as ProfileNetworkData) {
                // Missing points become -1 with the flag false. For example, 250 points give
                // CardsHeader(250, true).
                val header = when (val points = bonusPoints) {
                    null -> CardsHeader(-1, false)
                    else -> CardsHeader(points.toInt(), true)
                }

                // A null card list gives an empty list. Otherwise each card kind is added at most
                // once, in a fixed order: first the AEROFLOT-subtype card, then the owned family
                // card, then the virtual or main card.
                val cards = this.cards?.let { cards ->
                    buildList {
                        cards.firstOrNull { card -> card.cardSubtype == CardSubtype.AEROFLOT }
                            ?.let { card ->
                            add(AeroflotCard(card.barcode.orEmpty(), card.cardNumber.orEmpty(),
                                card.electronicNumber.orEmpty(), card.status == CardStatus.ACTIVE))
                        }

                        // Only a family card that has an owner gets its own entry, using the first
                        // such card. A null wallet sign type maps to WalletType.NONE.
                        cards.firstOrNull { card -> card.cardSubtype == CardSubtype.FAMILY && card.owner != null }
                            ?.let { card ->
                            add(FamilyMemberCard(card.barcode.orEmpty(), card.cardNumber.orEmpty(),
                                card.electronicNumber.orEmpty(), card.status == CardStatus.ACTIVE,
                                card.walletSignType?.let { walletSignType ->
                                    WalletTypeMapper().toNetworkType(walletSignType)
                                } ?: WalletType.NONE,
                                card.owner?.let { owner -> CardOwner(owner.clientId.orEmpty(), owner.phone.orEmpty(),
                                owner.firstName, owner.lastName, owner.logoUrl) } ?: CardOwner("", "", null, null, null)))
                        }

                        // The virtual card (or else the main one) carries the members of all family cards without an owner
                        (cards.firstOrNull { card -> card.cardSubtype == CardSubtype.VIRTUAL }
                            ?: cards.firstOrNull { card -> card.cardSubtype == CardSubtype.MAIN })?.let { mainCard ->
                                val families = cards.filter { it.cardSubtype == CardSubtype.FAMILY && it.owner == null }
                                    .flatMap { it.families.orEmpty() }

                                // The combined card's fields are read from the result of
                                // withFamilies. For example, two ownerless family cards with two
                                // members each give four CardFamilyMember entries.
                                val card = CardNetworkData.withFamilies(mainCard, ArrayList(families))
                                add(VkusomaniaCard(card.barcode.orEmpty(), card.cardNumber.orEmpty(),
                                    card.electronicNumber.orEmpty(), card.status == CardStatus.ACTIVE,
                                    card.walletSignType?.let { walletSignType ->
                                        WalletTypeMapper().toNetworkType(walletSignType)
                                    } ?: WalletType.NONE,
                                    card.families?.map { member ->
                                        CardFamilyMember(member.clientId.orEmpty(), member.phone.orEmpty(),
                                            member.firstName, member.lastName)
                                    } ?: emptyList()))
                            }
                    }
                } ?: emptyList()

                // This is true only when the raw list has both an AEROFLOT-subtype card and a MAIN
                // card. A VIRTUAL card doesn't count toward it.
                val availabilityConversion = this.cards?.let { networkCards ->
                    networkCards.any { it.cardSubtype == CardSubtype.AEROFLOT } &&
                        networkCards.any { it.cardSubtype == CardSubtype.MAIN }
                } ?: false

                // A missing person still gives an owner, with all four fields null, so the
                // account's owner is never null.
                var owner: BonusAccountOwner? = null
                person?.let { person ->
                    owner = BonusAccountOwner(person.firstName, person.middleName, person.birthDate, person.logo)
                }

                return@with BonusAccount(header, cards, availabilityConversion, owner ?: BonusAccountOwner(null, null, null, null))
            }

            1 -> with(input as BonusAccount) {
                val bonusMemorySource = repository.bonusMemorySource

                // The put is deferred to subscription time rather than run inside apply. If the
                // put fails, the error is emitted instead of the account.
                Completable.fromAction { bonusMemorySource.putBonusAccount(this) }.andThen(Single.just(this))
            }

            // The branch returns a Flowable of the box. The box is passed on unchanged unless it
            // is empty and a card is stored in the preferences.
            2 -> with(input as ValueBox<*>) {
                // Without a loaded account, one is built from the card stored in the preferences
                if (value == null) {
                    val account = with(repository.loyaltyCardPreferencesSource) {
                        val cardNumber = getLoyaltyCardNumber()
                        val cardMask = getLoyaltyCardMask()
                        // Both the number and the mask must be present. If either is null, the
                        // empty box passes through.
                        if (cardNumber != null && cardMask != null) {
                            val owner = BonusAccountOwner(null, null, null, null)
                            // The fallback has -1 points with the flag false, a single active
                            // VkusomaniaCard (the main card) with no electronic number or family, and conversion set to
                            // true.
                            BonusAccount(CardsHeader(-1, false), listOf(VkusomaniaCard(cardNumber, cardMask,
                                "", true, WalletType.NONE, emptyList())), true, owner)
                        } else null
                    }

                    if (account != null) {
                        // The built account is cached in memory before the new box is emitted.
                        Completable.fromAction { repository.bonusMemorySource.putBonusAccount(account) }
                            .andThen(Flowable.just(ValueBox(account)))
                    } else {
                        Flowable.just(this)
                    }
                } else {
                    Flowable.just(this)
                }
            }

            3 -> (input as ExchangeNetworkData).let {
                // From the description only the text becomes the title, and a null description
                // gives a null title. Course, min and step pass through as they are.
                val title = it.description?.text
                return@let ExchangeData(title, it.course, it.min, it.step)
            }

            4 -> (input as TransferActiveProgramNetworkData).let {
                with(it) {
                    // Each button is optional. A missing network button stays null in
                    // TransferActiveProgram.
                    val mapper = repository.transferActiveProgramMapper.buttonMapper

                    val bonusButton = bonusButton?.let { mapper.toButton(it) }
                    val stampButton = stampButton?.let { mapper.toButton(it) }
                    val charityButton = charityButton?.let { mapper.toButton(it) }
                    TransferActiveProgram(bonusButton, stampButton, charityButton)
                }
            }

            else -> (input as TransferResultNetworkData).let {
                // This branch also serves kind 5 and any other unmatched kind, passing message and
                // amount through as they are.
                val message = it.message
                val amount = it.amount
                TransferResult(message, amount)
            }
        } as R
    }
}
