// A plain stand-in for the company server, serving only seed data. It holds no per-endpoint code and
// no answers of its own. HTTP on 127.0.0.1 at 9119 (API), 8888 (images and files), 7082 (report
// pages) and 7089 (policy pages) answers a request with the seeded reply for its path (the seed with
// the most params that all equal the request's wins), else with the file under that path in the
// data folder, else a POST with {"code":200,"message":"操作成功"}, else 404. Uploaded files
// (multipart) are kept in the data folder under upload/. WebSocket on 6999 sends the seeded
// messages when a client connects or sends a matching text. Every request is logged in memory (and
// to a file when the start names one). Tests call Server.start() once per JVM and seed per test;
// the start runs main(seed.json, dataFolder, [logFile]).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class Server {
    private static final int[] HTTP_PORTS = {9119, 8888, 7082, 7089};
    private static final int WS_PORT = 6999;
    private static final String OK = "{\"code\":200,\"message\":\"操作成功\"}";

    // A Robolectric sandbox loads its own copy of this class; every copy hands its calls to the
    // system class loader's copy, so one server and one set of seeds serve the whole JVM.
    private static final Class<?> HOME = home();

    private static final List<Map<String, Object>> ROUTES = new CopyOnWriteArrayList<>();
    private static final List<Map<String, Object>> WS = new CopyOnWriteArrayList<>();
    private static final List<Map<String, Object>> LOG = new CopyOnWriteArrayList<>();
    private static final List<OutputStream> SOCKETS = new CopyOnWriteArrayList<>();
    private static final List<Path> STORED = new CopyOnWriteArrayList<>();
    private static Path dataDir;
    private static PrintStream logFile;
    private static boolean started;

    private Server() {
    }

    /** One logged request. A WebSocket handshake has method GET on port 6999; each text the client sends is method TEXT with the text as body. */
    public static final class Request {
        public final int port;
        public final String method, path, query, body;
        /** Header names in lower case. */
        public final Map<String, String> headers;
        /** Query params, form fields, multipart fields and the top-level fields of a JSON body, as text. */
        public final Map<String, String> params;
        /** The parsed JSON body (Map, List, String, BigDecimal, Boolean) or null. */
        public final Object json;
        /** Part name and file name of each uploaded file. */
        public final List<String> fileParts, fileNames;

        @SuppressWarnings("unchecked")
        Request(Map<String, Object> e) {
            port = (Integer) e.get("port");
            method = (String) e.get("method");
            path = (String) e.get("path");
            query = (String) e.get("query");
            body = (String) e.get("body");
            headers = (Map<String, String>) e.get("headers");
            params = (Map<String, String>) e.get("params");
            json = e.get("json");
            fileParts = (List<String>) e.get("fileParts");
            fileNames = (List<String>) e.get("fileNames");
        }

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        public String param(String name) {
            return params.get(name);
        }

        @Override
        public String toString() {
            return method + " :" + port + path + " " + params + (fileNames.isEmpty() ? "" : " files " + fileNames);
        }
    }

    /** Starts the HTTP ports and the WebSocket port once per JVM; later calls do nothing. */
    public static void start() {
        op("start");
    }

    public static void seed(String path, String replyJson) {
        seed(path, null, replyJson);
    }

    /** Replaces an earlier seed with the same path and params. */
    public static void seed(String path, Map<String, String> params, String replyJson) {
        op("seed", path, params, replyJson);
    }

    /** On a WebSocket whose path starts with pathPrefix, sends the messages on connect (onText null) or when a sent text starts with onText. */
    public static void seedWs(String pathPrefix, String onText, String... messages) {
        op("seedWs", pathPrefix, onText, messages);
    }

    /** Writes a file into the data folder, served at this path on every HTTP port. */
    public static void seedFile(String path, byte[] content) {
        op("seedFile", path, content);
    }

    /** Adds the seeds of a seed file's text: {"routes":[{"path","params","reply"}],"ws":[{"path","on","send":[...]}]}. */
    public static void load(String seedJson) {
        op("load", seedJson);
    }

    public static void dataDir(Path dir) {
        op("dataDir", dir);
    }

    public static Path dataDir() {
        return (Path) op("dataDir");
    }

    /** Drops all seeds, the log, and the files that seedFile and uploads wrote. */
    public static void clear() {
        op("clear");
    }

    /** Sends a text to every open WebSocket. */
    public static void wsSend(String text) {
        op("wsSend", text);
    }

    @SuppressWarnings("unchecked")
    public static List<Request> requests() {
        List<Request> out = new ArrayList<>();
        for (Map<String, Object> e : (List<Map<String, Object>>) op("log"))
            out.add(new Request(e));
        return out;
    }

    /** The latest request to this path, or null. */
    public static Request lastRequest(String path) {
        List<Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--)
            if (all.get(i).path.equals(path))
                return all.get(i);
        return null;
    }

    /** Waits up to timeoutMillis for a request to this path; the latest one, or null. */
    public static Request awaitRequest(String path, long timeoutMillis) {
        for (long waited = 0; ; waited += 20) {
            Request r = lastRequest(path);
            if (r != null || waited >= timeoutMillis)
                return r;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
    }

    /** Args: seed file, data folder, and optionally a log file (one JSON line per request). */
    public static void main(String[] args) throws Exception {
        dataDir(Paths.get(args.length > 1 ? args[1] : "target/server-data"));
        if (args.length > 2)
            logFile = new PrintStream(new FileOutputStream(args[2], true), true, UTF_8);
        if (args.length > 0)
            load(Files.readString(Paths.get(args[0])));
        start();
        System.out.println("server ready: http 9119 8888 7082 7089, ws " + WS_PORT + ", data " + dataDir);
        Thread.currentThread().join();
    }

    /** The calls above in one place, so that a sandbox copy can hand them to HOME. */
    @SuppressWarnings("unchecked")
    public static Object op(String name, Object... a) {
        if (HOME != Server.class) {
            try {
                return HOME.getMethod("op", String.class, Object[].class).invoke(null, name, a);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        try {
            synchronized (Server.class) {
                switch (name) {
                    case "start":
                        startHere();
                        return null;
                    case "seed":
                        seedHere((String) a[0], (Map<String, String>) a[1], (String) a[2]);
                        return null;
                    case "seedWs":
                        WS.add(Map.of("path", a[0], "on", a[1] == null ? Collections.emptyList() : List.of(a[1]), "send", List.of((String[]) a[2])));
                        return null;
                    case "seedFile":
                        Path f = dataDir().resolve(((String) a[0]).replaceFirst("^/+", "")).normalize();
                        Files.createDirectories(f.getParent());
                        Files.write(f, (byte[]) a[1]);
                        STORED.add(f);
                        return null;
                    case "load":
                        loadHere((String) a[0]);
                        return null;
                    case "dataDir":
                        if (a.length > 0)
                            dataDir = Files.createDirectories(((Path) a[0]).toAbsolutePath().normalize());
                        else if (dataDir == null)
                            dataDir = Files.createTempDirectory("server-data").toAbsolutePath();
                        return dataDir;
                    case "clear":
                        ROUTES.clear();
                        WS.clear();
                        LOG.clear();
                        for (Path p : STORED)
                            Files.deleteIfExists(p);
                        STORED.clear();
                        return null;
                    case "wsSend":
                        for (OutputStream out : SOCKETS) {
                            try {
                                frame(out, 1, ((String) a[0]).getBytes(UTF_8));
                            } catch (IOException closed) {
                                SOCKETS.remove(out);
                            }
                        }
                        return null;
                    case "log":
                        return new ArrayList<>(LOG);
                    default:
                        throw new IllegalArgumentException(name);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Class<?> home() {
        try {
            return Class.forName(Server.class.getName(), true, ClassLoader.getSystemClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return Server.class;
        }
    }

    private static void seedHere(String path, Map<String, String> params, String reply) {
        Map<String, String> p = params == null ? Map.of() : new LinkedHashMap<>(params);
        ROUTES.removeIf(r -> r.get("path").equals(path) && r.get("params").equals(p));
        ROUTES.add(Map.of("path", path, "params", p, "reply", reply));
    }

    @SuppressWarnings("unchecked")
    private static void loadHere(String text) {
        Map<String, Object> seed = (Map<String, Object>) Json.parse(text);
        for (Object o : (List<Object>) seed.getOrDefault("routes", List.of())) {
            Map<String, Object> route = (Map<String, Object>) o;
            Map<String, String> params = new LinkedHashMap<>();
            ((Map<String, Object>) route.getOrDefault("params", Map.of())).forEach((k, v) -> params.put(k, Json.str(v)));
            seedHere((String) route.get("path"), params, Json.write(route.get("reply")));
        }
        for (Object o : (List<Object>) seed.getOrDefault("ws", List.of())) {
            Map<String, Object> ws = (Map<String, Object>) o;
            List<String> send = new ArrayList<>();
            for (Object m : (List<Object>) ws.getOrDefault("send", List.of()))
                send.add(Json.str(m));
            String on = (String) ws.get("on");
            WS.add(Map.of("path", ws.getOrDefault("path", ""), "on", on == null ? List.of() : List.of(on), "send", send));
        }
    }

    private static void startHere() throws IOException {
        if (started)
            return;
        dataDir();
        IOException[] failed = {null};
        // Started from a daemon thread, so the server threads inherit daemon and never hold the JVM.
        Thread starter = thread(() -> {
            try {
                for (int port : HTTP_PORTS) {
                    HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                    http.createContext("/", Server::handle);
                    http.setExecutor(Executors.newCachedThreadPool(Server::thread));
                    http.start();
                }
                ServerSocket ws = new ServerSocket(WS_PORT, 50, InetAddress.getByName("127.0.0.1"));
                thread(() -> accept(ws)).start();
            } catch (IOException e) {
                failed[0] = e;
            }
        });
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failed[0] != null)
            throw failed[0];
        started = true;
    }

    private static Thread thread(Runnable r) {
        Thread t = new Thread(r, "server-stand-in");
        t.setDaemon(true);
        return t;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String method = ex.getRequestMethod(), path = uri.getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> headers = new LinkedHashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), String.join(",", v)));
            Map<String, String> params = new LinkedHashMap<>();
            form(uri.getRawQuery(), params);
            String type = headers.getOrDefault("content-type", "").toLowerCase(Locale.ROOT);
            String text = new String(body, UTF_8);
            List<String> parts = new ArrayList<>(), names = new ArrayList<>();
            Object json = null;
            if (type.startsWith("multipart/")) {
                multipart(headers.get("content-type"), body, params, parts, names);
                text = "";
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                form(text, params);
            } else if (!text.isBlank()) {
                try {
                    json = Json.parse(text);
                } catch (RuntimeException notJson) {
                    json = null;
                }
                if (json instanceof Map)
                    ((Map<?, ?>) json).forEach((k, v) -> params.putIfAbsent((String) k, Json.str(v)));
            }
            log(ex.getLocalAddress().getPort(), method, path, uri.getRawQuery(), headers, params, text, json, parts, names);

            String reply = match(path, params);
            Path file = reply == null ? file(path) : null;
            if (reply != null)
                send(ex, 200, "application/json;charset=utf-8", reply.getBytes(UTF_8));
            else if (file != null && (method.equals("GET") || method.equals("HEAD")))
                send(ex, 200, URLConnection.guessContentTypeFromName(file.toString()), Files.readAllBytes(file));
            else if (method.equals("POST"))
                send(ex, 200, "application/json;charset=utf-8", OK.getBytes(UTF_8));
            else
                ex.sendResponseHeaders(404, -1);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head)
            ex.getResponseBody().write(bytes);
    }

    @SuppressWarnings("unchecked")
    private static String match(String path, Map<String, String> params) {
        Map<String, Object> best = null;
        for (Map<String, Object> route : ROUTES) {
            Map<String, String> p = (Map<String, String>) route.get("params");
            if (route.get("path").equals(path) && params.entrySet().containsAll(p.entrySet())
                    && (best == null || p.size() > ((Map<?, ?>) best.get("params")).size()))
                best = route;
        }
        return best == null ? null : (String) best.get("reply");
    }

    private static Path file(String path) {
        Path f = dataDir.resolve(path.replaceFirst("^/+", "")).normalize();
        return f.startsWith(dataDir) && Files.isRegularFile(f) ? f : null;
    }

    private static void form(String text, Map<String, String> params) {
        if (text == null || text.isEmpty())
            return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            params.putIfAbsent(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
        }
    }

    private static void multipart(String type, byte[] body, Map<String, String> params, List<String> parts, List<String> names) throws IOException {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!b.find())
            return;
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0)
                continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = utf8(attr(headers, "name")), fileName = utf8(attr(headers, "filename"));
            if (fileName == null) {
                params.putIfAbsent(name, utf8(content));
                continue;
            }
            fileName = fileName.replaceAll(".*[/\\\\]", "");
            Path f = dataDir.resolve("upload").resolve(fileName).normalize();
            Files.createDirectories(f.getParent());
            Files.write(f, content.getBytes(ISO_8859_1));
            STORED.add(f);
            parts.add(name);
            names.add(fileName);
        }
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static String utf8(String latin1) {
        return latin1 == null ? null : new String(latin1.getBytes(ISO_8859_1), UTF_8);
    }

    private static void log(int port, String method, String path, String query, Map<String, String> headers,
                            Map<String, String> params, String body, Object json, List<String> parts, List<String> names) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("port", port);
        e.put("method", method);
        e.put("path", path);
        e.put("query", query);
        e.put("headers", headers);
        e.put("params", params);
        e.put("body", body);
        e.put("json", json);
        e.put("fileParts", parts);
        e.put("fileNames", names);
        LOG.add(e);
        if (logFile != null)
            logFile.println(Json.write(e));
    }

    private static void accept(ServerSocket ws) {
        while (true) {
            try {
                Socket s = ws.accept();
                thread(() -> serve(s)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    // RFC 6455: the handshake, then frames; client frames are masked, ours are not.
    @SuppressWarnings("unchecked")
    private static void serve(Socket socket) {
        try (socket) {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = new BufferedOutputStream(socket.getOutputStream());
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(ISO_8859_1).endsWith("\r\n\r\n")) {
                int c = in.read();
                if (c < 0)
                    return;
                head.write(c);
            }
            String[] lines = head.toString(UTF_8).split("\r\n");
            String[] first = lines[0].split(" ");
            if (first.length < 2)
                return;
            URI uri = URI.create(first[1]);
            String path = uri.getPath();
            Map<String, String> headers = new LinkedHashMap<>(), params = new LinkedHashMap<>();
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0)
                    headers.put(lines[i].substring(0, colon).trim().toLowerCase(Locale.ROOT), lines[i].substring(colon + 1).trim());
            }
            form(uri.getRawQuery(), params);
            log(WS_PORT, first[0], path, uri.getRawQuery(), headers, params, "", null, List.of(), List.of());
            String key = headers.get("sec-websocket-key");
            if (key == null) {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(ISO_8859_1));
                out.flush();
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(ISO_8859_1)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(ISO_8859_1));
            out.flush();
            SOCKETS.add(out);
            try {
                wsReply(out, path, null);
                ByteArrayOutputStream message = new ByteArrayOutputStream();
                int type = 0;
                while (true) {
                    int b0 = in.read(), b1 = in.read();
                    if (b0 < 0 || b1 < 0)
                        return;
                    long length = b1 & 127;
                    if (length >= 126) {
                        int bytes = length == 126 ? 2 : 8;
                        length = 0;
                        for (int i = 0; i < bytes; i++)
                            length = (length << 8) | in.read();
                    }
                    byte[] mask = (b1 & 128) != 0 ? in.readNBytes(4) : null;
                    byte[] data = in.readNBytes((int) length);
                    for (int i = 0; mask != null && i < data.length; i++)
                        data[i] ^= mask[i % 4];
                    int opcode = b0 & 15;
                    if (opcode == 8) {
                        frame(out, 8, data);
                        return;
                    }
                    if (opcode == 9)
                        frame(out, 10, data);
                    if (opcode >= 8)
                        continue;
                    if (opcode != 0)
                        type = opcode;
                    message.write(data);
                    if ((b0 & 128) == 0)
                        continue;
                    if (type == 1) {
                        String text = message.toString(UTF_8);
                        log(WS_PORT, "TEXT", path, uri.getRawQuery(), headers, params, text, null, List.of(), List.of());
                        wsReply(out, path, text);
                    }
                    message.reset();
                }
            } finally {
                SOCKETS.remove(out);
            }
        } catch (Exception e) {
            // the client went away
        }
    }

    @SuppressWarnings("unchecked")
    private static void wsReply(OutputStream out, String path, String text) throws IOException {
        for (Map<String, Object> ws : WS) {
            List<String> on = (List<String>) ws.get("on");
            if (path.startsWith((String) ws.get("path")) && (text == null ? on.isEmpty() : !on.isEmpty() && text.startsWith(on.get(0))))
                for (String m : (List<String>) ws.get("send"))
                    frame(out, 1, m.getBytes(UTF_8));
        }
    }

    private static void frame(OutputStream out, int opcode, byte[] data) throws IOException {
        synchronized (out) {
            out.write(128 | opcode);
            if (data.length < 126) {
                out.write(data.length);
            } else if (data.length < 65536) {
                out.write(126);
                out.write(data.length >> 8);
                out.write(data.length);
            } else {
                out.write(127);
                for (int shift = 56; shift >= 0; shift -= 8)
                    out.write((int) ((long) data.length >>> shift));
            }
            out.write(data);
            out.flush();
        }
    }
}
