/*
 * Wraps a suspending call with diagnostic start, success and failure reports, returning the
 * block's Result unchanged.
 */
package io.adn.sdk.internal

suspend fun runSuspendAndReport(
  event: AdRequestEvent,
  reporter: DiagnosticReporter,
  block: suspend () -> Result<Any?>,
) : Result<Any?> {
  DiagnosticEvents.onStart(reporter, event)
  val result = block()
  val error = result.exceptionOrNull()
  if (error == null) {
    DiagnosticEvents.onSuccess(reporter, event)
    return result
  }
  // A failed Result is reported as a DiagnosticError. Exceptions thrown directly by the block skip
  // this report.
  reporter.report(event, DiagnosticError.from(error))
  return result
}
