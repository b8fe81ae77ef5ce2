// Stand-in for the translator web service that translator.Bing, BingTranslate and BingTextToSpeech
// call: a small local HTTP server on this machine (127.0.0.1). It does the work from each request:
//   GET  /translator                               gives the session cookie (MUID)
//   POST /translator/api/Translate/TranslateArray   translates the posted texts word by word from words.tsv
//   GET  /translator/api/Dictionary/Lookup          looks a word up in words.tsv
//   GET  /translator/api/language/Speak             returns a WAV file: one tone per letter of the text
// The API paths answer 401 without the cookie. Point the app at it with the system property
// talkytalk.translator.host (see translator.Bing).
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class TranslatorServer {
    private static String sUrl;

    private final List<String> languages = new ArrayList<>();
    private final List<String[]> rows = new ArrayList<>();

    /** Starts one server for this process, on a free port; returns its base URL. */
    public static synchronized String startOnce() throws IOException {
        if (sUrl == null) {
            HttpServer server = new TranslatorServer().create(0);
            server.start();
            sUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        return sUrl;
    }

    public static void main(String[] args) throws IOException {
        new TranslatorServer().create(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
    }

    HttpServer create(int port) throws IOException {
        try (InputStream in = TranslatorServer.class.getResourceAsStream("words.tsv")) {
            String[] lines = new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n");
            for (String language : lines[0].split("\t")) languages.add(language.trim());
            for (int i = 1; i < lines.length; i++) {
                if (!lines[i].isBlank()) rows.add(lines[i].split("\t"));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (path.equals("/translator")) {
                exchange.getResponseHeaders().add("Set-Cookie", "MUID=" + UUID.randomUUID().toString().replace("-", "") + "; path=/");
                send(exchange, 200, "text/html", "<html></html>".getBytes(StandardCharsets.UTF_8));
            } else if (!String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")).contains("MUID=")) {
                send(exchange, 401, "text/plain", "no session".getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/Translate/TranslateArray")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonArray items = new JsonArray();
                for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) {
                    JsonObject item = new JsonObject();
                    item.add("id", e.getAsJsonObject().get("id"));
                    item.addProperty("text", translate(e.getAsJsonObject().get("text").getAsString(), query.get("from"), query.get("to")));
                    items.add(item);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("from", query.get("from"));
                answer.addProperty("to", query.get("to"));
                answer.add("items", items);
                sendJson(exchange, answer);
            } else if (path.endsWith("/Dictionary/Lookup")) {
                sendJson(exchange, lookup(query.get("text"), query.get("from"), query.get("to")));
            } else if (path.endsWith("/language/Speak")) {
                send(exchange, 200, "audio/wav", speak(query.getOrDefault("text", "")));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Word by word, longest table entry first; words not in the table stay as they are. */
    String translate(String text, String from, String to) {
        // Unlike the real service, which translates whole sentences, this swaps each word through
        // the words.tsv table on its own, so source word order and grammar pass through unchanged.
        int f = column(from), t = column(to);
        List<String> out = new ArrayList<>();
        int i = 0;
        while (i < text.length()) {
            if (!Character.isLetterOrDigit(text.charAt(i))) { i++; continue; }
            String[] best = null;
            for (String[] row : rows) {
                String word = row[f];
                int end = i + word.length();
                if (text.regionMatches(true, i, word, 0, word.length())
                        && (best == null || word.length() > best[f].length())
                        && (end >= text.length() || !spaced(text.charAt(end - 1)) || !Character.isLetterOrDigit(text.charAt(end)))) {
                    best = row;
                }
            }
            if (best != null) {
                out.add(best[t]);
                i += best[f].length();
            } else {
                int end = i;
                while (end < text.length() && !Character.isWhitespace(text.charAt(end))) end++;
                out.add(text.substring(i, end));
                i = end;
            }
        }
        return String.join(to.startsWith("ja") || to.startsWith("zh") ? "" : " ", out);
    }

    private JsonObject lookup(String text, String from, String to) {
        int f = column(from), t = column(to);
        JsonArray targets = new JsonArray();
        for (String[] row : rows) {
            if (row[f].equalsIgnoreCase(text.trim())) {
                JsonObject back = new JsonObject();
                back.addProperty("normalizedText", row[f].toLowerCase(Locale.ROOT));
                back.addProperty("displayText", row[f]);
                JsonArray backs = new JsonArray();
                backs.add(back);
                JsonObject target = new JsonObject();
                target.addProperty("normalizedTarget", row[t].toLowerCase(Locale.ROOT));
                target.addProperty("displayTarget", row[t]);
                target.add("backTranslations", backs);
                targets.add(target);
            }
        }
        JsonArray items = new JsonArray();
        items.add(targets);
        JsonObject answer = new JsonObject();
        answer.addProperty("originalText", text);
        answer.addProperty("from", from);
        answer.addProperty("to", to);
        answer.add("items", items);
        return answer;
    }

    /** 8 kHz, 16-bit mono WAV: a 120 ms tone for each letter, 40 ms of silence for anything else. */
    static byte[] speak(String text) {
        // The real service speaks the text; this returns only synthetic tones, one pitch per code
        // point, so the audio carries no words.
        final int rate = 8000;
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        text.codePoints().forEach(c -> {
            boolean letter = Character.isLetterOrDigit(c);
            int samples = rate * (letter ? 120 : 40) / 1000;
            double freq = 220 + (c % 40) * 15;
            for (int n = 0; n < samples; n++) {
                int v = letter ? (int) (8000 * Math.sin(2 * Math.PI * freq * n / rate)) : 0;
                pcm.write(v & 0xff);
                pcm.write((v >> 8) & 0xff);
            }
        });
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + pcm.size()).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        header.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        header.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(pcm.size());
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        wav.writeBytes(header.array());
        wav.writeBytes(pcm.toByteArray());
        return wav.toByteArray();
    }

    private int column(String language) {
        int index = languages.indexOf(language);
        if (index < 0) throw new IllegalArgumentException("unknown language " + language);
        return index;
    }

    /** Scripts that put spaces between words: a word in them ends where the letters end. */
    private static boolean spaced(char c) {
        return c < 0x2E80 || (c >= 0xAC00 && c <= 0xD7AF);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    private static void sendJson(HttpExchange exchange, JsonObject json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
