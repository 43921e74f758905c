package familymodel

/** The family list's rows under the name the merged adapter imports. */
typealias FamilyListItem = loyalty.items.FamilyListItem
