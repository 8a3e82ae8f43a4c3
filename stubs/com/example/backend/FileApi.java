// Backend replacement (not part of the app): app update and plug-in checks and the files they name (made up in
// memory at start, served whole or by Range), the image upload, the web pages and images the screens load.
package com.example.backend;

import static com.example.backend.BackendServer.err;
import static com.example.backend.BackendServer.o;
import static com.example.backend.BackendServer.ok;
import static com.example.backend.BackendServer.str;

import com.example.backend.BackendServer.Raw;
import com.example.backend.BackendServer.Req;
import com.example.backend.BackendServer.Upload;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class FileApi {
    private static final String[][] PAGE_TITLES = {{"business", "业务介绍"}, {"apply", "报名成为服务人员"}, {"resume", "我的简历"},
            {"wallet", "我的钱包"}, {"train", "培训课程"}, {"card", "我的名片"}, {"yuesao", "月嫂服务"}, {"banner", "活动详情"},
            {"article", "服务须知"}, {"schedule", "出行提醒"}, {"order", "订单详情"}};

    private FileApi() {
    }

    static void register(BackendServer s) {
        s.routes.put("/app/grayRelease", r -> updateCheck(s, r));
        s.routes.put("/api/sys/set/update/dot", r -> {
            if (r.p("mainver") == null) return err(1, "缺少版本号");
            return ok(BackendServer.GSON.toJsonTree(compare(r.p("mainver"), app(s, "version")) < 0 ? 1 : 0));
        });
        s.routes.put("/app/gray/release/plugins", r -> pluginCheck(s, r));
        s.routes.put("/api/guest/v34/uploadimg", r -> upload(s, r));
    }

    private static String app(BackendServer s, String key) { return str(s.seed.getAsJsonObject("app"), key); }

    static String apkPath(BackendServer s) { return "/app/apk/ayi-" + app(s, "version") + ".apk"; }

    static String pluginPath(String name, int version) { return "/app/plugin/" + name + "-" + version + ".jar"; }

    /** Makes the apk of the newest version and a jar per plug-in version (small zip files with made-up content). */
    static void makeFiles(BackendServer s) {
        s.files.keySet().removeIf(k -> k.startsWith("/app/"));
        s.files.put(apkPath(s), zip("ayi " + app(s, "version"), "classes.dex", null));
        for (Map.Entry<String, JsonElement> e : s.seed.getAsJsonObject("plugins").entrySet()) {
            s.files.put(pluginPath(e.getKey(), e.getValue().getAsInt()), zip(e.getKey() + " " + e.getValue().getAsInt(), "plugin.dex",
                    "Manifest-Version: 1.0\r\nPlugin-Name: " + e.getKey() + "\r\nPlugin-Version: " + e.getValue().getAsInt()
                    + "\r\nPlugin-Package: com.ralsario." + e.getKey() + "\r\n\r\n"));
        }
    }

    /** A zip file; a plug-in's is a jar whose manifest names the plug-in, as the plug-in host reads it. */
    private static byte[] zip(String what, String binName, String manifest) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                if (manifest != null) {
                    ZipEntry mf = new ZipEntry("META-INF/MANIFEST.MF");
                    mf.setTime(0);
                    zip.putNextEntry(mf);
                    zip.write(manifest.getBytes(StandardCharsets.UTF_8));
                }
                ZipEntry info = new ZipEntry("assets/version.txt");
                info.setTime(0);
                zip.putNextEntry(info);
                zip.write(what.getBytes(StandardCharsets.UTF_8));
                ZipEntry bin = new ZipEntry(binName);
                bin.setTime(0);
                bin.setMethod(ZipEntry.DEFLATED);
                zip.putNextEntry(bin);
                byte[] filler = new byte[48 * 1024];
                new Random(what.hashCode()).nextBytes(filler);
                zip.write(filler);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Compares dotted version numbers ("2.2.1" < "2.10"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    private static long parse(String n) {
        try {
            return Long.parseLong(n.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** mainVer.type: 0 none (the request's mainver is the newest), 1 optional, 2 forced. */
    private static Object updateCheck(BackendServer s, Req r) {
        String mainver = r.p("mainver");
        if (mainver == null) return err(1, "缺少版本号");
        String newest = app(s, "version");
        boolean update = compare(mainver, newest) < 0;
        boolean forced = s.seed.getAsJsonObject("app").get("forced").getAsBoolean();
        byte[] apk = s.files.get(apkPath(s));
        return ok(o("mainVer", o("type", !update ? 0 : forced ? 2 : 1, "url", update ? "https://update.example" + apkPath(s) : "",
                "title", update ? app(s, "title") : "", "content", update ? app(s, "content") : "", "newVer", newest,
                "resume", app(s, "resume"), "md5", update ? BackendServer.md5(apk) : "")));
    }

    /** Offers each requested plug-in the server holds in a newer version than the request's. */
    private static Object pluginCheck(BackendServer s, Req r) {
        JsonArray asked;
        try {
            asked = new JsonParser().parse(r.p.get("plugininfo")).getAsJsonArray();
        } catch (RuntimeException e) {
            return err(1, "plugininfo 格式错误");
        }
        JsonObject held = s.seed.getAsJsonObject("plugins");
        JsonArray offers = new JsonArray();
        for (JsonElement e : asked) {
            String name = str(e.getAsJsonObject(), "name");
            long version = parse(str(e.getAsJsonObject(), "version"));
            if (!held.has(name) || held.get(name).getAsInt() <= version) continue;
            int v = held.get(name).getAsInt();
            offers.add(o("name", name, "version", v, "downloadUrl", "https://api.example" + pluginPath(name, v),
                    "md5", BackendServer.md5(s.files.get(pluginPath(name, v)))));
        }
        return ok(o("pluginConfig", o("clearAllPlugin", false, "removePlugins", new JsonArray()), "plugins", offers));
    }

    private static Object upload(BackendServer s, Req r) {
        JsonObject u = s.user(r);
        if (u == null) return err(1, "用户未登录");
        if (r.parts.isEmpty()) return err(1, "没有收到图片");
        JsonArray info = new JsonArray(), pics = new JsonArray();
        for (Upload part : r.parts) {
            String id = "" + s.nextId++;
            String ext = part.fileName.contains(".") ? part.fileName.substring(part.fileName.lastIndexOf('.')) : ".jpg";
            String url = "https://api.example/upload/" + id + ext;
            s.files.put("/upload/" + id + ext, part.data);
            s.uploads.add(new Upload(id, "" + u.get("customId").getAsLong(), part.field, part.fileName, part.contentType, part.data));
            info.add(o("img", url, "miniimg", url + "?size=mini"));
            pics.add(o("url", url));
        }
        return ok(o("imginfo", info, "pic", pics));
    }

    /** Paths no API route takes: files, web pages, images; anything else is an unknown call. */
    static Object other(BackendServer s, Req r) {
        byte[] file = s.files.get(r.path);
        if (file != null) return file(r, file, r.path.endsWith(".apk") ? "application/vnd.android.package-archive"
                : r.path.startsWith("/upload/") ? "image/jpeg" : "application/java-archive");
        JsonObject page = s.seed.getAsJsonObject("pages").getAsJsonObject(r.path);
        if (page != null) return html(200, str(page, "title"), "<p>" + esc(str(page, "body")) + "</p>");
        if (r.path.startsWith("/h5/")) {
            String[] seg = r.path.substring(4).split("/");
            String title = "页面";
            for (String[] t : PAGE_TITLES) if (t[0].equals(seg[0])) title = t[1];
            JsonObject svc = seg.length > 1 && seg[1].matches("\\d+") ? s.service(Long.parseLong(seg[1])) : null;
            if (svc != null) title = str(svc, "serviceName") + title;
            return html(200, title, "<p>" + esc(title) + "</p>");
        }
        if (r.path.startsWith("/img/")) return png(r.path);
        if (r.path.equals("/")) return html(200, "阿姨端", "<p>backend replacement</p>");
        return err(404, "接口不存在：" + r.path);
    }

    /** The whole file, or from the offset of a "Range: bytes=N-" (or N-M) header with 206. */
    private static Raw file(Req r, byte[] data, String type) {
        String range = r.header("Range");
        if (range == null || !range.trim().startsWith("bytes=")) return new Raw(200, type, data);
        String[] fromTo = range.trim().substring(6).split("-", -1);
        long from = parse(fromTo[0]), to = fromTo.length > 1 && !fromTo[1].isEmpty() ? parse(fromTo[1]) : data.length - 1;
        if (from < 0 || from >= data.length || to < from) {
            Raw raw = new Raw(416, type, new byte[0]);
            raw.headers.put("Content-Range", "bytes */" + data.length);
            return raw;
        }
        to = Math.min(to, data.length - 1);
        byte[] part = new byte[(int) (to - from + 1)];
        System.arraycopy(data, (int) from, part, 0, part.length);
        Raw raw = new Raw(206, type, part);
        raw.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        raw.headers.put("Accept-Ranges", "bytes");
        return raw;
    }

    static Raw html(int status, String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
        return new Raw(status, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String t) { return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    /** A small plain PNG whose colour follows its name. */
    private static Raw png(String name) {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x808080 | (name.hashCode() & 0x7f7f7f);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Raw(200, "image/png", out.toByteArray());
    }
}
