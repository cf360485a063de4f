package com.flipkart.resilienthttpclient.handlers;

import java.util.function.Supplier;

import org.asynchttpclient.AsyncHandler;

/**
 * Supplies {@link AsyncHandler} instances.
 */
public interface AsyncHandlerSupplier<T> extends Supplier<AsyncHandler<T>> {
}
