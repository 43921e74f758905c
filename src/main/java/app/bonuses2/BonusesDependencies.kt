/*
 * Bundles three collaborators for the bonuses code and exposes each as a read-only constructor
 * property.
 */
package app.bonuses2

import app.auth.TokenRepositoryHolder
import mappers.PointsResponseToUserPointsMapper

class BonusesDependencies(
    val bonusesGRPCFlowableFactory: PointsStubHolder,
    val authErrorHandler: TokenRepositoryHolder,
    val pointsResponseToUserPointsNetworkDataMapper: PointsResponseToUserPointsMapper
)
