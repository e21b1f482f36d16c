/*
 * Stand-in for the app's web service: WebService/ApiClient.BASE_URL, a WCF-style "ServiceForApp.svc"
 * whose host cannot be reached here. Test scope only, written from the app's callers. It listens on
 * 127.0.0.1 only and serves:
 *   /ServiceForApp.svc/<Name>  every endpoint of ApiInterface, replying {"<Name>Result": ...} (StandInService)
 *   /media/...                 stone images and certificate/DNA/video pages, banners, flags, icons
 *   /files/..., /photos/...    exported .xlsx files and uploaded profile photos
 *   /outbox                    the mails it "sent" (password mails, EMAIL_STOCK), as JSON
 * Data: stubs/server-data (relative to the working directory) or the system property
 * vaibhavgems.standin.data; state lives in memory and is reloaded by every start.
 * Use: WebServiceStandIn s = WebServiceStandIn.start(0); s.baseUrl(); s.reset(); s.stop();
 * Alone: java ... com.selnemex.vaibhavgems.standin.WebServiceStandIn [port]
 */
package com.selnemex.vaibhavgems.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WebServiceStandIn {
    private static final String PREFIX = "/ServiceForApp.svc/";
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private volatile StandInService service;

    private WebServiceStandIn(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        reset();
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a stand-in on the port (0 = any free port) with fresh state. */
    public static WebServiceStandIn start(int port) throws IOException {
        return new WebServiceStandIn(port);
    }

    /** "http://127.0.0.1:PORT/ServiceForApp.svc/", the value for ApiClient's setting vaibhavgems.api.url. */
    public String baseUrl() {
        return "http://" + service.host + PREFIX;
    }

    /** Drops all state and reloads the data files, keeping the port (ApiClient keeps its first base URL). */
    public void reset() throws IOException {
        File data = new File(System.getProperty("vaibhavgems.standin.data", "stubs/server-data"));
        service = new StandInService(data, "127.0.0.1:" + http.getAddress().getPort());
    }

    public void stop() {
        http.stop(0);
    }

    /** Mails sent so far: TO, SUBJECT, BODY, DATE. */
    public List<Map<String, String>> outbox() {
        synchronized (service) {
            return new ArrayList<>(service.outbox);
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(PREFIX)) {
                api(ex, path.substring(PREFIX.length()).trim());
            } else if (path.startsWith("/media/")) {
                media(ex, path.substring("/media/".length()));
            } else if (path.equals("/outbox")) {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(outbox()).getBytes(StandardCharsets.UTF_8));
            } else {
                byte[] file;
                synchronized (service) {
                    file = service.files.get(path);
                }
                String type = path.endsWith(".xlsx") ? "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                        : file != null && file.length > 1 && (file[0] & 0xff) == 0xFF && (file[1] & 0xff) == 0xD8 ? "image/jpeg" : "image/png";
                if (file == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, type, file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Query parameters and the flat JSON body of a POST, with upper-case names, go to the service. */
    private void api(HttpExchange ex, String name) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8").toUpperCase(),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                p.put(e.getKey().toUpperCase(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? "" : v.toString());
            }
        }
        Object out = service.call(name, p);
        if (out == StandInService.NOT_FOUND) {
            send(ex, 404, "text/plain", ("no endpoint " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        if (out != null) reply.put(StandInService.resultKey(name), out);
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** NAME-cert.html, NAME-dna.html, NAME-video.html: a stone's pages; any .png: a plain picture, one shape on a ground. */
    private void media(HttpExchange ex, String name) throws IOException {
        int dash = name.lastIndexOf('-'), dot = name.lastIndexOf('.');
        if (name.endsWith(".html") && dash > 0) {
            String page;
            synchronized (service) {
                page = service.stonePage(name.substring(0, dash), name.substring(dash + 1, dot));
            }
            if (page != null) {
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
        } else if (name.endsWith(".png")) {
            int w = name.startsWith("banner") ? 900 : 400, h = name.startsWith("banner") ? 500 : 400;
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            float hue = (name.hashCode() & 0xffff) / 65535f;
            g.setColor(Color.getHSBColor(hue, 0.3f, 0.95f));
            g.fillRect(0, 0, w, h);
            g.setColor(Color.getHSBColor(hue, 0.8f, 0.55f));
            g.fillOval(w / 2 - h / 3, h / 6, 2 * h / 3, 2 * h / 3);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(ex, 200, "image/png", png.toByteArray());
            return;
        }
        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
