package cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor cloud's HTTP API, on 127.0.0.1 (port 8091, the manifest's HTTP_PORT). It
 * follows the protocol of Api.java's header: POST /api/{method}, the token as
 * "Authorization: Bearer", a JSON body (or multipart with a "json" part and "file" parts) keyed by
 * Api's parameter names, and the answer {"code","message","data"}. Each method name maps to a small
 * handler in CloudApi that computes its answer from the request and CloudState. GET /image/{name}
 * serves the uploaded files that SDKConfig.imageUrl points at, /policy/{type} and /feedback/{id} the
 * pages whose addresses getPolicy and getFeedbackUrl give.
 */
public class CloudHttp {
    public static final int PORT = 8091;
    /** Whole numbers stay whole in maps (the app casts them to int). */
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).disableHtmlEscaping().create();

    /** An error answer: its code and message. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** One request: its JSON body, its token, its uploaded files. */
    static class Call {
        final JsonObject body;
        final String token;
        final List<byte[]> files;
        final CloudState state;

        Call(JsonObject body, String token, List<byte[]> files, CloudState state) {
            this.body = body;
            this.token = token;
            this.files = files;
            this.state = state;
        }

        String s(String key) {
            JsonElement value = body.get(key);
            return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }

        int i(String key) {
            String value = s(key);
            return value == null ? 0 : (int) Double.parseDouble(value);
        }

        double d(String key) {
            String value = s(key);
            return value == null ? 0 : Double.parseDouble(value);
        }

        /** The value as plain maps, lists, strings and numbers. */
        <T> T get(String key) {
            JsonElement value = body.get(key);
            return value == null ? null : GSON.fromJson(value, new TypeToken<Object>() {}.getType());
        }

        List<Map<String, Object>> list(String key) {
            List<Map<String, Object>> value = get(key);
            return value == null ? new ArrayList<>() : value;
        }

        /** The caller's userCode; a missing, unknown or expired token is refused with 401. */
        String user() {
            String user = state.userOf(token);
            if (user == null) {
                throw new Fail("401", "Token invalid");
            }
            return user;
        }

        Map<String, Object> account() {
            return state.accounts.get(user());
        }
    }

    private final HttpServer server;
    private final Map<String, Handler> handlers = new HashMap<>();

    public CloudHttp(CloudState state, Broker broker) throws IOException {
        new CloudApi(state, broker).register(handlers);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/api/", exchange -> answer(exchange, state));
        server.createContext("/image/", exchange -> page(exchange, state.files.get(name(exchange))));
        server.createContext("/policy/", exchange -> page(exchange, ("<h1>" + name(exchange) + "</h1>").getBytes(StandardCharsets.UTF_8)));
        server.createContext("/feedback/", exchange -> {
            Map<String, Object> feedback;
            synchronized (state) {
                feedback = CloudState.find(state.feedbacks, "feedbackId", name(exchange));
            }
            page(exchange, feedback == null ? null : ("<h1>" + feedback.get("title") + "</h1><p>"
                    + String.join("</p><p>", (List<String>) feedback.get("records")) + "</p>").getBytes(StandardCharsets.UTF_8));
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last part of the path: a file, policy type or feedback id. */
    private static String name(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static void page(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    private void answer(HttpExchange exchange, CloudState state) throws IOException {
        Map<String, Object> reply = new HashMap<>();
        try {
            String name = exchange.getRequestURI().getPath().substring("/api/".length());
            Handler handler = handlers.get(name);
            if (handler == null) {
                throw new Fail("404", "No such method: " + name);
            }
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
            List<byte[]> files = new ArrayList<>();
            String json = read(exchange, files);
            JsonObject body = json.isBlank() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
            Object data;
            synchronized (state) {
                data = handler.handle(new Call(body, token, files, state));
            }
            reply.put("code", "0");
            reply.put("message", "");
            reply.put("data", data);
        } catch (Fail fail) {
            reply.put("code", fail.code);
            reply.put("message", fail.getMessage());
        } catch (Exception e) {
            reply.put("code", "500");
            reply.put("message", String.valueOf(e));
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /** The JSON body; of a multipart body, the "json" part, with each "file" part added to files. */
    private static String read(HttpExchange exchange, List<byte[]> files) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/")) {
            return new String(body, StandardCharsets.UTF_8);
        }
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String json = "";
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = indexOf(body, boundary, start + boundary.length);
            if (headersEnd < 0 || end < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            ByteArrayOutputStream part = new ByteArrayOutputStream();
            part.write(body, headersEnd + 4, end - 2 - (headersEnd + 4));
            if (headers.contains("name=\"json\"")) {
                json = part.toString(StandardCharsets.UTF_8);
            } else if (headers.contains("name=\"file\"")) {
                files.add(part.toByteArray());
            }
            start = end;
        }
        return json;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
