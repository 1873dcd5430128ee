/*
 * Receives the result of consent gathering as a form error, which may be null.
 */
package ads;

import consent.FormError;

public interface ConsentListener {
    void consentGatheringComplete(FormError formError);
}
