/*
 * Supplies the composable body of the fullscreen ad as a Function2 taking a Composer and change
 * flags. invoke unboxes the flags and calls content, which draws the session's ad content and then
 * installs an always-enabled back handler whose callback does nothing. The callback is created
 * once and kept in the composer's remembered slot, so the same instance is reused on every
 * recomposition.
 */
package io.adn.sdk.internal;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Compose content of the fullscreen ad activity.
 */
public final class FullscreenContentFactory implements Function2 {
    /**
     * Session drawn by the ad content; the same object is passed on every composition.
     */
    public final FullscreenAdSession session;

    public FullscreenContentFactory(FullscreenAdSession session) {
        this.session = session;
    }

    /**
     * Back handler body; it does nothing and returns Unit so it fits Function0.
     */
    public static final Unit ignoreBack() {
        return Unit.INSTANCE;
    }

    public final void content(Composer composer, int changed) {
        // When the flags' low two bits equal 2 and the composer is skipping, this whole group is
        // skipped and the previous output is kept.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Tracing calls are made only while a trace is running, and each start is paired with the
        // end below.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1310036074, changed, -1,
                    "io.adn.sdk.internal.ui.fullscreen.FullscreenAdActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (FullscreenAdActivity.kt:43)");
        }
        FullscreenAdContent.Content(session, null, composer, 0, 2);
        // Wraps the remembered callback in its own group so the slot lookup stays in step across
        // recompositions.
        composer.startReplaceableGroup(-972277310);
        Object remembered = composer.rememberedValue();
        // Creates the callback only on first composition; it has no key, so later passes always
        // reuse the stored one.
        if (remembered == Composer.Companion.getEmpty()) {
            remembered = (Function0<Unit>) FullscreenContentFactory::ignoreBack;
            composer.updateRememberedValue(remembered);
        }
        Function0 onBack = (Function0) remembered;
        composer.endReplaceableGroup();
        // Back presses are consumed and ignored
        BackHandlerKt.BackHandler(true, onBack, composer, 54, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Entry point for the Function2 contract; changed must be a Number, and the result is always
     * Unit.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
