package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the servers that the code names (the statistics host, the theme-config hosts): an
 * HTTP server on 127.0.0.1 that records each request and answers with the body set for its path
 * (empty by default). serveThemes() makes it answer as the theme-config hosts do, from the
 * config and previews in stubs/stub/server/themes.
 */
public class StubServer implements Closeable {
    private final HttpServer server;
    private final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();

    public StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The server's address, as "http://127.0.0.1:port". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void answer(String path, String body) {
        bodies.put(path, body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The config request names the config zip and the wallpaper config; the zip holds
     * Themes_cfg_cn.txt; each preview image is served under /preview/, and each theme's zip under
     * /theme/.
     */
    public void serveThemes() throws IOException {
        File dir = new File("stubs/stub/server/themes");
        answer("/cfg/get_new_cfg_zip.php", "{\"theme_cfg\": \"" + url() + "/theme_wallpaper/Themes_cfg_cn.zip\", "
                + "\"wallpaper_cfg\": \"" + url() + "/theme_wallpaper/wallpaper_cfg.txt\"}");
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("Themes_cfg_cn.txt"));
            out.write(Files.readAllBytes(new File(dir, "Themes_cfg_cn.txt").toPath()));
        }
        bodies.put("/theme_wallpaper/Themes_cfg_cn.zip", zip.toByteArray());
        bodies.put("/theme_wallpaper/wallpaper_cfg.txt", Files.readAllBytes(new File(dir, "wallpaper_cfg.txt").toPath()));
        for (File file : dir.listFiles((d, name) -> name.endsWith(".png"))) {
            bodies.put("/preview/" + file.getName(), Files.readAllBytes(file.toPath()));
        }
        // Each theme's zip holds its wallpaper: the picture of the theme's first preview.
        try {
            JSONArray themes = new JSONObject(new String(Files.readAllBytes(new File(dir, "Themes_cfg_cn.txt").toPath()),
                    StandardCharsets.UTF_8)).getJSONArray("themes");
            for (int i = 0; i < themes.length(); i++) {
                JSONObject theme = themes.getJSONObject(i);
                String preview = theme.getJSONArray("theme_preview").getString(0);
                ByteArrayOutputStream themeZip = new ByteArrayOutputStream();
                try (ZipOutputStream out = new ZipOutputStream(themeZip)) {
                    out.putNextEntry(new ZipEntry(theme.getString("theme_name") + "/wallpaper.jpg"));
                    out.write(Files.readAllBytes(new File(dir, preview.substring(preview.lastIndexOf('/') + 1)).toPath()));
                }
                bodies.put(new URI(theme.getString("zip_url")).getPath(), themeZip.toByteArray());
            }
        } catch (JSONException | URISyntaxException e) {
            throw new IOException(e);
        }
    }

    /** The next request's path and query, or null if none comes in time. */
    public String takeRequest(long timeoutMillis) throws InterruptedException {
        return requests.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI().toString());
        byte[] body = bodies.getOrDefault(exchange.getRequestURI().getPath(), new byte[0]);
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
