/*
 * Stand-in for the outside web services the app calls (not part of the app): one HTTPS server on
 * this machine answering for api.example (AutoEQ headphone profiles), www.media-app.example (the
 * licence CDK redeem, which always refuses) and api.feedback.example (crash-log upload, stored
 * under the log folder). A run points those host names at 127.0.0.1 with -Djdk.net.hosts.file
 * (stubs/hosts) and trusts the server's own certificate, made with keytool on first start.
 *
 * Start it alone: java -cp target/classes:$(cat target/cp.txt) stubserver.ApiServer [port]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * start runs once per JVM: if either PKCS12 store under target/stub-tls is missing, it regenerates
 * both with the JDK's keytool as a self-signed RSA key whose DNS names are the HOSTS entries, then
 * points this JVM's default trust store at the trust file. Every reply goes out with HTTP status
 * 200, and the outcome is carried only in the JSON body's code and msg, with data added when
 * given. AutoEQ profiles are re-read from the file named by the stub.data property on each
 * request. list and listRandom keep names containing the name parameter (ignoring case), sort or
 * shuffle them, and page them with a 1-based pageNum and a pageSize that defaults to 10, returning
 * only id and name. Any other path segment is looked up as a profile id, and a failure there
 * becomes code 500 with the exception text.
 */
public final class ApiServer {
    public static final String HOSTS = "api.example,www.media-app.example,api.feedback.example";
    private static final String PASS = "stubpass";
    private static HttpsServer server;

    /** Folder where uploaded crash logs are stored. */
    public static File logDir = new File("target/stub-logs");

    private ApiServer() {
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 443);
        System.out.println("stub API server on port " + server.getAddress().getPort() + " for " + HOSTS);
    }

    /** Starts the server (once) and makes this JVM trust its certificate. */
    public static synchronized void start(int port) throws Exception {
        if (server != null) return;
        File dir = new File("target/stub-tls");
        File keys = new File(dir, "server.p12");
        File trust = new File(dir, "trust.p12");
        if (!keys.exists() || !trust.exists()) {
            dir.mkdirs();
            keys.delete();
            trust.delete();
            String san = "SAN=dns:" + HOSTS.replace(",", ",dns:");
            keytool("-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=api.example", "-ext", san, "-keystore", keys.getPath(), "-storetype", "PKCS12",
                    "-storepass", PASS);
            File cert = new File(dir, "server.cer");
            keytool("-exportcert", "-alias", "stub", "-keystore", keys.getPath(), "-storepass", PASS, "-file", cert.getPath());
            keytool("-importcert", "-noprompt", "-alias", "stub", "-file", cert.getPath(), "-keystore", trust.getPath(),
                    "-storetype", "PKCS12", "-storepass", PASS);
        }
        System.setProperty("javax.net.ssl.trustStore", trust.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            ks.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.createContext("/prod-api/app/autoeq/", ApiServer::autoeq);
        s.createContext("/prod-api/code/convertcode", ex -> reply(ex, result(500, "Invalid CDK code", null)));
        s.createContext("/prod-api/app/log", ApiServer::log);
        s.start();
        server = s;
    }

    private static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        Collections.addAll(cmd, args);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        byte[] out = p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) throw new IllegalStateException("keytool: " + new String(out, StandardCharsets.UTF_8));
    }

    private static List<JsonObject> profiles() throws Exception {
        List<JsonObject> list = new ArrayList<>();
        File data = new File(System.getProperty("stub.data", "stubs/data/autoeq.json"));
        try (InputStreamReader r = new InputStreamReader(new FileInputStream(data), StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(r).getAsJsonArray()) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static void autoeq(HttpExchange ex) throws java.io.IOException {
        try {
            String what = ex.getRequestURI().getPath().substring("/prod-api/app/autoeq/".length());
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            List<JsonObject> all = profiles();
            if (what.equals("list") || what.equals("listRandom")) {
                List<JsonObject> rows = new ArrayList<>();
                String name = q.getOrDefault("name", "").toLowerCase(Locale.ROOT);
                for (JsonObject p : all) {
                    if (p.get("name").getAsString().toLowerCase(Locale.ROOT).contains(name)) rows.add(summary(p));
                }
                if (what.equals("listRandom")) Collections.shuffle(rows);
                else rows.sort((a, b) -> a.get("name").getAsString().compareToIgnoreCase(b.get("name").getAsString()));
                int size = Integer.parseInt(q.getOrDefault("pageSize", "10"));
                int page = Integer.parseInt(q.getOrDefault("pageNum", "1"));
                int from = Math.min(rows.size(), (page - 1) * size);
                JsonObject table = result(200, "ok", null);
                table.addProperty("total", rows.size());
                JsonArray arr = new JsonArray();
                rows.subList(from, Math.min(rows.size(), from + size)).forEach(arr::add);
                table.add("rows", arr);
                reply(ex, table);
                return;
            }
            for (JsonObject p : all) {
                if (p.get("id").getAsString().equals(what)) {
                    reply(ex, result(200, "ok", p));
                    return;
                }
            }
            reply(ex, result(404, "No such profile", null));
        } catch (Exception e) {
            reply(ex, result(500, String.valueOf(e), null));
        }
    }

    private static JsonObject summary(JsonObject p) {
        JsonObject s = new JsonObject();
        s.add("id", p.get("id"));
        s.add("name", p.get("name"));
        return s;
    }

    private static void log(HttpExchange ex) throws java.io.IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        logDir.mkdirs();
        Files.write(new File(logDir, "log-" + System.nanoTime() + ".json").toPath(), body);
        reply(ex, result(200, "ok", null));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static JsonObject result(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    private static void reply(HttpExchange ex, JsonObject body) throws java.io.IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
