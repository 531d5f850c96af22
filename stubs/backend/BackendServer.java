/*
 * Stand-in for the app's backend (the servers the code names),
 * reached through the string resource backend_url. JDK HTTP server on loopback port 8089 serving
 * what the app reads:
 *   json/1_click_2_cut_servers.txt   one cut-out server per line (each answers GET with 200)
 *   json/update_server.txt           first line: the date of the last list update, "dd MM yyyy"
 *   api/index.php?all=yes&keys=one_click_two_cut/1C2C_Stickers_2105   sticker list (JSON array)
 *   api/index.php?all=yes&keys=Background_Eraser                        background list (JSON array)
 *   images/...png                    the images those lists name, drawn on the fly
 *   <server>/upload_file             POST multipart, file part "img": the cut-out, {"0": Base64 PNG}
 * The cut-out is computed from the upload by the segmentation stand-in (TensorFlowInferenceInterface): its background
 * pixels, those close to the border colour, become transparent.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.tensorflow.contrib.android.TensorFlowInferenceInterface;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.ResponseBody;

public final class BackendServer {
    public static final int PORT = 8089;
    public static final String BASE = "http://127.0.0.1:" + PORT + "/";
    /** The date the update file reports (first line of json/update_server.txt). */
    public static final String UPDATE_DATE = "01 12 2026";

    static final String[] STICKERS = {"star", "heart", "sun", "flower", "cloud", "moon"};
    static final String[] BACKGROUNDS = {"beach", "forest", "sunset", "studio"};

    private static HttpServer server;

    private BackendServer() {
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        HttpServer s;
        try {
            s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (java.net.BindException alreadyServing) {
            // another test sandbox (class loader) of this run already serves on the port
            return;
        }
        s.createContext("/", BackendServer::handle);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        server = s;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getQuery();
            if (path.endsWith("/upload_file") && path.startsWith("/server")) {
                upload(ex);
            } else if (path.equals("/json/1_click_2_cut_servers.txt")) {
                send(ex, 200, "text/plain", (BASE + "server1\n" + BASE + "server2\n").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/server1") || path.equals("/server2")) {
                send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/json/update_server.txt")) {
                send(ex, 200, "text/plain", (UPDATE_DATE + "\nservers list updated\n").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api/index.php") && query != null && query.contains("keys=one_click_two_cut/1C2C_Stickers_2105")) {
                send(ex, 200, "application/json", list(STICKERS, "stickers").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api/index.php") && query != null && query.contains("keys=Background_Eraser")) {
                send(ex, 200, "application/json", list(BACKGROUNDS, "backgrounds").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/images/") && path.endsWith(".png")) {
                BufferedImage image = image(path);
                if (image == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "image/png", png(image));
                }
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | IOException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The list format the app parses: id, name, category, template_json_link, thumbnail_link. */
    static String list(String[] names, String category) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < names.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append("{\"id\":\"").append(i + 1)
                    .append("\",\"name\":\"").append(names[i])
                    .append("\",\"category\":\"").append(category)
                    .append("\",\"template_json_link\":\"images/").append(category).append('/').append(names[i]).append(".png")
                    .append("\",\"thumbnail_link\":\"images/").append(category).append("/thumb_").append(names[i]).append(".png")
                    .append("\"}");
        }
        return sb.append(']').toString();
    }

    /** A sticker is a coloured disc on transparency; a background fills its whole frame. */
    static BufferedImage image(String path) {
        String[] parts = path.substring("/images/".length(), path.length() - ".png".length()).split("/");
        if (parts.length != 2) {
            return null;
        }
        String name = parts[1];
        int index;
        if (parts[0].equals("stickers") && (index = indexOf(STICKERS, name)) >= 0) {
            int size = 128;
            BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(Color.getHSBColor(index / (float) STICKERS.length, 0.8f, 0.95f));
            g.fillOval(size / 8, size / 8, size * 3 / 4, size * 3 / 4);
            g.setColor(Color.WHITE);
            g.setStroke(new BasicStroke(size / 24f));
            g.drawOval(size / 8, size / 8, size * 3 / 4, size * 3 / 4);
            g.dispose();
            return image;
        }
        if (parts[0].equals("backgrounds") && (index = indexOf(BACKGROUNDS, name)) >= 0) {
            int w = 360;
            int h = 480;
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            float hue = index / (float) BACKGROUNDS.length + 0.1f;
            g.setPaint(new java.awt.GradientPaint(0, 0, Color.getHSBColor(hue, 0.5f, 0.95f),
                    0, h, Color.getHSBColor(hue, 0.9f, 0.5f)));
            g.fillRect(0, 0, w, h);
            g.dispose();
            return image;
        }
        return null;
    }

    private static int indexOf(String[] names, String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void upload(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain", "POST a file part named img".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] file = filePart(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes(), "img");
        BufferedImage image = file == null ? null : ImageIO.read(new ByteArrayInputStream(file));
        if (image == null) {
            send(ex, 400, "text/plain", "no image in part img".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String base64 = Base64.getEncoder().encodeToString(png(cutOut(image)));
        send(ex, 200, "application/json", ("{\"0\": \"" + base64 + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    /** The segmentation stand-in's background pixels (class 0) become transparent. */
    static BufferedImage cutOut(BufferedImage src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] argb = src.getRGB(0, 0, w, h, null, 0, w);
        byte[] rgb = new byte[argb.length * 3];
        for (int p = 0; p < argb.length; p++) {
            rgb[p * 3] = (byte) (argb[p] >> 16);
            rgb[p * 3 + 1] = (byte) (argb[p] >> 8);
            rgb[p * 3 + 2] = (byte) argb[p];
        }
        TensorFlowInferenceInterface model = new TensorFlowInferenceInterface(null, null);
        model.feed("ImageTensor", rgb, 1, h, w, 3);
        model.run(new String[]{"SemanticPredictions"}, false);
        int[] labels = new int[argb.length];
        model.fetch("SemanticPredictions", labels);
        for (int p = 0; p < argb.length; p++) {
            if (labels[p] == 0) {
                argb[p] = 0;
            }
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        out.setRGB(0, 0, w, h, argb, 0, w);
        return out;
    }

    /** The content of the multipart/form-data part with the given name, or null. */
    static byte[] filePart(String contentType, byte[] body, String name) throws IOException {
        MediaType type = contentType == null ? null : MediaType.parse(contentType);
        if (type == null || type.parameter("boundary") == null) {
            return null;
        }
        try (MultipartReader reader = new MultipartReader(ResponseBody.create(body, type))) {
            for (MultipartReader.Part part = reader.nextPart(); part != null; part = reader.nextPart()) {
                String disposition = part.headers().get("Content-Disposition");
                if (disposition != null && disposition.contains("name=\"" + name + "\"")) {
                    return part.body().readByteArray();
                }
            }
        }
        return null;
    }
}
