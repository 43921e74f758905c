/*
 * Wraps one rewards service stub in a single read-only property.
 */
package app.bonuses2

import app.proto.rewards.ServiceStub

class PointsStubHolder(val pointsStub: ServiceStub)
