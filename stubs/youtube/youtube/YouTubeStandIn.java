/*
 * Stand-in for the YouTube Data API v3, for tests on this machine: it answers GET
 * /youtube/v3/playlistItems on 127.0.0.1 from the playlists in stubs/youtube/playlists.json, page by
 * page, and serves stubs/youtube/thumbnail.png for every thumbnail URL it hands out.
 */
package youtube;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the YouTube Data API, this server ignores the part parameter and returns only snippets.
 * It accepts any non-empty key and issues page tokens made of the prefix plus an item offset,
 * where the real API's tokens are opaque.
 */
public class YouTubeStandIn {
    private static final String PATH = "/youtube/v3/playlistItems";
    private static final String TOKEN_PREFIX = "CA";

    private final JSONObject playlists;
    private final byte[] thumbnail;
    private final HttpServer server;

    public YouTubeStandIn() throws IOException, JSONException {
        playlists = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/youtube/playlists.json")),
                StandardCharsets.UTF_8));
        thumbnail = Files.readAllBytes(Paths.get("stubs/youtube/thumbnail.png"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(PATH, exchange -> {
            try {
                playlistItems(exchange);
            } catch (JSONException e) {
                send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        // Every thumbnail URL gets the same PNG, whereas real thumbnails are a separate image for
        // each video.
        server.createContext("/thumbnails/", exchange -> send(exchange, 200, "image/png", thumbnail));
        server.start();
    }

    public String url() {
        return base() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void playlistItems(HttpExchange exchange) throws IOException, JSONException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        JSONArray videos = playlists.optJSONArray(query.getOrDefault("playlistId", ""));
        if (query.getOrDefault("key", "").isEmpty()) {
            error(exchange, 403, "The request is missing a valid API key.");
            return;
        }
        if (videos == null) {
            error(exchange, 404, "The playlist identified with the request's playlistId parameter cannot be found.");
            return;
        }
        int start;
        int max;
        try {
            String token = query.get("pageToken");
            start = token == null ? 0 : Integer.parseInt(token.substring(TOKEN_PREFIX.length()));
            max = Integer.parseInt(query.getOrDefault("maxResults", "5"));
            if (!(token == null || token.startsWith(TOKEN_PREFIX) && start >= 0 && start < videos.length()) || max < 1) {
                throw new IllegalArgumentException();
            }
        } catch (RuntimeException e) {
            error(exchange, 400, "Invalid pageToken or maxResults.");
            return;
        }
        int end = Math.min(start + max, videos.length());
        JSONArray items = new JSONArray();
        for (int i = start; i < end; i++) {
            JSONObject video = videos.getJSONObject(i);
            String videoId = video.getString("videoId");
            items.put(new JSONObject().put("snippet", new JSONObject()
                    .put("publishedAt", video.getString("publishedAt"))
                    .put("channelTitle", video.getString("channelTitle"))
                    .put("title", video.getString("title"))
                    .put("description", video.getString("description"))
                    .put("thumbnails", new JSONObject().put("medium",
                            new JSONObject().put("url", base() + "/thumbnails/" + videoId + "/mqdefault.png")))
                    .put("resourceId", new JSONObject().put("videoId", videoId))));
        }
        JSONObject page = new JSONObject()
                .put("pageInfo", new JSONObject().put("totalResults", videos.length()).put("resultsPerPage", max))
                .put("items", items);
        if (end < videos.length()) {
            page.put("nextPageToken", TOKEN_PREFIX + end);
        }
        if (start > 0) {
            page.put("prevPageToken", TOKEN_PREFIX + Math.max(0, start - max));
        }
        send(exchange, 200, "application/json", page.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void error(HttpExchange exchange, int code, String message) throws IOException, JSONException {
        JSONObject body = new JSONObject().put("error", new JSONObject().put("code", code).put("message", message));
        send(exchange, code, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
