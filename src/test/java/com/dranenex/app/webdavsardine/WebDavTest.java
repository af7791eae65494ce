package com.dranenex.app.webdavsardine;

import static org.junit.Assert.assertEquals;

import com.dranenex.app.webdavsardine.impl.OkHttpSardine;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The media-server client reads a file from a WebDAV server on 127.0.0.1 (the listing is tested through its page), and a missing file fails. */
public class WebDavTest {

    private HttpServer server;
    private String base;
    private final List<String> seen = new ArrayList<>();

    @Before
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath()
                    + " depth=" + exchange.getRequestHeaders().getFirst("Depth")
                    + " auth=" + exchange.getRequestHeaders().getFirst("Authorization"));
            byte[] body;
            int code;
            if ("GET".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().equals("/music/song 1.flac")) {
                body = "fLaC!".getBytes(StandardCharsets.US_ASCII);
                code = 200;
            } else {
                body = new byte[0];
                code = 404;
            }
            exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void getsFileWithCredentialsFromUrl() throws IOException {
        Sardine sardine = new OkHttpSardine();
        sardine.setCredentials("", "");
        String url = "http://user:secret@127.0.0.1:" + server.getAddress().getPort() + "/music/song%201.flac";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = sardine.get(url)) {
            byte[] buffer = new byte[64];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        assertEquals("fLaC!", out.toString("US-ASCII"));
        assertEquals("GET /music/song%201.flac depth=null auth=Basic dXNlcjpzZWNyZXQ=", seen.get(0));
    }

    @Test(expected = IOException.class)
    public void missingFileFails() throws IOException {
        new OkHttpSardine().get(base + "/nothing.mp3");
    }
}
