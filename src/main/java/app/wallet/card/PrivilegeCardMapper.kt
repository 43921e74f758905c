/*
 * Holds a PrivilegeMapper and a PrivilegeCardTypeMapper as read-only properties, with no logic of
 * its own.
 */
package app.wallet.card

class PrivilegeCardMapper(
    val privilegeMapper: PrivilegeMapper,
    val cardTypeMapper: PrivilegeCardTypeMapper
)
