package com.flipkart.resilienthttpclient;

import java.util.function.Supplier;

import org.asynchttpclient.AsyncHandler;
import org.asynchttpclient.AsyncHttpClient;
import org.asynchttpclient.ListenableFuture;
import org.asynchttpclient.Request;
import org.asynchttpclient.RequestBuilder;

/**
 * Adds two overloads to the full AsyncHttpClient contract. They differ only in taking a Supplier,
 * so the handler is obtained from it rather than passed in as a single instance. The Supplier must
 * return a usable handler, never null.
 */
public interface ResilientAsyncHttpClient extends AsyncHttpClient {
    /**
     * Executes the request built by the given {@link RequestBuilder}, obtaining the {@link AsyncHandler}
     * from the given {@link Supplier} instead of taking a single handler instance.
     * The Supplier must return a valid AsyncHandler.
     * @param requestBuilder Request to be executed
     * @param asyncHandlerSupplier Supplier that returns a AsyncHandler.
     * @param <T> Type of object returned from the AsyncHandler
     * @return ListenableFuture instance normally returned by the AsyncHandler passed.
     */
    <T> ListenableFuture<T> executeRequest(RequestBuilder requestBuilder, Supplier<AsyncHandler<T>> asyncHandlerSupplier);

    /**
     * Executes the given {@link Request}, obtaining the {@link AsyncHandler} from the given {@link Supplier}
     * instead of taking a single handler instance. The Supplier must return a valid AsyncHandler.
     * @param request Request to be executed
     * @param asyncHandlerSupplier Supplier that returns a AsyncHandler.
     * @param <T> Type of object returned from the AsyncHandler
     * @return ListenableFuture instance normally returned by the AsyncHandler passed.
     */
    <T> ListenableFuture<T> executeRequest(Request request, Supplier<AsyncHandler<T>> asyncHandlerSupplier);
}
