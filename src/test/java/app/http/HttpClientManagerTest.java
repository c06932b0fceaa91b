/*
 * Runs HttpClientManager's two POST paths against a local MockWebServer. The synchronous postBytes
 * is checked for method, body size and the answer's code and body. The asynchronous postAsync is
 * waited on with a latch, first for a served answer and then, after the server is shut down, for
 * the manager's error code. Each test gets a new server on a free loopback port.
 */
package app.http;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class HttpClientManagerTest {
    private MockWebServer server;

    @Before
    public void start() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system pick a free port; server.url later gives the full address.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void postBytesSendsBodyAndReadsAnswer() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(200).setBody("ok"));
        HttpResult result = HttpClientManager.getInstance().postBytes(server.url("/up").toString(), new byte[]{1, 2, 3});
        // takeRequest waits up to five seconds and gives null when no request arrived.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        // Three bytes sent and three recorded: the body goes out unchanged.
        assertEquals(3, request.getBodySize());
        assertEquals(200, result.getCode());
        assertEquals("ok", result.getBody());
    }

    @Test
    public void postAsyncPostsBodyAndReportsFailureCode() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(201).setBody("{}"));
        final AtomicReference<HttpResult> got = new AtomicReference<>();
        // The callback runs on another thread, so the latch makes the test wait for it and the
        // AtomicReference carries the result across.
        final CountDownLatch done = new CountDownLatch(1);
        HttpClient.ResultCallback callback = rst -> {
            got.set(rst);
            done.countDown();
        };
        // The body is passed last, as the string q=1, with null in the second argument.
        HttpClientManager.getInstance().postAsync(server.url("/cfg").toString(), null, callback, "q=1");
        // await gives false if five seconds pass without the callback.
        assertEquals(true, done.await(5, TimeUnit.SECONDS));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("q=1", request.getBody().readUtf8());
        assertEquals(201, got.get().getCode());
        assertEquals("{}", got.get().getBody());

        // nothing listens any more: the callback gets the error code
        server.shutdown();
        final CountDownLatch failed = new CountDownLatch(1);
        // The same URL now points at a closed port, so the connection fails and the callback gets
        // a result carrying HttpClientManager.errorCode.
        HttpClientManager.getInstance().postAsync(server.url("/cfg").toString(), null, rst -> {
            got.set(rst);
            failed.countDown();
        }, "");
        // Ten seconds leaves room for the failed connection attempt.
        assertEquals(true, failed.await(10, TimeUnit.SECONDS));
        assertEquals(HttpClientManager.errorCode, got.get().getCode());
    }
}
