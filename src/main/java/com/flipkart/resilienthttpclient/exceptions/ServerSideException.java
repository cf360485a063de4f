package com.flipkart.resilienthttpclient.exceptions;

/**
 * Exception that carries a server side response.
 * {@link #getResponse()} gives access to the actual server side response for further introspection.
 * Use {@link ClientSideException} instead for client side failures.
 */
@SuppressWarnings("WeakerAccess")
public class ServerSideException extends RuntimeException {
    /**
     * Typed as Object, so callers must check and cast before use. Null is stored unchanged.
     */
    private final Object response;

    public ServerSideException(Object response) {
        this.response = response;
    }

    public Object getResponse() {
        return response;
    }
}
