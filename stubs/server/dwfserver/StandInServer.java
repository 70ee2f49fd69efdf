/*
 * Stand-in for the app's server (allFunctions.php), which can't be had here. A small program on the
 * JDK's HTTP server and Gson, written from what the app sends and reads. Every call is a POST of a
 * JSON map whose FunctionName picks the action; an image upload is a multipart POST whose part name
 * tells the kind of image. Uploaded files and the gift images are served back at the paths that
 * CommonConstants names. The data lives in memory (Store), seeded from seed.json beside this folder.
 *
 *   java -cp <test classes and gson> dwfserver.StandInServer [port]     (default 8080, on 127.0.0.1)
 */
package dwfserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

public class StandInServer {

    /** Where each kind of upload is kept and served from, by the part's name. */
    private static final Map<String, String> UPLOAD_FOLDERS = Map.of(
            "hotel_image", "upload/hotelimage/",
            "Food_Item_Image", "upload/foodmealimage/",
            "transporter_image", "upload/transporterimage/",
            "driver_image", "upload/driverimage/",
            "petrolpump_image", "upload/petrolpumpimage/");

    private final Store store = new Store();
    private final Map<String, Function<JsonObject, JsonObject>> functions = new HashMap<>();
    private final HttpServer http;
    private final Path files;

    public StandInServer(int port) throws IOException {
        files = Files.createTempDirectory("dwf-standin");
        CommonFunctions.register(this);
        AdminFunctions.register(this);
        AdminFunctions.registerFood(this);
        TravellerFunctions.register(this);
        TravellerFunctions.registerOrders(this);
        HotelFunctions.register(this);
        DriverFunctions.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server on " + server.url());
    }

    /** The address that the app's dwf.server setting takes. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    void on(String functionName, Function<JsonObject, JsonObject> function) {
        functions.put(functionName, function);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            byte[] body = exchange.getRequestBody().readAllBytes();
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (path.endsWith("allFunctions.php") && contentType.startsWith("multipart/form-data")) {
                reply(exchange, 200, upload(body, contentType));
            } else if (path.endsWith("allFunctions.php")) {
                JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                String name = request.has("FunctionName") ? request.get("FunctionName").getAsString() : "";
                Function<JsonObject, JsonObject> function = functions.get(name);
                if (function == null) {
                    reply(exchange, 404, Functions.error("Unknown FunctionName " + name));
                    return;
                }
                JsonObject response;
                synchronized (store) {
                    response = function.apply(request);
                }
                reply(exchange, 200, response);
            } else if (path.endsWith("generateChecksum.php")) {
                reply(exchange, 200, checksum(new String(body, StandardCharsets.UTF_8)));
            } else {
                serveFile(exchange, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, Functions.error(String.valueOf(e)));
        }
    }

    /** Keeps the one file part under a new name in the folder its part name picks. */
    private JsonObject upload(byte[] body, String contentType) throws IOException {
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        int headerStart = indexOf(body, boundary, 0) + boundary.length;
        int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
        int dataEnd = indexOf(body, ("\r\n" + new String(boundary, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1), headerEnd);
        if (headerStart < boundary.length || headerEnd < 0 || dataEnd < 0) {
            return Functions.error("No file part");
        }
        String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
        String partName = headers.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
        String fileName = headers.replaceAll("(?s).*?filename=\"([^\"]*)\".*", "$1").replaceAll("[^A-Za-z0-9._-]", "_");
        String folder = UPLOAD_FOLDERS.get(partName);
        if (folder == null) {
            return Functions.error("Unknown upload " + partName);
        }
        String stored = System.currentTimeMillis() + "_" + fileName;
        Path target = files.resolve(folder + stored);
        Files.createDirectories(target.getParent());
        Files.write(target, java.util.Arrays.copyOfRange(body, headerEnd + 4, dataEnd));
        JsonObject response = Functions.ok();
        response.addProperty("filename", stored);
        return response;
    }

    /**
     * The Paytm checksum: an HMAC-SHA256, keyed with the merchant key of the seed, over the
     * parameters sorted by name.
     */
    private JsonObject checksum(String form) {
        Map<String, String> params = new TreeMap<>();
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        StringBuilder signed = new StringBuilder();
        params.forEach((k, v) -> signed.append(k).append('=').append(v).append('|'));
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(store.setting("merchant_key").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            JsonObject response = new JsonObject();
            response.addProperty("CHECKSUMHASH", java.util.Base64.getEncoder().encodeToString(mac.doFinal(signed.toString().getBytes(StandardCharsets.UTF_8))));
            response.addProperty("ORDER_ID", params.get("ORDER_ID"));
            response.addProperty("payt_STATUS", "1");
            return response;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An uploaded file, or one of the seed's images (stubs/server/images). */
    private void serveFile(HttpExchange exchange, String path) throws IOException {
        Path uploaded = files.resolve(path).normalize();
        byte[] bytes = null;
        if (uploaded.startsWith(files) && Files.isRegularFile(uploaded)) {
            bytes = Files.readAllBytes(uploaded);
        } else if (path.startsWith("images/") && !path.contains("..")) {
            try (InputStream in = StandInServer.class.getResourceAsStream("/" + path)) {
                bytes = in == null ? null : in.readAllBytes();
            }
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "image/jpeg");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void reply(HttpExchange exchange, int code, JsonObject response) throws IOException {
        byte[] bytes = new Gson().toJson(response).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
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
