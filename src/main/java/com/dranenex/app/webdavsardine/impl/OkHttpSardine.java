/*
 * WebDAV client built on OkHttp. setCredentials stores a Basic header value in the authorization
 * field, and request() attaches it to every later call, so credentials must be set before list or
 * get. list sends a PROPFIND asking for five properties and parses the Multi-Status XML; each DAV
 * response element becomes a DavResource. get returns the open body stream.
 */
package com.dranenex.app.webdavsardine.impl;

import com.dranenex.app.webdavsardine.DavResource;
import com.dranenex.app.webdavsardine.Sardine;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sardine on okhttp: PROPFIND with Depth 1 for listings, GET for files.
 */
public class OkHttpSardine implements Sardine {

    /**
     * Elements are matched by this namespace and by their local name, so d:, D: and unprefixed
     * replies all parse; this depends on setNamespaceAware(true).
     */
    private static final String DAV = "DAV:";
    /**
     * parse reads exactly these five properties, so a property must be added here too before parse
     * can read it.
     */
    private static final String PROPFIND_BODY = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<d:propfind xmlns:d=\"DAV:\"><d:prop>"
            + "<d:displayname/><d:resourcetype/><d:getcontentlength/><d:getcontenttype/><d:getlastmodified/>"
            + "</d:prop></d:propfind>";

    private final OkHttpClient client;
    private String authorization;

    public OkHttpSardine() {
        this(new OkHttpClient());
    }

    public OkHttpSardine(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public void setCredentials(String username, String password) {
        if (username == null || username.isEmpty()) {
            authorization = null;
        } else {
            // A null password is sent as empty, so user "u" with no password still authenticates
            // as "u:".
            authorization = Credentials.basic(username, password == null ? "" : password);
        }
    }

    private Request.Builder request(String url) {
        // HttpUrl.get throws IllegalArgumentException for text that is not an http or https URL.
        HttpUrl httpUrl = HttpUrl.get(url);
        Request.Builder builder = new Request.Builder().url(httpUrl);
        // Explicit credentials win over any user:pass@ userinfo in the URL.
        if (authorization != null) {
            builder.header("Authorization", authorization);
        } else if (!httpUrl.username().isEmpty()) {
            // user:pass@ in the URL (UrlUtil.getPathFull) stands for the credentials
            builder.header("Authorization", Credentials.basic(httpUrl.username(), httpUrl.password()));
        }
        return builder;
    }

    @Override
    public List<DavResource> list(String url) throws IOException {
        // Without a Depth header, WebDAV servers may treat the request as infinite depth and walk
        // the whole tree.
        Request request = request(url)
                .header("Depth", "1")
                .method("PROPFIND", RequestBody.create(PROPFIND_BODY, MediaType.get("application/xml; charset=utf-8")))
                .build();
        try (Response response = client.newCall(request).execute()) {
            // 207 Multi-Status is the normal PROPFIND answer; any non-2xx code throws with the
            // status code and message.
            if (response.code() != 207 && !response.isSuccessful()) {
                throw new IOException("PROPFIND " + url + " failed: " + response.code() + " " + response.message());
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("PROPFIND " + url + ": empty response");
            }
            // The requested URL is the base, so relative hrefs resolve against the folder. Parsing
            // runs inside the try-with-resources block, so the body is fully read before the
            // response closes.
            return parse(body.byteStream(), request.url());
        }
    }

    private static List<DavResource> parse(InputStream in, HttpUrl base) throws IOException {
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // I/O errors pass through unchanged; parser setup errors and malformed XML are wrapped
            // into IOException.
            document = builder.parse(in);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Bad PROPFIND response: " + e.getMessage(), e);
        }
        List<DavResource> resources = new ArrayList<>();
        // Matches every response at any depth, in document order; the folder itself normally comes
        // first.
        NodeList responses = document.getElementsByTagNameNS(DAV, "response");
        for (int i = 0; i < responses.getLength(); i++) {
            Element response = (Element) responses.item(i);
            String href = text(response, "href");
            // A response with no href cannot be located and is skipped.
            if (href == null) {
                continue;
            }
            HttpUrl resolved = base.resolve(href.trim());
            String path = resolved == null ? href.trim() : resolved.encodedPath();
            // Only properties from a 2xx propstat are read, so a 404 propstat listing properties
            // the server lacks is ignored.
            Element ok = okProp(response);
            String displayName = ok == null ? null : text(ok, "displayname");
            boolean directory = false;
            if (ok != null) {
                NodeList types = ok.getElementsByTagNameNS(DAV, "resourcetype");
                // Only the first resourcetype element is checked for a collection child.
                directory = types.getLength() > 0
                        && ((Element) types.item(0)).getElementsByTagNameNS(DAV, "collection").getLength() > 0;
            }
            // -1 stands for unknown: the length is missing, comes from a non-2xx propstat, or is
            // not a number such as "abc".
            long length = -1;
            String lengthText = ok == null ? null : text(ok, "getcontentlength");
            if (lengthText != null) {
                try {
                    length = Long.parseLong(lengthText.trim());
                } catch (NumberFormatException ignored) {
                }
            }
            String type = ok == null ? null : text(ok, "getcontenttype");
            String modified = ok == null ? null : text(ok, "getlastmodified");
            resources.add(new DavResource(path, displayName, directory, length, type, modified));
        }
        return resources;
    }

    /** The prop element of the propstat whose status is 2xx (or the only one without a status). */
    private static Element okProp(Element response) {
        NodeList propstats = response.getElementsByTagNameNS(DAV, "propstat");
        for (int i = 0; i < propstats.getLength(); i++) {
            Element propstat = (Element) propstats.item(i);
            String status = text(propstat, "status");
            // A status such as "HTTP/1.1 200 OK" contains " 2", while "HTTP/1.1 404 Not Found"
            // does not. The first propstat that matches wins.
            if (status == null || status.contains(" 2")) {
                NodeList props = propstat.getElementsByTagNameNS(DAV, "prop");
                if (props.getLength() > 0) {
                    return (Element) props.item(0);
                }
            }
        }
        return null;
    }

    private static String text(Element parent, String localName) {
        NodeList nodes = parent.getElementsByTagNameNS(DAV, localName);
        if (nodes.getLength() == 0) {
            return null;
        }
        Node node = nodes.item(0);
        // Returns the first matching descendant's full text, untrimmed; callers trim href and
        // length themselves.
        return node.getTextContent();
    }

    @Override
    public InputStream get(String url) throws IOException {
        // On success the response is left open; closing the returned stream releases it. Each
        // failure path closes the response before throwing.
        Response response = client.newCall(request(url).get().build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("GET " + url + " failed: " + response.code() + " " + response.message());
        }
        ResponseBody body = response.body();
        if (body == null) {
            response.close();
            throw new IOException("GET " + url + ": empty response");
        }
        return body.byteStream();
    }
}
