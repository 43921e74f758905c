/*
 * Bundles three card mappers into one public holder, each exposed as a read-only property.
 */
package app.wallet.card

public class CardMapperSet(
    val vkusomaniaCardMapper: VkusomaniaCardMapper,
    val familyMemberCardMapper: FamilyCardMapper,
    val aeroflotCardMapper: AeroflotCardMapper,
)
