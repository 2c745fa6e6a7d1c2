package com.dalrevex.sharemine.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend, which can't be had: a small working replacement on the JDK's HTTP server,
 * answering the form posts the app makes under Api.BASEURL with {"status":1|2|other,"message":…,"data":…}
 * from its own in-memory {@link Store}. Uploaded files are kept and served back under /files/.
 * Run alone: java com.dalrevex.sharemine.stub.Backend [port]; the app then needs -Dsharemine.baseurl=http://127.0.0.1:port/
 */
public class Backend {
    /** One endpoint: reads the request, returns the answer (see {@link #ok}, {@link #fail}), or a String: an HTML page. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    public final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer server;
    private final Path files;

    public Backend(int port) throws IOException {
        store = Store.seeded();
        files = Files.createTempDirectory("sharemine-files");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        Endpoints.register(this);
    }

    public static Backend start(int port) throws IOException {
        Backend b = new Backend(port);
        b.server.start();
        return b;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    public static Map<String, Object> ok(Object data) {
        return answer(1, "成功", data);
    }

    public static Map<String, Object> fail(String message) {
        return answer(0, message, null);
    }

    public static Map<String, Object> answer(int status, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1).trim();
        byte[] out;
        int code = 200;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("files/")) {
                Path f = files.resolve(path.substring(6)).normalize();
                InputStream seeded = Backend.class.getResourceAsStream("/" + path);
                if (f.startsWith(files) && Files.isRegularFile(f)) {
                    out = Files.readAllBytes(f);
                    type = "application/octet-stream";
                } else if (seeded != null) {
                    // pictures of the seed data (stubs/server/files)
                    out = Req.readAll(seeded);
                    type = "application/octet-stream";
                } else {
                    code = 404;
                    out = new byte[0];
                }
            } else {
                Handler h = routes.get(path);
                Req req = new Req(this, ex);
                Object answer;
                synchronized (store) {
                    answer = h == null ? fail("未知接口 " + path) : h.handle(req);
                }
                // a String answer is an H5 page for the app's WebView
                if (answer instanceof String) {
                    out = ((String) answer).getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                } else {
                    out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = GSON.toJson(fail(String.valueOf(e.getMessage()))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Keeps an uploaded file and returns the URL it is served under. */
    String keep(String name, byte[] data) throws IOException {
        String stored = System.nanoTime() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(files.resolve(stored), data);
        return baseUrl() + "files/" + stored;
    }

    /** A request's form fields (query, url-encoded or multipart body) and uploaded files. */
    public static class Req {
        private final Map<String, String> params = new LinkedHashMap<>();
        /** field name → served URL of the uploaded file */
        public final Map<String, String> files = new LinkedHashMap<>();

        Req(Backend b, HttpExchange ex) throws IOException {
            parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/")) {
                parseMultipart(b, body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                parseQuery(new String(body, StandardCharsets.UTF_8));
            }
        }

        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int getInt(String name) {
            String v = get(name).trim();
            return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
        }

        public double getDouble(String name) {
            String v = get(name).trim();
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        }

        public boolean has(String name) {
            return params.containsKey(name);
        }

        private void parseQuery(String q) throws IOException {
            if (q == null || q.isEmpty()) {
                return;
            }
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                params.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }

        private void parseMultipart(Backend b, byte[] body, String boundary) throws IOException {
            byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, sep, 0);
            while (pos >= 0) {
                int start = pos + sep.length + 2;
                int next = indexOf(body, sep, start);
                if (next < 0) {
                    break;
                }
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
                String name = attr(head, "name");
                String filename = attr(head, "filename");
                if (filename != null) {
                    files.put(name, b.keep(filename, data));
                } else if (name != null) {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String attr(String head, String key) {
            int i = head.indexOf(" " + key + "=\"");
            if (i < 0) {
                i = head.indexOf(";" + key + "=\"");
            }
            if (i < 0) {
                return null;
            }
            int s = i + key.length() + 3;
            return head.substring(s, head.indexOf('"', s));
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) {
                    if (a[i + j] != b[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                bo.write(buf, 0, n);
            }
            return bo.toByteArray();
        }
    }

    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in backend at " + b.baseUrl());
    }
}
