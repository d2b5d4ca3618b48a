// Stand-in for the college web service, which cannot be had: an HTTP server on 127.0.0.1 in the same JVM as the tests and the launcher.
package backend;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The college web service at {@link #url()}. It answers the app's 46 methods from {@link #store}, which
 * starts from stubs/backend/seed.json. Mail and SMS it would send are written to {@link #log}.
 */
public class CollegeBackend {

    private static CollegeBackend running;

    /** One line per mail or SMS sent. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    /** Everything the service knows; read it, but change it only through the app. */
    public final Store store = new Store();

    private final String seed;
    private final Server server;
    private final Api api;
    private volatile boolean answering = true;

    /** Starts the service once per JVM, loads the seed and points the app at it (system property BASE_URL). */
    public static synchronized CollegeBackend start() {
        if (running == null) {
            try {
                running = new CollegeBackend();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty("BASE_URL", running.url());
        return running;
    }

    private CollegeBackend() throws IOException {
        seed = Files.readString(Path.of("stubs/backend/seed.json"), StandardCharsets.UTF_8);
        store.load(seed);
        api = new Api(this);
        server = new Server();
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getListeningPort() + "/webservices/rest/";
    }

    /** Back to the seed: forgets all that was sent since, and empties the log. */
    public synchronized void reset() {
        store.load(seed);
        log.clear();
        answering = true;
    }

    /** With false, every request gets HTTP 503. */
    public void setAnswering(boolean answering) {
        this.answering = answering;
    }

    void mail(String to, String text) {
        log.add("mail to " + to + ": " + text);
    }

    private class Server extends NanoHTTPD {

        Server() {
            super("127.0.0.1", 0);
        }

        @Override
        public Response serve(IHTTPSession session) {
            String uri = session.getUri();
            System.out.println("backend: " + session.getMethod() + " " + uri);
            if (!answering) {
                Response refused = newFixedLengthResponse(Response.Status.SERVICE_UNAVAILABLE, MIME_PLAINTEXT, "not answering");
                // The body is left unread, so the connection cannot carry the client's next request.
                refused.closeConnection(true);
                return refused;
            }
            if (!uri.startsWith("/webservices/rest/")) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
            }
            String path = uri.substring("/webservices/rest/".length()).replaceAll("/+", "/").replaceAll("^/", "");
            Map<String, String> temp = new HashMap<>();
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, Api.Upload> uploads = new LinkedHashMap<>();
            try {
                if (session.getMethod() == Method.POST) {
                    session.parseBody(temp);
                }
                session.getParameters().forEach((k, v) -> params.put(k, v.isEmpty() ? "" : v.get(0)));
                for (Map.Entry<String, String> e : temp.entrySet()) {
                    if ("postData".equals(e.getKey())) {
                        continue;
                    }
                    byte[] bytes = Files.readAllBytes(Path.of(e.getValue()));
                    if (params.get(e.getKey()) == null) {
                        // nanohttpd keeps every part with a Content-Type as a file; a part with no file name is a field.
                        params.put(e.getKey(), new String(bytes, StandardCharsets.UTF_8));
                    } else {
                        uploads.put(e.getKey(), new Api.Upload(params.get(e.getKey()), bytes));
                    }
                }
            } catch (IOException | ResponseException e) {
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "bad request: " + e.getMessage());
            }
            if (session.getMethod() == Method.GET && path.startsWith("files/")) {
                Store.Blob blob;
                synchronized (store) {
                    blob = store.files.get(path);
                }
                if (blob == null) {
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "no such file");
                }
                return newFixedLengthResponse(Response.Status.OK, mime(blob.name), new ByteArrayInputStream(blob.bytes), blob.bytes.length);
            }
            String json = api.answer(session.getMethod().name() + " " + path, params, uploads);
            if (json == null) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "no such method");
            }
            return newFixedLengthResponse(Response.Status.OK, "application/json; charset=UTF-8", json);
        }
    }

    private static String mime(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".png") ? "image/png"
                : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".pdf") ? "application/pdf"
                : "application/octet-stream";
    }
}
