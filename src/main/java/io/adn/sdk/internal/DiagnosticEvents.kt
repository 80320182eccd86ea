package io.adn.sdk.internal

/** The stage reports of a diagnosed call: the event, marked with its stage, and no error. */
internal object DiagnosticEvents {
    fun onStart(reporter: DiagnosticReporter, event: AnalyticsEvent) = report(reporter, event, "start")

    fun onSuccess(reporter: DiagnosticReporter, event: AnalyticsEvent) = report(reporter, event, "success")

    private fun report(reporter: DiagnosticReporter, event: AnalyticsEvent, stage: String) {
        event.parameters["stage"] = stage
        reporter.report(event, null)
    }
}

/** The failure of a diagnosed call: the throwable's class name and message. */
internal data class DiagnosticError(val type: String, val message: String?) {
    companion object {
        fun from(error: Throwable) = DiagnosticError(error.javaClass.simpleName, error.message)
    }
}
