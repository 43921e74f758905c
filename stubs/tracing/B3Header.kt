// Stand-in for the payment SDK's tracing header (B3: a trace id and a span id that the SDK's requests to its bank carry);
// the SDK is not served. Each header is new.
package tracing

import java.util.UUID

data class B3Header(
    val traceId: String = UUID.randomUUID().toString().replace("-", ""),
    val spanId: String = traceId.takeLast(16),
)
