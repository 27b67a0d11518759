// Plain stand-in for the app's servers (update and dial files, AI service, stock quotes, weather):
// one small HTTP server on 127.0.0.1 that answers each request from what it is sent and from the
// folder and stock list it is given. No language model, translator, speech recogniser, image
// generator, market feed or forecast service is behind it; its answers are computed from the
// request so the app's flows run end to end.
package com.lanlador.twear.host;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Paths (all under {@link #getBaseUrl()}):
 * <ul>
 * <li>GET /any/path: the file of that path under the root folder. A missing .../version.xml is
 * built from the folder it names: a folder of numbered dial folders (g/i/dial.bin with
 * preview.png or preview.gif, or i/dial.bin for one group) gives the dial list (least, item0 to
 * item5, gif); any other folder gives one image per file (id = folder name, file, and name and
 * least from a file named [name_]version.ext, e.g. P8_1.0.5.zip, else least from its date).
 * <li>POST /ai/chat {"messages":[...]}: {"result":text}. POST /ai/produce and /ai/deepseek
 * (same body): {"choices":[{"message":{"content":text}}]}. POST /ai/translate {"from","to","q"}:
 * {"result":{"trans_result":[{"src","dst"}]}}. POST /ai/speech {"speech":base64 PCM,"len",
 * "dev_pid"}: {"result":[text]} describing the PCM. POST /ai/dial {"Prompt","Style",
 * "Resolution"}: {"Response":{"ResultImage":url}}, a PNG drawn from the prompt, served at
 * /ai/image/n.png.
 * <li>GET /stock/list: [{"dm","mc","jys"}] of {@link #addStock}; GET /stock/quote?code=c:
 * {"p","ud","pc","t"}, or 101 for a code not listed.
 * <li>POST /ota/report: records the body ({@link #getOtaReports()}).
 * <li>GET /v7/weather/3d and /v7/weather/24h ?location=lon,lat: forecasts worked out from the
 * place and the date.
 * </ul>
 */
public class StandInServer {

    private static final Pattern VERSIONED = Pattern.compile("^(?:(.+)_)?(\\d+(?:\\.\\d+)+)\\.[A-Za-z0-9]+$");
    private static final int[] ICONS = {100, 101, 104, 305, 306, 400, 501, 503};

    private final HttpServer server;
    private final File root;
    private final Map<String, String[]> stocks = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final List<String> otaReports = new CopyOnWriteArrayList<>();

    private StandInServer(File root) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    /** Serves the files under root on a free port of 127.0.0.1. */
    public static StandInServer start(File root) throws IOException {
        return new StandInServer(root);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points the app's settings at this server: data_server_url and data_weather_url. */
    public void pointAt(Context context) {
        context.getSharedPreferences("iband", Context.MODE_PRIVATE).edit()
                .putString("data_server_url", getBaseUrl())
                .putString("data_weather_url", getBaseUrl())
                .commit();
    }

    /** exchange: "sz" or "sh". */
    public void addStock(String code, String name, String exchange) {
        stocks.put(code, new String[]{name, exchange});
    }

    public List<String> getOtaReports() {
        return otaReports;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        if ("POST".equals(exchange.getRequestMethod())) {
            JsonObject request;
            try {
                request = JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                sendText(exchange, 400, "bad JSON");
                return;
            }
            switch (path) {
                case "/ai/chat":
                    JsonObject chat = new JsonObject();
                    chat.addProperty("result", answer(lastMessage(request)));
                    sendJson(exchange, chat);
                    return;
                case "/ai/produce":
                case "/ai/deepseek":
                    sendJson(exchange, choices(answer(lastMessage(request)) + " [" + path.substring(4) + "]"));
                    return;
                case "/ai/translate":
                    sendJson(exchange, translate(request));
                    return;
                case "/ai/speech":
                    sendJson(exchange, speech(request));
                    return;
                case "/ai/dial":
                    sendJson(exchange, dial(request));
                    return;
                case "/ota/report":
                    otaReports.add(body);
                    JsonObject report = new JsonObject();
                    report.addProperty("code", 0);
                    report.addProperty("reports", otaReports.size());
                    sendJson(exchange, report);
                    return;
                default:
                    sendText(exchange, 404, "no such path");
                    return;
            }
        }
        if (path.startsWith("/ai/image/") && images.containsKey(path)) {
            send(exchange, 200, "image/png", images.get(path));
        } else if (path.equals("/stock/list")) {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, String[]> stock : stocks.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("dm", stock.getKey() + "." + stock.getValue()[1].toUpperCase(Locale.US));
                item.addProperty("mc", stock.getValue()[0]);
                item.addProperty("jys", stock.getValue()[1]);
                list.add(item);
            }
            sendJson(exchange, list);
        } else if (path.equals("/stock/quote")) {
            String code = query.getOrDefault("code", "");
            if (!stocks.containsKey(code)) {
                sendText(exchange, 200, "101");
            } else {
                sendJson(exchange, quote(code));
            }
        } else if (path.equals("/v7/weather/3d") || path.equals("/v7/weather/24h")) {
            sendJson(exchange, weather(path.endsWith("3d"), query.getOrDefault("location", "")));
        } else {
            serveFile(exchange, path);
        }
    }

    /****files and their lists*****/
    private void serveFile(HttpExchange exchange, String path) throws IOException {
        File file = new File(root, path).getCanonicalFile();
        if (!file.toPath().startsWith(root.toPath())) {
            sendText(exchange, 403, "outside the root");
        } else if (file.isFile()) {
            send(exchange, 200, type(file.getName()), Files.readAllBytes(file.toPath()));
        } else if (file.getName().equals("version.xml") && file.getParentFile().isDirectory()) {
            send(exchange, 200, "text/xml", versionXml(file.getParentFile()).getBytes(StandardCharsets.UTF_8));
        } else {
            sendText(exchange, 404, "not found: " + path);
        }
    }

    private String versionXml(File dir) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<list>\n");
        List<File> dials = numbered(dir);
        if (!dials.isEmpty()) {
            // grouped: g/i/dial.bin; one group: i/dial.bin
            boolean grouped = !numbered(dials.get(0)).isEmpty();
            StringBuilder gif = new StringBuilder();
            xml.append("<image>").append(field("least", version(dir)));
            for (int g = 0; g < 6; g++) {
                List<File> group = grouped ? (g < dials.size() ? numbered(dials.get(g)) : new ArrayList<>())
                        : (g == 0 ? dials : new ArrayList<>());
                StringBuilder gifs = new StringBuilder();
                for (int i = 0; i < group.size(); i++) {
                    if (new File(group.get(i), "preview.gif").isFile()) {
                        gifs.append(gifs.length() == 0 ? "" : " ").append(i);
                    }
                }
                xml.append(field("item" + g, String.valueOf(group.size())));
                gif.append(g == 0 ? "" : "|").append(gifs.length() == 0 ? " " : gifs);
            }
            xml.append(field("gif", gif.toString())).append("</image>\n");
        } else {
            File[] files = dir.listFiles(File::isFile);
            for (File file : files == null ? new File[0] : files) {
                Matcher m = VERSIONED.matcher(file.getName());
                boolean versioned = m.matches();
                xml.append("<image>").append(field("id", dir.getName()))
                        .append(field("name", versioned && m.group(1) != null ? m.group(1) : ""))
                        .append(field("least", versioned ? m.group(2) : version(file)))
                        .append(field("file", file.getName())).append("</image>\n");
            }
        }
        return xml.append("</list>\n").toString();
    }

    /** Subfolders named 0, 1, 2... in order, up to the first gap. */
    private static List<File> numbered(File dir) {
        List<File> list = new ArrayList<>();
        while (new File(dir, String.valueOf(list.size())).isDirectory()) {
            list.add(new File(dir, String.valueOf(list.size())));
        }
        return list;
    }

    /** The date of the newest file under f as "yyyy.MMdd.HHmmss", which orders as text. */
    private static String version(File f) {
        return new SimpleDateFormat("yyyy.MMdd.HHmmss", Locale.US).format(new Date(newest(f)));
    }

    private static long newest(File f) {
        long time = f.lastModified();
        File[] children = f.listFiles();
        for (File child : children == null ? new File[0] : children) {
            time = Math.max(time, newest(child));
        }
        return time;
    }

    private static String field(String name, String value) {
        return "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + name + ">";
    }

    private static String type(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".gif")) return "image/gif";
        if (name.endsWith(".xml")) return "text/xml";
        return "application/octet-stream";
    }

    /****AI*****/
    private static String lastMessage(JsonObject request) {
        JsonArray messages = request.getAsJsonArray("messages");
        return messages.get(messages.size() - 1).getAsJsonObject().get("content").getAsString();
    }

    private static String answer(String question) {
        String words = question.trim();
        int count = words.isEmpty() ? 0 : words.split("\\s+").length;
        // A chat model would answer the question; this answer only counts it. The count is code
        // points plus whitespace-separated words of the trimmed text, so "how are you" gives 11
        // characters, 3 words, and a blank question gives 0 words.
        return "Stand-in answer to \"" + question + "\": " + question.codePointCount(0, question.length())
                + " characters, " + count + " words.";
    }

    private static JsonObject choices(String content) {
        JsonObject message = new JsonObject();
        message.addProperty("role", "assistant");
        message.addProperty("content", content);
        JsonObject choice = new JsonObject();
        choice.add("message", message);
        JsonArray choices = new JsonArray();
        choices.add(choice);
        JsonObject answer = new JsonObject();
        answer.add("choices", choices);
        return answer;
    }

    private static JsonObject translate(JsonObject request) {
        String from = request.get("from").getAsString();
        String to = request.get("to").getAsString();
        String q = request.get("q").getAsString();
        JsonObject pair = new JsonObject();
        pair.addProperty("src", q);
        // A translator returns the text in the target language. Here dst is the source text
        // unchanged with a from->to tag in front, so from en, to zh, q hello gives "[en->zh]
        // hello".
        pair.addProperty("dst", "[" + from + "->" + to + "] " + q);
        JsonArray transResult = new JsonArray();
        transResult.add(pair);
        JsonObject result = new JsonObject();
        result.addProperty("from", from);
        result.addProperty("to", to);
        result.add("trans_result", transResult);
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }

    /** Describes the 16 kHz 16-bit mono PCM it is sent: its length, duration and loudness. */
    private static JsonObject speech(JsonObject request) {
        JsonObject answer = new JsonObject();
        byte[] pcm;
        try {
            pcm = Base64.getDecoder().decode(request.get("speech").getAsString());
        } catch (RuntimeException e) {
            pcm = new byte[0];
        }
        if (pcm.length < 2 || pcm.length != request.get("len").getAsInt()) {
            answer.addProperty("err_no", 3300);
            answer.addProperty("err_msg", "speech has " + pcm.length + " bytes, len says " + request.get("len"));
            return answer;
        }
        int peak = 0;
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            peak = Math.max(peak, Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8))));
        }
        // A speech recogniser returns the words spoken, but this returns a description of the
        // bytes. At 16 kHz, 16 bits and one channel a second is 32000 bytes, so 64000 bytes reads
        // as 2.00 s. Peak is the largest absolute little-endian sample, up to 32768.
        String text = String.format(Locale.US, "%d bytes of speech, %.2f s, peak %d (language %d)",
                pcm.length, pcm.length / 32000.0, peak, request.get("dev_pid").getAsInt());
        JsonArray result = new JsonArray();
        result.add(text);
        answer.add("result", result);
        return answer;
    }

    /** A plain picture of the prompt: a gradient between two colours taken from its text and style. */
    private JsonObject dial(JsonObject request) throws IOException {
        String prompt = request.get("Prompt").getAsString();
        String style = request.has("Style") ? request.get("Style").getAsString() : "";
        String[] size = (request.has("Resolution") ? request.get("Resolution").getAsString() : "768:1024").split(":");
        int width = Integer.parseInt(size[0]);
        int height = Integer.parseInt(size[1]);
        int top = prompt.hashCode() & 0xffffff;
        int bottom = (prompt + style).hashCode() * 31 & 0xffffff;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            int rgb = 0;
            for (int shift = 0; shift < 24; shift += 8) {
                int a = top >> shift & 0xff;
                int b = bottom >> shift & 0xff;
                rgb |= (a + (b - a) * y / height) << shift;
            }
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        String path = "/ai/image/" + (images.size() + 1) + ".png";
        images.put(path, png.toByteArray());
        JsonObject response = new JsonObject();
        response.addProperty("ResultImage", getBaseUrl() + path);
        JsonObject answer = new JsonObject();
        answer.add("Response", response);
        return answer;
    }

    /****stock and weather*****/
    private static JsonObject quote(String code) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        // A market feed gives traded prices; this price comes from the code's hash. Close falls
        // between 5.00 and 99.99. Change is between -10% and +10% of close, because |hash % 201| -
        // 100 spans -100..100 and is divided by 1000. Only "yyyy-MM-dd HH:mm" enters that hash, so
        // a quote changes once a minute.
        double close = 5 + Math.abs(code.hashCode() % 9500) / 100.0;
        double change = close * (Math.abs((code + now.substring(0, 16)).hashCode() % 201) - 100) / 1000.0;
        JsonObject quote = new JsonObject();
        quote.addProperty("p", String.format(Locale.US, "%.2f", close + change));
        quote.addProperty("ud", String.format(Locale.US, "%.2f", change));
        quote.addProperty("pc", String.format(Locale.US, "%.2f", change * 100 / close));
        quote.addProperty("t", now);
        return quote;
    }

    /** Temperatures fall with latitude; the day's sky and swing come from the place and date. */
    private static JsonObject weather(boolean daily, String location) {
        JsonObject answer = new JsonObject();
        double latitude;
        try {
            latitude = Double.parseDouble(location.split(",")[1]);
        } catch (RuntimeException e) {
            answer.addProperty("code", "400");
            return answer;
        }
        answer.addProperty("code", "200");
        ZonedDateTime now = ZonedDateTime.now().truncatedTo(ChronoUnit.HOURS);
        JsonArray list = new JsonArray();
        if (daily) {
            for (int i = 0; i < 3; i++) {
                String date = now.plusDays(i).format(DateTimeFormatter.ISO_LOCAL_DATE);
                int seed = Math.floorMod((location + date).hashCode(), 1 << 30);
                // A forecast service reports predicted weather; these values are a formula.
                // Latitude 40 gives round(28 - 20) = 8, and seed % 7 - 3 moves it by -3..3. The
                // day then gets tempMax middle+4 and tempMin middle-4, with the icon picked from
                // ICONS by the same seed. The seed is fixed for a place and date, so repeated
                // calls on one day agree.
                int middle = (int) Math.round(28 - Math.abs(latitude) * 0.5) + seed % 7 - 3;
                JsonObject day = new JsonObject();
                day.addProperty("fxDate", date);
                day.addProperty("tempMax", String.valueOf(middle + 4));
                day.addProperty("tempMin", String.valueOf(middle - 4));
                day.addProperty("iconDay", String.valueOf(ICONS[seed % ICONS.length]));
                list.add(day);
            }
            answer.add("daily", list);
        } else {
            for (int i = 1; i <= 24; i++) {
                ZonedDateTime time = now.plusHours(i);
                double swing = 3 * Math.sin(2 * Math.PI * time.getHour() / 24.0);
                JsonObject hour = new JsonObject();
                hour.addProperty("fxTime", time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mmxxx")));
                hour.addProperty("pressure", String.valueOf(Math.round(1013 - Math.abs(latitude) * 0.1 + swing)));
                list.add(hour);
            }
            answer.add("hourly", list);
        }
        return answer;
    }

    /****plumbing*****/
    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, Object json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void sendText(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
