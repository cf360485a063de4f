package com.flipkart.resilienthttpclient;

import java.util.function.Supplier;

import org.asynchttpclient.AsyncHandler;
import org.asynchttpclient.AsyncHttpClientConfig;
import org.asynchttpclient.DefaultAsyncHttpClient;
import org.asynchttpclient.ListenableFuture;
import org.asynchttpclient.Request;
import org.asynchttpclient.RequestBuilder;

/**
 * {@link ResilientAsyncHttpClient} on top of {@link DefaultAsyncHttpClient}: each Supplier overload takes
 * one handler from its Supplier per call and executes the request with it.
 */
public class DefaultResilientAsyncHttpClient extends DefaultAsyncHttpClient implements ResilientAsyncHttpClient {
    public DefaultResilientAsyncHttpClient() {
    }

    public DefaultResilientAsyncHttpClient(AsyncHttpClientConfig config) {
        super(config);
    }

    @Override
    public <T> ListenableFuture<T> executeRequest(RequestBuilder requestBuilder, Supplier<AsyncHandler<T>> asyncHandlerSupplier) {
        return executeRequest(requestBuilder.build(), asyncHandlerSupplier);
    }

    @Override
    public <T> ListenableFuture<T> executeRequest(Request request, Supplier<AsyncHandler<T>> asyncHandlerSupplier) {
        return executeRequest(request, asyncHandlerSupplier.get());
    }
}
