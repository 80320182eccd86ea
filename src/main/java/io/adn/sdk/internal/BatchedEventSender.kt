/*
 * Buffers event JSON strings in a pending queue while the sender is open, and dispatches them only
 * after shutdown sets the closed flag. Shutdown drains the queue under its lock and feeds each
 * event back through send. Send then checks privacy consent and launches a send coroutine on an IO
 * scope. encryptPayload turns a batch event into an encrypted body for that send path.
 */
package io.adn.sdk.internal

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class BatchedEventSender(
  remoteDataSource: RemoteDataSource,
  val eventBodyBuilder: EventBodyBuilder,
  private val privacyDataSource: PrivacyDataSource,
  val eventFactory: EventFactory,
  private val diagnosticReporter: DiagnosticReporter,
  private val payloadEncryptor: PayloadEncryptor,
  private val pendingQueue: EventLogger,
) : EventDispatcher {
  val payloadParser: PayloadParser = SdkRepositories.payloadParser
  /**
   * SupervisorJob keeps one failing send coroutine from cancelling the scope and the other
   * in-flight sends.
   */
  private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
  val eventChannel = EventChannel(
    scope = scope,
    body = EventChannelBody(remoteDataSource)
  )
  private val closed = AtomicBoolean(false)

  override fun shutdown() {
    // compareAndSet lets only the first shutdown call drain the queue, even when several threads
    // call it at once.
    if (closed.compareAndSet(false, true)) {
      val events = synchronized(pendingQueue) {
        pendingQueue.events.toList().also { pendingQueue.events.clear() }
      }
      // Closed is already true here, so each send call skips the queue and goes straight to the
      // consent check.
      events.forEach(::send)
    }
  }

  override fun send(eventJson: String) {
    // Checked and queued under the queue's lock, so a shutdown's drain can't miss the event.
    synchronized(pendingQueue) {
      if (!closed.get()) {
        pendingQueue.enqueue(eventJson)
        return
      }
    }

    val consent = privacyDataSource.isSendingAllowed()
    if (!consent) {
      // Without consent the event is dropped, and anything already queued in the channel is
      // discarded too.
      synchronized(eventChannel.eventsQueue) { eventChannel.eventsQueue.clear() }
      return
    }

    scope.launch(block = SendEventBlock(sender = this, eventJson = eventJson))
  }

  /**
   * Returns null after reporting StreamingEventEncryptError if building the body or encrypting it
   * throws or fails.
   */
  suspend fun encryptPayload(event: BatchEvent): String? = runCatching {
    val bodyJson = eventBodyBuilder.build(event)
    val payload = bodyJson.toString().toByteArray(Charsets.UTF_8)
    payloadEncryptor.encrypt(payload).getOrThrow()
  }.onFailure {
    diagnosticReporter.report(
      PublisherSignalsStreamEvent(),
      SdkError(ErrorType.StreamingEventEncryptError)
    )
  }.getOrNull()
}
