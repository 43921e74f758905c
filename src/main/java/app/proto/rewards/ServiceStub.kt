package app.proto.rewards

import rpcstub.AbstractServiceStub
import transport.IntentResolver

/**
 * Hands the channel and call options to the base class unchanged, with its own type as the type
 * argument.
 */
class ServiceStub(channel: IntentResolver, callOptions: eg.d_2) :
    AbstractServiceStub<ServiceStub>(channel, callOptions)
