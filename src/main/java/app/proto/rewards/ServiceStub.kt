/*
 * Provides a gRPC stub whose build lets AbstractStub create copies carrying changed call options.
 */
package app.proto.rewards

import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.stub.AbstractStub

class ServiceStub(channel: Channel, callOptions: CallOptions) :
    AbstractStub<ServiceStub>(channel, callOptions) {

    override fun build(channel: Channel, callOptions: CallOptions) = ServiceStub(channel, callOptions)
}
