// Stand-in for the app's file storage (signed-URL uploads, stored files) and its static web pages.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Signed upload URLs ({@code upload/<type>/<name>?expires=&sig=}, PUT stores the body), stored files
 * served back by GET ({@code files/<type>/<name>}; app releases from stubs/server/files/app/), placeholder
 * pictures of the fixed data (one solid colour each) and the H5/agreement pages.
 */
final class Blobs {
    private static final long URL_LIFETIME_S = 3600;
    private final StubServer srv;
    private final JsonObject data;
    private final Map<String, byte[]> stored = new HashMap<>();

    Blobs(StubServer srv, JsonObject data) {
        this.srv = srv;
        this.data = data;
    }

    /** A new {signURL, finalUrl} pair for one file of this kind. */
    JsonObject uploadParams(String type) {
        String kind = type.replaceAll("[^A-Za-z0-9_]", "");
        if (kind.isEmpty()) {
            throw new StubServer.ApiError(10001, "上传类型错误");
        }
        String name = kind + "/" + UUID.randomUUID().toString().replace("-", "") + extension(kind);
        long expires = System.currentTimeMillis() / 1000 + URL_LIFETIME_S;
        JsonObject o = new JsonObject();
        o.addProperty("signURL", srv.base + "upload/" + name + "?expires=" + expires + "&sig=" + srv.hmac(name + "\n" + expires));
        o.addProperty("finalUrl", srv.base + "files/" + name);
        return o;
    }

    private static String extension(String kind) {
        return kind.equals("video") ? ".mp4" : kind.equals("voice") ? ".aac" : ".jpg";
    }

    /** True when the URL is a file this server stores (uploaded, or a placeholder picture). */
    boolean isOurs(String url) {
        return url != null && url.startsWith(srv.base) && (stored.containsKey(url.substring(srv.base.length()))
                || url.startsWith(srv.base + "img/"));
    }

    StubServer.Raw serve(StubServer.Call c) {
        String p = c.path;
        if ("PUT".equals(c.method) && p.startsWith("upload/")) {
            String name = p.substring("upload/".length());
            long expires;
            try {
                expires = Long.parseLong(c.query.getOrDefault("expires", "0"));
            } catch (NumberFormatException e) {
                expires = 0;
            }
            if (expires < System.currentTimeMillis() / 1000 || !srv.hmac(name + "\n" + expires).equals(c.query.get("sig"))) {
                throw new StubServer.ApiError(403, "签名无效或已过期", 403);
            }
            stored.put("files/" + name, c.raw);
            return new StubServer.Raw(new byte[0], "text/plain");
        }
        if (!"GET".equals(c.method)) {
            throw new StubServer.ApiError(405, "不支持的请求", 405);
        }
        byte[] b = stored.get(p);
        File release = new File(srv.projectDir, "stubs/server/" + p);
        if (b == null && p.startsWith("files/app/") && !p.contains("..") && release.isFile()) {
            try {
                b = java.nio.file.Files.readAllBytes(release.toPath());
            } catch (java.io.IOException e) {
                throw new StubServer.ApiError(500, "文件读取失败", 500);
            }
        }
        if (b != null) {
            return new StubServer.Raw(b, p.endsWith(".apk") ? "application/vnd.android.package-archive" : sniff(b));
        }
        if (p.startsWith("img/")) {
            // Placeholder picture: img/<rrggbb>/<anything>.png
            String[] parts = p.split("/");
            if (parts.length >= 2 && parts[1].matches("[0-9a-fA-F]{6}")) {
                return new StubServer.Raw(png(Integer.parseInt(parts[1], 16), 240, 240), "image/png");
            }
        }
        JsonElement sample = data.getAsJsonObject("samples").get(p);
        if (sample != null) {
            return new StubServer.Raw(png(Integer.parseInt(sample.getAsString(), 16), 480, 300), "image/png");
        }
        if (p.startsWith("h5/") || p.startsWith("h5-dev/")) {
            return page("H5", "<div id=\"route\"></div><script>document.getElementById('route').textContent="
                    + "(location.hash||'#/').substring(1);</script>");
        }
        JsonElement title = data.getAsJsonObject("pages").get(p);
        if (title != null) {
            return page(title.getAsString(), "<p>" + title.getAsString() + "</p>");
        }
        throw new StubServer.ApiError(404, "文件不存在", 404);
    }

    private static StubServer.Raw page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
        return new StubServer.Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private static String sniff(byte[] b) {
        if (b.length > 4 && (b[0] & 0xff) == 0x89 && b[1] == 'P') {
            return "image/png";
        }
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return "image/gif";
        }
        if (b.length > 8 && b[4] == 'f' && b[5] == 't' && b[6] == 'y' && b[7] == 'p') {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    /** A w x h PNG of one colour. */
    static byte[] png(int rgb, int w, int h) {
        byte[] raw = new byte[(w * 3 + 1) * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int o = y * (w * 3 + 1) + 1 + x * 3;
                raw[o] = (byte) (rgb >> 16);
                raw[o + 1] = (byte) (rgb >> 8);
                raw[o + 2] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put(new byte[3]).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.writeBytes(ByteBuffer.allocate(4).putInt(body.length).array());
        out.writeBytes(t);
        out.writeBytes(body);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
