// Stand-in for the document reader's database download server (not available), on 127.0.0.1:18083.
package com.ralnevio.documentreader.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds database files with their versions and serves them:
 * GET /databases/{id}/version gives {"id", "version", "size"}, GET /databases/{id} the file,
 * PUT /databases/{id}?version=V stores the body as a new version; an unknown id gives 404 with
 * {"error"}. Files go out at RATE bytes a second, as over a real network. It starts holding one
 * database, "Main" version "1", of 512 KiB.
 */
public final class DatabaseServer {
    public static final int PORT = 18083;
    public static final int RATE = 4 << 20;
    public static final Map<String, String> versions = new ConcurrentHashMap<>();
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        put("Main", "1", content("Main", 512 << 10));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/databases/", DatabaseServer::handle);
        server.start();
    }

    public static void put(String id, String version, byte[] file) {
        files.put(id, file);
        versions.put(id, version);
    }

    /** Bytes of a database file, from a SHA-256 chain over its id. */
    public static byte[] content(String id, int size) {
        byte[] out = new byte[size];
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            byte[] block = id.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < size; i += block.length) {
                block = sha.digest(block);
                System.arraycopy(block, 0, out, i, Math.min(block.length, size - i));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    static void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/databases/".length()).split("/");
        String id = path[0];
        if (exchange.getRequestMethod().equals("PUT")) {
            String query = exchange.getRequestURI().getQuery();
            put(id, query != null && query.startsWith("version=") ? query.substring(8) : "1", exchange.getRequestBody().readAllBytes());
        }
        byte[] file = files.get(id);
        if (file == null) {
            reply(exchange, 404, "{\"error\":\"Database " + id + " not found\"}");
        } else if (path.length > 1 && path[1].equals("version") || exchange.getRequestMethod().equals("PUT")) {
            reply(exchange, 200, "{\"id\":\"" + id + "\",\"version\":\"" + versions.get(id) + "\",\"size\":" + file.length + "}");
        } else {
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                int chunk = RATE / 100;
                for (int i = 0; i < file.length; i += chunk) {
                    out.write(file, i, Math.min(chunk, file.length - i));
                    out.flush();
                    Thread.sleep(10);
                }
            } catch (InterruptedException | IOException e) {
                exchange.close();
            }
        }
    }

    static void reply(HttpExchange exchange, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
