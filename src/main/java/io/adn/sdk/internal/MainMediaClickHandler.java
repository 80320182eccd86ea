/*
 * Supplies the composable body of the native ad's main media view as a Function2 taking a Composer
 * and change flags. invoke unboxes the flags and calls content, which builds a click callback
 * bound to the view model and passes it, with the media state, to MediaView. The callback is kept
 * in the composer's remembered slot and rebuilt only when the view model instance changes, so
 * unchanged recompositions hand MediaView the same callback object.
 */
package io.adn.sdk.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import io.adn.sdk.publisher.AdnClickElement;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MainMediaClickHandler implements Function2 {
    /**
     * Media state rendered by MediaView on every composition.
     */
    public final MediaViewState mediaState;
    /**
     * Receives main-media clicks; a change of instance forces a new callback.
     */
    public final NativeAdViewModel viewModel;

    public MainMediaClickHandler(MediaViewState mediaState, NativeAdViewModel viewModel) {
        this.mediaState = mediaState;
        this.viewModel = viewModel;
    }

    /**
     * Click body for the main media; it takes the view model as an argument so the lambda captures
     * only that value, and it returns Unit to fit Function0.
     */
    public static final Unit onMainMediaClick(NativeAdViewModel viewModel) {
        AdnClickElement.MainMedia media = AdnClickElement.MainMedia.INSTANCE;
        // Privacy clicks open the privacy page, any other element goes to the view model
        if ((Object) media instanceof AdnClickElement.Privacy) {
            viewModel.urlOpener.open("https://adnetwork.example/privacy");
        } else {
            viewModel.onClick(media);
        }
        return Unit.INSTANCE;
    }

    /**
     * Must run inside a composition with the same composer that invoke receives.
     */
    public final void content(Composer composer, int changed) {
        // When the flags' low two bits equal 2 and the composer is skipping, the group is skipped
        // and the previous output is kept.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Tracing calls happen only while a trace is running, and each start is paired with the
        // end below.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1819641770, changed, -1,
                    "io.adn.sdk.internal.ui.nativead.NativeAdViewModel.mainMediaView$delegate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (NativeAdViewModel.kt:80)");
        }
        // The replaceable group keeps the remembered slot aligned between compositions.
        composer.startReplaceableGroup(2042771057);
        // Records the current view model in the composer so a different instance is detected on
        // the next pass.
        boolean changedInstance = composer.changedInstance(this.viewModel);
        NativeAdViewModel viewModel = this.viewModel;
        Object remembered = composer.rememberedValue();
        // Reuses the stored lambda unless this is the first composition or the view model changed,
        // which avoids stale captures and needless reallocation.
        if (changedInstance || remembered == Composer.Companion.getEmpty()) {
            remembered = (Function0<Unit>) () -> onMainMediaClick(viewModel);
            composer.updateRememberedValue(remembered);
        }
        Function0 onClick = (Function0) remembered;
        composer.endReplaceableGroup();
        // The 0 flags pass no stability information, so MediaView checks its own parameters.
        MediaViews.MediaView(this.mediaState, onClick, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Function2 entry point; changed must be a Number, and the result is always Unit.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
