/*
 * Adapts a form-dismissed callback to a ConsentListener by passing the form error, which may be
 * null, straight to consentGatheringComplete.
 */
package ads;

import consent.FormDismissedListener;
import consent.FormError;

public final class ConsentCallback implements FormDismissedListener {
    public final ConsentListener listener;
    public ConsentCallback(ConsentListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onConsentResult(FormError formError) {
        listener.consentGatheringComplete(formError);
    }
}
