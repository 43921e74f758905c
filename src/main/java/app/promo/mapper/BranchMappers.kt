package app.promo.mapper

import product.validity.ProductValidityMapper

/**
 * The mappers that one branch of [PromoDetailsMapper] uses, in the order the branch names them (a tag, icon or
 * button mapper, as the graph hands them in).
 */
open class BranchMappers<A, B, C>(val first: A, val second: B, val third: C)

/** [BranchMappers] with the validity period's mapper as the fourth. */
class DatedBranchMappers<A, B, C>(first: A, second: B, third: C, val fourth: ProductValidityMapper) :
    BranchMappers<A, B, C>(first, second, third)

/** Three mappers of one branch, read as its first, second and third dependency (a hybrid offer's, a part's). */
class DependencyMappers<A, B, C>(val firstDependency: A, val secondDependency: B, val thirdDependency: C)

/** The favourite product's mappers: the button's ([primaryDependency]) and its parts' ([secondaryDependency]). */
class PrimaryMappers<A, B>(val primaryDependency: A, val secondaryDependency: B)
