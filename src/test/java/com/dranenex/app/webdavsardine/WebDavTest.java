package com.dranenex.app.webdavsardine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/** The media-server client lists a folder and reads a file from a WebDAV server on 127.0.0.1. */
public class WebDavTest {

    private HttpServer server;
    private String base;
    private final List<String> seen = new ArrayList<>();

    private static final String LISTING = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
            + "<D:multistatus xmlns:D=\"DAV:\">\n"
            + "<D:response><D:href>/music/</D:href><D:propstat><D:prop><D:displayname>music</D:displayname>"
            + "<D:resourcetype><D:collection/></D:resourcetype></D:prop><D:status>HTTP/1.1 200 OK</D:status></D:propstat></D:response>\n"
            + "<D:response><D:href>/music/Live%20Album/</D:href><D:propstat><D:prop>"
            + "<D:resourcetype><D:collection/></D:resourcetype></D:prop><D:status>HTTP/1.1 200 OK</D:status></D:propstat></D:response>\n"
            + "<D:response><D:href>http://127.0.0.1:PORT/music/song%201.flac</D:href><D:propstat><D:prop>"
            + "<D:resourcetype/><D:getcontentlength>5</D:getcontentlength><D:getcontenttype>audio/flac</D:getcontenttype></D:prop>"
            + "<D:status>HTTP/1.1 200 OK</D:status></D:propstat>"
            + "<D:propstat><D:prop><D:displayname/></D:prop><D:status>HTTP/1.1 404 Not Found</D:status></D:propstat></D:response>\n"
            + "</D:multistatus>";

    @Before
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        int port = server.getAddress().getPort();
        base = "http://127.0.0.1:" + port;
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath()
                    + " depth=" + exchange.getRequestHeaders().getFirst("Depth")
                    + " auth=" + exchange.getRequestHeaders().getFirst("Authorization"));
            byte[] body;
            int code;
            if ("PROPFIND".equals(exchange.getRequestMethod())) {
                body = LISTING.replace("PORT", String.valueOf(port)).getBytes(StandardCharsets.UTF_8);
                code = 207;
                exchange.getResponseHeaders().add("Content-Type", "application/xml; charset=utf-8");
            } else if ("GET".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().equals("/music/song 1.flac")) {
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
    public void listsFolderWithDepthOne() throws IOException {
        Sardine sardine = new OkHttpSardine();
        sardine.setCredentials("user", "secret");
        List<DavResource> list = sardine.list(base + "/music/");

        assertEquals(3, list.size());
        assertEquals("/music/", list.get(0).getPath());
        assertTrue(list.get(0).isDirectory());
        assertEquals("Live Album", list.get(1).getDisplayName());
        assertTrue(list.get(1).isDirectory());
        assertEquals("/music/song%201.flac", list.get(2).getPath());
        assertEquals("song 1.flac", list.get(2).getDisplayName());
        assertFalse(list.get(2).isDirectory());
        assertEquals(5, list.get(2).getContentLength());
        assertEquals("PROPFIND /music/ depth=1 auth=Basic dXNlcjpzZWNyZXQ=", seen.get(0));
        // the listing is mutable: the page drops the folder itself
        list.remove(0);
        assertEquals(2, list.size());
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
