/*
 * Tests that the resilient client runs handlers drawn from a supplier, against a loopback HTTP
 * server that answers every path with the five-byte body "hello", using status 503 for "/fail" and
 * 200 otherwise. Each test gets a fresh server and client from start, and stop closes both
 * afterwards. The first test checks that each executeRequest overload asks the supplier once per
 * call. The second checks that an exception thrown inside a handler callback fails the future,
 * arriving as the ExecutionException cause.
 */
package com.flipkart.resilienthttpclient;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import com.flipkart.resilienthttpclient.exceptions.MaxContentLengthExceededException;
import com.flipkart.resilienthttpclient.exceptions.ServerSideException;
import com.flipkart.resilienthttpclient.handlers.AsyncHandlerSupplier;
import com.sun.net.httpserver.HttpServer;
import org.asynchttpclient.AsyncCompletionHandler;
import org.asynchttpclient.AsyncCompletionHandlerBase;
import org.asynchttpclient.AsyncHandler;
import org.asynchttpclient.HttpResponseBodyPart;
import org.asynchttpclient.ListenableFuture;
import org.asynchttpclient.RequestBuilder;
import org.asynchttpclient.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DefaultResilientAsyncHttpClientTest {
    private HttpServer server;
    private DefaultResilientAsyncHttpClient client;
    private String url;

    @Before
    public void start() throws Exception {
        // Port 0 lets the OS pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "hello".getBytes();
            // Only the exact path "/fail" gets 503; the declared length must match the bytes
            // written below.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 503 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The URL uses the port actually bound, since it is unknown until the server starts.
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        client = new DefaultResilientAsyncHttpClient();
    }

    @After
    public void stop() throws Exception {
        client.close();
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void bothOverloadsRunTheSuppliedHandler() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        AsyncHandlerSupplier<Response> supplier = () -> {
            asked.incrementAndGet();
            return new AsyncCompletionHandlerBase();
        };
        Response viaBuilder = client.executeRequest(new RequestBuilder().setUrl(url + "/a"), supplier).get();
        Response viaRequest = client.executeRequest(client.prepareGet(url + "/b").build(), supplier).get();
        assertEquals("hello", viaBuilder.getResponseBody());
        assertEquals(200, viaRequest.getStatusCode());
        // Two calls and two supplier requests show both the builder and request overloads use the
        // supplier.
        assertEquals(2, asked.get());
    }

    @Test
    public void handlerExceptionsFailTheFuture() throws Exception {
        ServerSideException e = failure(client.executeRequest(client.prepareGet(url + "/fail").build(),
                () -> new AsyncCompletionHandler<Response>() {
                    @Override
                    public Response onCompleted(Response response) {
                        if (response.getStatusCode() >= 500) {
                            throw new ServerSideException(response);
                        }
                        return response;
                    }
                }));
        assertEquals(503, ((Response) e.getResponse()).getStatusCode());

        MaxContentLengthExceededException tooLong = failure(client.executeRequest(client.prepareGet(url).build(),
                () -> new AsyncCompletionHandlerBase() {
                    private int bytesRead;

                    @Override
                    public AsyncHandler.State onBodyPartReceived(HttpResponseBodyPart content) throws Exception {
                        bytesRead += content.length();
                        // With the 5-byte "hello" body arriving in one part, bytesRead becomes 5,
                        // which exceeds the limit of 3 and fails the request.
                        if (bytesRead > 3) {
                            throw new MaxContentLengthExceededException(bytesRead, 3);
                        }
                        return super.onBodyPartReceived(content);
                    }
                }));
        // The pattern expects "5" because the whole body came in a single part; split parts could
        // give a smaller count.
        assertTrue(tooLong.getMessage(), tooLong.getMessage().matches(".* least 5 bytes .* as 3 bytes\\."));
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E failure(ListenableFuture<?> future) throws InterruptedException {
        try {
            future.get();
        } catch (ExecutionException e) {
            return (E) e.getCause();
        }
        // Reached only when get returned normally, meaning the request unexpectedly succeeded.
        throw new AssertionError("the request did not fail");
    }
}
