/*
 * STAND-IN for the app's backend server, which can't be had here. A small HTTP program on loopback
 * serving the six POST endpoints of Interfaces.ApiInterface with the JSON field names of the app's
 * models: other/settings answers from the data file it ships (stubs/backend/settings.json, whose
 * icons it also serves under icons/), user/save_token keeps each device's token and the
 * user/ticket/... endpoints keep each device's tickets in memory. Devices are told apart by the
 * X-DEVICE-UDID header. Start: main([port]), or start(port) / stop() from a test.
 */
package daldelin.all.video.downloader.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Backend implements HttpHandler {

    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final Map<String, List<Map<String, Object>>> tickets = new ConcurrentHashMap<>();
    private final Path settingsFile = Paths.get(System.getProperty("backend.settings", "stubs/backend/settings.json"));
    private final Gson gson = new Gson();
    private HttpServer server;
    private int nextTicketId = 1;

    public static void main(String[] args) throws IOException {
        int port = new Backend().start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8089));
        System.out.println("Backend listening on http://127.0.0.1:" + port + "/");
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        if (path.startsWith("/icons/")) {
            Path icon = settingsFile.resolveSibling("icons").resolve(Paths.get(path).getFileName());
            body = Files.isRegularFile(icon) ? Files.readAllBytes(icon) : null;
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            JsonElement parsed = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            JsonObject request = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            Map<String, Object> reply = answer(path, request, String.valueOf(exchange.getRequestHeaders().getFirst("X-DEVICE-UDID")));
            body = reply == null ? null : gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private Map<String, Object> answer(String path, JsonObject request, String device) throws IOException {
        List<Map<String, Object>> deviceTickets = tickets.computeIfAbsent(device, d -> new ArrayList<>());
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", "true");
        reply.put("error_message", "");
        Map<String, Object> ticket;
        switch (path) {
            case "/other/settings":
                String settings = new String(Files.readAllBytes(settingsFile), StandardCharsets.UTF_8);
                // The icon addresses in the data file name the default port; they follow this server's.
                reply.put("data", new JsonParser().parse(settings.replace("http://127.0.0.1:8089/", "http://127.0.0.1:" + server.getAddress().getPort() + "/")));
                return reply;
            case "/user/save_token":
                tokens.put(device, text(request, "token"));
                return reply;
            case "/user/ticket/list":
                List<Map<String, Object>> newestFirst = new ArrayList<>(deviceTickets);
                Collections.reverse(newestFirst);
                reply.put("data", newestFirst);
                return reply;
            case "/user/ticket/create":
                if (text(request, "title").isEmpty()) {
                    return error(reply, "The title is empty.");
                }
                ticket = new LinkedHashMap<>();
                ticket.put("id", String.valueOf(nextTicketId++));
                ticket.put("title", text(request, "title"));
                ticket.put("new_message", "false");
                ticket.put("created_at", now);
                ticket.put("messages", new ArrayList<String>());
                comment(ticket, text(request, "message"), now);
                deviceTickets.add(ticket);
                reply.put("data", ticket);
                return reply;
            case "/user/ticket/detail":
            case "/user/ticket/do_comment":
                ticket = null;
                for (Map<String, Object> each : deviceTickets) {
                    if (each.get("id").equals(text(request, "ticket_id"))) {
                        ticket = each;
                    }
                }
                if (ticket == null) {
                    return error(reply, "No such ticket.");
                }
                if (path.endsWith("/detail")) {
                    ticket.put("new_message", "false");
                    reply.put("data", ticket);
                } else {
                    comment(ticket, text(request, "message"), now);
                }
                return reply;
            default:
                return null;
        }
    }

    @SuppressWarnings("unchecked")
    private void comment(Map<String, Object> ticket, String message, String now) {
        ((List<String>) ticket.get("messages")).add(message);
        ticket.put("last_direction", "out");
        ticket.put("last_message_by", "Me");
        ticket.put("last_answer_time", now);
    }

    private Map<String, Object> error(Map<String, Object> reply, String message) {
        reply.put("success", "false");
        reply.put("error_message", message);
        reply.put("errors", new LinkedHashMap<String, Object>());
        return reply;
    }

    private String text(JsonObject request, String name) {
        return request.has(name) && !request.get(name).isJsonNull() ? request.get(name).getAsString() : "";
    }
}
