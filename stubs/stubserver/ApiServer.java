// Server stand-in for the plug-in's API server and the offer wall's server, which can't be had: a small HTTP
// server on a loopback port. Each request path is answered from a folder of JSON files, one file per path
// (<folder>/<path>.json, e.g. app/android/v2.1.0/friend-fans.html.json); a path without a file gets 404.
// Each request (method, path, params from the query and a form body) is recorded for a run to read.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {

    /** One request as the server saw it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;

        Request(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = params;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    private final File mFolder;
    private final HttpServer mServer;
    private final List<Request> mRequests = Collections.synchronizedList(new ArrayList<Request>());

    private ApiServer(File folder, int port) throws IOException {
        mFolder = folder;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
    }

    /** Starts serving the folder on a free loopback port. */
    public static ApiServer start(File folder) throws IOException {
        ApiServer server = new ApiServer(folder, 0);
        server.mServer.start();
        return server;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public List<Request> getRequests() {
        synchronized (mRequests) {
            return new ArrayList<>(mRequests);
        }
    }

    /** The requests made to one path, oldest first. */
    public List<Request> getRequests(String path) {
        List<Request> found = new ArrayList<>();
        for (Request request : getRequests()) {
            if (request.path.equals(path)) {
                found.add(request);
            }
        }
        return found;
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(new String(body, StandardCharsets.ISO_8859_1), params);
        }
        mRequests.add(new Request(exchange.getRequestMethod(), path, params));

        File file = new File(mFolder, path + ".json");
        byte[] answer;
        int status;
        if (file.isFile() && file.getCanonicalPath().startsWith(mFolder.getCanonicalPath())) {
            answer = Files.readAllBytes(file.toPath());
            status = 200;
        } else {
            answer = ("{\"code\":404,\"message\":\"no data for " + path + "\"}").getBytes(StandardCharsets.UTF_8);
            status = 404;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Text parts keep their value; a file part is recorded as its file name. */
    private static void parseMultipart(String body, Map<String, String> params) {
        for (String part : body.split("\r\n--")) {
            int nameAt = part.indexOf("name=\"");
            int headersEnd = part.indexOf("\r\n\r\n");
            if (nameAt < 0 || headersEnd < 0) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String headers = part.substring(0, headersEnd);
            int fileAt = headers.indexOf("filename=\"");
            String value = fileAt >= 0
                    ? headers.substring(fileAt + 10, headers.indexOf('"', fileAt + 10))
                    : new String(part.substring(headersEnd + 4).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            params.put(name, value.replaceFirst("\r\n$", ""));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
