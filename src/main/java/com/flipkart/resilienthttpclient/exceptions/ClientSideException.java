package com.flipkart.resilienthttpclient.exceptions;

/**
 * Base class for all client-side exceptions.
 */
public class ClientSideException extends RuntimeException {
}
