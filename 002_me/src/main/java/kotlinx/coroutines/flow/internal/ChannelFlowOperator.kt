/*
 * Lets a flow operator serve a collector without a channel where possible. When capacity is -3,
 * the case the existing comment marks as needing no channel, collect calls m in the caller's
 * context, or switches context undispatched if the interceptor is unchanged. Every other case
 * falls back to the inherited collection, which reaches collectTo, where m gets a SendingCollector
 * over the producer scope.
 */
package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * Channel flow that is backed by an upstream [flow].
 */
internal abstract class ChannelFlowOperator<O, T>(
  @JvmField protected val flow: Flow<O>,
  context: CoroutineContext,
  capacity: Int,
  onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    override suspend fun collect(collector: FlowCollector<T>) {
        if (capacity == -3) {
            // No channel is needed: collect directly when the context allows it
            val collectorContext: CoroutineContext = coroutineContext + context
            // Equal contexts mean the operator adds nothing the caller lacks, so no switch is
            // needed.
            if (collectorContext == coroutineContext) {
                m(collector)
                return
            }
            if (collectorContext[ContinuationInterceptor] == coroutineContext[ContinuationInterceptor]) {
                collectWithContextUndispatched(collector, collectorContext)
                return
            }
        }
        super.collect(collector)
    }

    abstract suspend fun m(flowCollector: FlowCollector<T>)

    override suspend fun collectTo(scope: ProducerScope<T>) =
        m(SendingCollector(scope))

    suspend fun collectWithContextUndispatched(
        collector: FlowCollector<T>,
        newContext: CoroutineContext
    ) {
        // The collector is wrapped with the caller's context, so emissions go back there while m
        // runs in newContext.
        return withContextUndispatched(newContext, collector.withUndispatchedContextCollector(coroutineContext), block = {
            m(it)
        })
    }

    // debug toString
    override fun toString(): String = "$flow -> ${super.toString()}"
}
