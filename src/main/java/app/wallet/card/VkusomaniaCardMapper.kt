/*
 * Public holder of a WalletTypeMapper and a MemberMapper, adding no behaviour of its own.
 */
package app.wallet.card

public class VkusomaniaCardMapper(
    val walletTypeMapper: WalletTypeMapper,
    val memberMapper: MemberMapper,
)
