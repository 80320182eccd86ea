/*
 * Concrete billing failure that carries only the caller's message and no cause.
 */
package io.adn.sdk.internal;

public final class BillingErrorException extends BillingException {
    public BillingErrorException(String message) {
        super(message);
    }
}
