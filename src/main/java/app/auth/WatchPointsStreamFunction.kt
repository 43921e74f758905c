/*
 * Opens the server-streaming watchPoints call on the points stub and returns the wrapped result to
 * the caller. invoke takes the stub's channel and call options and creates the shared method
 * descriptor on first use, under a lock on the service class. It checks that the descriptor is
 * server streaming, then passes channel, descriptor, options, fresh headers and an empty request
 * to ig.f_2. The result is wrapped with the context taken from ci.v0_2 before it is returned.
 */
package app.auth

import app.bonuses2.PointsStubHolder
import app.proto.rewards.EventBonusGRPCServiceGrpc
import app.proto.rewards.RewardsMessage
import app.proto.rewards.WatchPointsResponse
import eg.g1_2
import eg.h1_2
import eg.i1_2
import eg.j1_2
import app.delivery.calendar.b0_2

class WatchPointsStreamFunction(private val receiver: PointsStubHolder) : Function0<Any> {
    override fun invoke(): Any {
        // The request has no fields set, so the server receives the default message.
        val request: RewardsMessage = RewardsMessage.newBuilder().build() as RewardsMessage
        val stub = receiver.pointsStub
        val headers: g1_2 = g1_2()
        val channel = stub.channel
        // The method descriptor is created once and cached on the service class.
        val method: j1_2 = EventBonusGRPCServiceGrpc.watchPointsMethod
            ?: synchronized(EventBonusGRPCServiceGrpc::class.java) {
                // Checked again inside the lock so that a thread that waited while another built
                // the descriptor reuses that one instead of replacing the cached instance.
                EventBonusGRPCServiceGrpc.watchPointsMethod ?: run {
                    val builder = b0_2(1)
                    builder.d = null
                    builder.e = null
                    builder.f = i1_2.SERVER_STREAMING
                    builder.g = j1_2.a("com.vkusomania.cms.grpc.EventBonusGRPCService", "watchPoints")
                    builder.c = true
                    val defaultRequest = RewardsMessage.getDefaultInstance()
                    // Reading the registry field initializes its class before the marshallers are built.
                    ng.c_2.a
                    // The request and response marshallers are each built from the default
                    // instance of their message type.
                    builder.d = ng.b_2(defaultRequest)
                    val responseMarshaller = ng.b_2(WatchPointsResponse.getDefaultInstance())
                    builder.e = responseMarshaller
                    j1_2(
                        builder.f as i1_2,
                        builder.g as String,
                        builder.d as h1_2,
                        responseMarshaller,
                        builder.h,
                        builder.a,
                        builder.b,
                        builder.c
                    ).also { EventBonusGRPCServiceGrpc.watchPointsMethod = it }
                }
            }
        val callOptions = stub.callOptions
        // Throws IllegalArgumentException, with the descriptor in the message, when method.a is
        // anything other than SERVER_STREAMING.
        require(method.a == i1_2.SERVER_STREAMING) {
            "Expected a server streaming RPC method, but got $method"
        }
        val flow = r4.g_2(ig.f_2(channel, method, callOptions, headers, c8.a_2(request), null))
        val context = ci.v0_2.c
        // Reading the field initializes its class before the publisher is built.
        ji.g_2.a
        return bh.e_2.C(ji.b_2(flow, ci.v0_2.b.plus(context)))
    }
}
