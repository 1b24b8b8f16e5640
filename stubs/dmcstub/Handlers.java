// Part of a stand-in (stub) of the DMC document service, for tests and local runs; NOT the real service.
// This file: the calls of the service (files, directories, batches, recycle bin, shares, images, settings).
package dmcstub;

import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;
import com.drew.metadata.Directory;
import com.drew.metadata.Tag;
import com.drew.metadata.exif.ExifDirectoryBase;
import com.fasterxml.jackson.databind.JsonNode;
import dmcstub.StubServer.Fail;
import dmcstub.StubServer.Part;
import dmcstub.StubServer.Raw;
import dmcstub.StubServer.Req;
import dmcstub.Store.BinEntry;
import dmcstub.Store.Node;
import dmcstub.Store.Share;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static dmcstub.StubServer.JSON;
import static dmcstub.StubServer.ROOT;
import static dmcstub.StubServer.ids;
import static dmcstub.StubServer.obj;
import static dmcstub.StubServer.text;

final class Handlers {

    private final StubServer s;

    Handlers(StubServer s) {
        this.s = s;
    }

    /** Every call that needs an access token; the caller holds the tenant store's monitor. */
    Object route(Req r) throws Exception {
        Store st = r.store;
        // uploads
        if (r.is("POST", "files/upload")) return fileInfo(r, upload(r, st, r.jsonPart("fileInfo"), r.part("file")));
        if (r.is("POST", "files/upload/cover")) return cover(r, st, partText(r, "fileId"));
        if (r.is("POST", "files/*/cover")) return cover(r, st, r.seg(1));
        if (r.is("POST", "files/upload/multi")) return multi(r, st);
        if (r.is("POST", "files/upload/share")) {
            Node n = upload(r, st, r.jsonPart("fileInfo"), r.part("file"));
            return shareInfo(r, st, st.share(n.id, "PUBLIC", null, null, false, r.user, r.tenant));
        }
        if (r.is("POST", "files/upload/empty")) return empty(r, st);
        if (r.is("POST", "files/*/part")) return part(r, st, false);
        if (r.is("POST", "files/*/part/cover")) return part(r, st, true);
        // downloads and file info
        if (r.is("GET", "files/*/content")) {
            Node n = st.file(r.seg(1));
            boolean ranged = r.q("from") != null || r.q("to") != null;
            byte[] data = ranged ? Store.range(n.data, r.q("from") == null ? 0 : r.qLong("from"),
                    r.q("to") == null ? Long.MAX_VALUE - 1 : r.qLong("to")) : n.data;
            return new Raw(data, n.contentType);
        }
        if (r.is("POST", "batch/download")) return zip(r, st);
        if (r.is("GET", "files/*")) return fileInfo(r, st.file(r.seg(1)));
        if (r.is("PUT", "files/*")) return updateFile(r, st, st.file(r.seg(1)), r.json());
        if (r.is("GET", "files-by-name")) {
            Node n = st.child(st.path(r.q("namePath")).id, required(r.q("name"), "name"), false);
            if (n == null) throw Fail.notFound("no file named " + r.q("name"));
            return fileInfo(r, n);
        }
        // directories
        if (r.is("GET", "dirs/*/files")) return filesOf(r, st, st.dir(r.seg(1)));
        if (r.is("POST", "dirs/files")) {
            List<Node> dirs = new ArrayList<>();
            for (JsonNode id : r.json()) dirs.add(st.dir(id.asText()));
            List<Object> out = new ArrayList<>();
            for (Node d : dirs) out.addAll(filesOf(r, st, d));
            return out;
        }
        if (r.is("POST", "dirs")) {
            JsonNode b = r.json();
            Node parent = st.dir(text(b, "parentId"));
            return dirInfo(st.newDir(required(text(b, "name"), "name"), parent.id, text(b, "description")));
        }
        if (r.is("GET", "dirs/*")) return dirInfo(st.dir(r.seg(1)));
        if (r.is("PUT", "dirs/*")) return updateDir(st, st.subDir(r.seg(1)), r.json());
        if (r.is("GET", "dirs-by-name")) {
            Node parent = r.q("parentId") != null ? st.dir(r.q("parentId")) : st.path(r.q("namePath"));
            Node d = st.child(parent.id, required(r.q("name"), "name"), true);
            if (d == null) throw Fail.notFound("no directory named " + r.q("name"));
            return dirInfo(d);
        }
        if (r.is("GET", "dirs/*/content")) {
            Node d = st.dir(r.seg(1));
            List<Object> dirs = new ArrayList<>();
            for (Node k : st.children(d.id, true)) dirs.add(dirInfo(k));
            return obj("id", d.id, "name", d.name, "files", filesOf(r, st, d), "dirs", dirs);
        }
        // batches and the recycle bin
        if (r.is("POST", "batch/copy")) return copy(r, st);
        if (r.is("POST", "batch/move")) return move(r, st);
        if (r.is("POST", "batch/delete")) {
            for (Node n : batch(st, r.json())) {
                n.deleted = true;
                n.modifyDate = Store.now();
            }
            return null;
        }
        if (r.is("POST", "batch/restore")) {
            List<Node> found = new ArrayList<>();
            for (String id : allIds(r.json())) {
                Node n = st.nodes.get(id);
                if (n == null || !n.deleted || n.recycled) throw Fail.notFound("no deleted item " + id);
                found.add(n);
            }
            for (Node n : found) n.deleted = false;
            st.comeBack(found);
            return null;
        }
        if (r.is("POST", "batch/recycle")) {
            List<Object> out = new ArrayList<>();
            for (Node n : batch(st, r.json())) {
                BinEntry e = st.recycle(n);
                out.add(obj("id", e.id, "objectId", n.id, "name", n.name, "type", n.dir ? "DIR" : "FILE",
                        "directoryId", n.parentId, "deleteDate", e.deleteDate));
            }
            return out;
        }
        if (r.is("POST", "recycle/restore") || r.is("POST", "recycle/delete")) {
            List<BinEntry> entries = new ArrayList<>();
            for (String id : allIds(r.json())) entries.add(st.binEntry(id));
            List<Node> back = new ArrayList<>();
            for (BinEntry e : entries) {
                Node n = st.nodes.get(e.objectId);
                if (n == null) continue; // ended with a directory purged just before
                if (r.seg(1).equals("restore")) {
                    n.recycled = false;
                    back.add(n);
                    st.bin.remove(e.id);
                } else {
                    st.purge(n);
                }
            }
            st.comeBack(back);
            return null;
        }
        if (r.is("DELETE", "recycle")) {
            for (BinEntry e : new ArrayList<>(st.bin.values())) {
                Node n = st.nodes.get(e.objectId);
                if (n != null) st.purge(n);
                st.bin.remove(e.id);
            }
            return null;
        }
        // shares
        if (r.is("POST", "shares")) {
            JsonNode b = r.json();
            Node n = st.file(text(b, "fileId"));
            LocalDateTime expire = date(b.get("expireDate"));
            if (expire == null && b.path("validDay").asLong() > 0) expire = Store.now().plusDays(b.path("validDay").asLong());
            return shareInfo(r, st, st.share(n.id, text(b, "permission"), expire, text(b, "password"),
                    b.path("express").asBoolean(false), r.user, r.tenant));
        }
        if (r.is("POST", "shares/batch")) {
            JsonNode b = r.json();
            List<Node> files = new ArrayList<>();
            for (String id : ids(b, "fileIds")) files.add(st.file(id));
            LocalDateTime expire = date(b.get("expiration"));
            List<Object> out = new ArrayList<>();
            for (Node n : files) out.add(st.share(n.id, "PUBLIC", expire, null, false, r.user, r.tenant).id);
            return out;
        }
        if (r.is("POST", "shares/delete")) {
            List<String> list = new ArrayList<>();
            for (JsonNode id : r.json()) {
                if (!st.shares.containsKey(id.asText())) throw Fail.notFound("no share " + id.asText());
                list.add(id.asText());
            }
            st.shares.keySet().removeAll(list);
            return null;
        }
        // images
        if (r.is("GET", "images/*/info")) return imageInfo(r, st.file(r.seg(1)), "true".equalsIgnoreCase(r.q("needExif")));
        if (r.is("POST", "images/*/resize")) return resize(r, st, st.file(r.seg(1)));
        // settings
        if (r.segs.size() >= 2 && r.seg(0).equals("config")) return config(r);
        throw Fail.notFound("no such endpoint: " + r.method + " " + String.join("/", r.segs));
    }

    // ---------------------------------------------------------------- uploads

    private String nameOf(JsonNode info, Part file) {
        String name = text(info, "fileName");
        if (name == null && file != null) name = file.fileName;
        return name == null || name.isEmpty() ? null : name;
    }

    /** Stores one uploaded file (or covers the file of that name when overwrite is on). */
    private Node upload(Req r, Store st, JsonNode info, Part file) {
        if (file == null) throw Fail.bad("no 'file' part");
        String name = nameOf(info, file);
        if (name == null) throw Fail.bad("the file has no name");
        s.checkWhitelist(r.app, name);
        Node dir = st.dir(text(info, "directoryId"));
        byte[] data = r.content(file);
        Node old = s.overwrite ? st.child(dir.id, name, false) : null;
        if (old != null) {
            Store.setContent(old, data);
            return old;
        }
        Node n = st.newFile(name, dir.id, r.bucket, data, contentType(info, name, file), r.user);
        applyInfo(n, info);
        return n;
    }

    private static String contentType(JsonNode info, String name, Part file) {
        String type = text(info, "contentType");
        if (type == null && name != null) type = URLConnection.guessContentTypeFromName(name);
        if (type == null && file != null) type = file.type;
        return type == null ? "application/octet-stream" : type;
    }

    private static void applyInfo(Node n, JsonNode info) {
        if (text(info, "description") != null) n.description = text(info, "description");
        if (text(info, "readPermission") != null) n.readPermission = text(info, "readPermission");
        if (text(info, "writePermission") != null) n.writePermission = text(info, "writePermission");
        if (info != null && date(info.get("expireDate")) != null) n.expireDate = date(info.get("expireDate"));
    }

    private Object cover(Req r, Store st, String fileId) throws Exception {
        Node n = st.file(fileId);
        Part file = r.part("file");
        if (file == null) throw Fail.bad("no 'file' part");
        s.checkWhitelist(r.app, n.name);
        Store.setContent(n, r.content(file));
        return fileInfo(r, n);
    }

    private Object multi(Req r, Store st) throws Exception {
        List<Part> files = new ArrayList<>();
        for (Part p : r.parts()) if (p.name.equals("file")) files.add(p);
        JsonNode infos = r.jsonPart("fileInfos");
        for (int i = 0; i < files.size(); i++) {
            s.checkWhitelist(r.app, nameOf(infos == null ? null : infos.get(i), files.get(i)));
        }
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            out.add(fileInfo(r, upload(r, st, infos == null ? null : infos.get(i), files.get(i))));
        }
        return out;
    }

    private Object empty(Req r, Store st) throws Exception {
        JsonNode info = r.multipart() ? r.jsonPart("fileInfo") : r.json();
        Part file = r.multipart() ? r.part("file") : null;
        String name = nameOf(info, file);
        s.checkWhitelist(r.app, name);
        Node dir = st.dir(text(info, "directoryId"));
        byte[] data = file == null ? new byte[0] : r.content(file);
        Node n = st.newFile(name, dir.id, r.bucket, data, contentType(info, name, file), r.user);
        applyInfo(n, info);
        return fileInfo(r, n);
    }

    /** Writes the bytes from..to of a file, whose size becomes total. */
    private Object part(Req r, Store st, boolean cover) throws Exception {
        Node n = st.file(r.seg(1));
        long from = r.qLong("from"), to = r.qLong("to"), total = r.qLong("total");
        Part file = r.part("file");
        if (file == null) throw Fail.bad("no 'file' part");
        byte[] data = r.content(file);
        // This stub keeps each file in a single in-memory byte array, so any total above
        // Integer.MAX_VALUE is refused here; the upload tests rely on this to make a 2 GB sparse
        // file fail after its first part.
        if (from < 0 || to < from || to >= total || total > Integer.MAX_VALUE || data.length != to - from + 1) {
            throw Fail.bad("part of " + data.length + " bytes does not fit from=" + from + " to=" + to + " total=" + total);
        }
        if (cover && from == 0) {
            n.data = new byte[(int) total];
        } else if (n.data.length != total) {
            n.data = java.util.Arrays.copyOf(n.data, (int) total);
        }
        System.arraycopy(data, 0, n.data, (int) from, data.length);
        n.modifyDate = Store.now();
        return fileInfo(r, n);
    }

    private static String partText(Req r, String name) throws Exception {
        Part p = r.part(name);
        if (p == null) throw Fail.bad("no '" + name + "' part");
        return new String(p.data, "UTF-8").trim();
    }

    // ---------------------------------------------------------------- files and directories

    private Object updateFile(Req r, Store st, Node n, JsonNode b) {
        if (text(b, "directoryId") != null) n.parentId = st.dir(text(b, "directoryId")).id;
        if (text(b, "fileName") != null) n.name = text(b, "fileName");
        applyInfo(n, b);
        n.modifyDate = Store.now();
        return fileInfo(r, n);
    }

    private Object updateDir(Store st, Node d, JsonNode b) {
        if (text(b, "parentId") != null) {
            Node parent = st.dir(text(b, "parentId"));
            if (st.isUnder(parent, d.id)) throw Fail.bad("a directory cannot go into itself or below itself");
            d.parentId = parent.id;
        }
        if (text(b, "name") != null) d.name = text(b, "name");
        if (text(b, "description") != null) d.description = text(b, "description");
        d.modifyDate = Store.now();
        return dirInfo(d);
    }

    private List<Object> filesOf(Req r, Store st, Node dir) {
        List<Object> out = new ArrayList<>();
        for (Node n : st.children(dir.id, false)) out.add(fileInfo(r, n));
        return out;
    }

    /** The live items of a batch body: files first, then directories (not the root). */
    private static List<Node> batch(Store st, JsonNode b) {
        List<Node> out = new ArrayList<>();
        for (String id : ids(b, "fileIds")) out.add(st.file(id));
        for (String id : ids(b, "dirIds")) out.add(st.subDir(id));
        return out;
    }

    private static Set<String> allIds(JsonNode b) {
        Set<String> out = new LinkedHashSet<>(ids(b, "fileIds"));
        out.addAll(ids(b, "dirIds"));
        return out;
    }

    private Object copy(Req r, Store st) throws IOException {
        Node target = r.q("targetdirid") == null ? null : st.dir(r.q("targetdirid"));
        List<Object> out = new ArrayList<>();
        Set<String> made = new HashSet<>();
        for (Node n : batch(st, r.json())) out.add(st.copy(n, target == null ? n.parentId : target.id, r.user, made));
        return out;
    }

    private Object move(Req r, Store st) throws IOException {
        Node target = st.dir(r.q("targetdirid"));
        List<Node> items = batch(st, r.json());
        for (Node n : items) {
            if (n.dir && st.isUnder(target, n.id)) throw Fail.bad("a directory cannot go into itself or below itself");
        }
        for (Node n : items) {
            n.parentId = target.id;
            n.modifyDate = Store.now();
        }
        return null;
    }

    private Object zip(Req r, Store st) throws IOException {
        List<Node> items = new ArrayList<>();
        JsonNode b = r.json();
        for (String id : ids(b, "fileIds")) items.add(st.file(id));
        for (String id : ids(b, "dirIds")) items.add(st.dir(id));
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bo)) {
            Set<String> used = new HashSet<>();
            for (Node n : items) zipNode(st, z, used, "", n);
        }
        return new Raw(bo.toByteArray(), "application/zip");
    }

    private void zipNode(Store st, ZipOutputStream z, Set<String> used, String prefix, Node n) throws IOException {
        String name = n.id.equals(ROOT) ? "root" : n.name;
        String entry = prefix + name + (n.dir ? "/" : "");
        for (int i = 1; !used.add(entry); i++) { // two items of one name: "a.txt", "a(1).txt"
            int dot = n.dir ? -1 : name.lastIndexOf('.');
            String alt = dot > 0 ? name.substring(0, dot) + "(" + i + ")" + name.substring(dot) : name + "(" + i + ")";
            entry = prefix + alt + (n.dir ? "/" : "");
        }
        z.putNextEntry(new ZipEntry(entry));
        if (!n.dir) z.write(n.data);
        z.closeEntry();
        if (n.dir) {
            for (Node k : st.children(n.id, false)) zipNode(st, z, used, entry, k);
            for (Node k : st.children(n.id, true)) zipNode(st, z, used, entry, k);
        }
    }

    // ---------------------------------------------------------------- shares

    /** GET shares/{id}/content: no access token needed for a PUBLIC share. */
    Object shareContent(Req r) {
        String id = r.seg(1);
        for (Store st : s.tenants.values()) {
            synchronized (st) {
                Share sh = st.shares.get(id);
                if (sh == null) continue;
                if (sh.expireDate != null && sh.expireDate.isBefore(LocalDateTime.now())) throw Fail.notFound("share expired");
                if ("TENANT".equals(sh.permission)) {
                    String tenant = s.verify(r.header("digi-middleware-auth-access")).path("tenant").asText();
                    if (!sh.tenant.equals(tenant)) throw Fail.forbidden("the share belongs to another tenant");
                } else if ("PWD".equals(sh.permission)) {
                    if (sh.password != null && !sh.password.equals(r.q("password"))) throw Fail.forbidden("wrong password");
                } else if ("TARGET".equals(sh.permission)) {
                    String user = StubServer.userOf(r.header("digi-middleware-auth-user"));
                    if (user == null) throw Fail.unauthorized("a user token is needed");
                    if (!user.equals(sh.creator)) throw Fail.forbidden("not a target of the share");
                }
                Node n = st.file(sh.fileId);
                return new Raw(n.data, n.contentType);
            }
        }
        throw Fail.notFound("no share " + id);
    }

    // ---------------------------------------------------------------- images

    private Object imageInfo(Req r, Node n, boolean needExif) throws IOException {
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(n.data))) {
            ImageReader reader = reader(in);
            try {
                List<Object> out = new ArrayList<>();
                int count = reader.getNumImages(true);
                String format = reader.getFormatName().toLowerCase(Locale.ROOT);
                for (int i = 0; i < count; i++) {
                    Map<String, Object> info = imageMap(r, n, reader.getWidth(i), reader.getHeight(i), format);
                    if (needExif) info.put("exif", exif(n.data));
                    out.add(info);
                }
                return out;
            } finally {
                reader.dispose();
            }
        }
    }

    private Object resize(Req r, Store st, Node n) throws IOException {
        long w = r.q("w") == null ? 0 : r.qLong("w"), h = r.q("h") == null ? 0 : r.qLong("h");
        if (w < 0 || h < 0 || w > 20000 || h > 20000) throw Fail.bad("bad size " + w + "x" + h);
        BufferedImage src;
        String format;
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(n.data))) {
            ImageReader reader = reader(in);
            format = reader.getFormatName().toLowerCase(Locale.ROOT);
            src = reader.read(0);
            reader.dispose();
        }
        int ow = src.getWidth(), oh = src.getHeight();
        if (w == 0 && h == 0) {
            w = ow;
            h = oh;
        } else if (w == 0) {
            w = Math.max(1, Math.round((double) h * ow / oh));
        } else if (h == 0) {
            h = Math.max(1, Math.round((double) w * oh / ow));
        }
        boolean alpha = src.getColorModel().hasAlpha() && (format.equals("png") || format.equals("gif"));
        BufferedImage dst = new BufferedImage((int) w, (int) h, alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = dst.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, 0, 0, (int) w, (int) h, null);
        g.dispose();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        if (!ImageIO.write(dst, format, bo)) throw Fail.bad("cannot write the format " + format);
        Node result;
        if ("true".equalsIgnoreCase(r.q("isNew"))) {
            int dot = n.name.lastIndexOf('.');
            String name = dot > 0 ? n.name.substring(0, dot) + "_" + w + "x" + h + n.name.substring(dot) : n.name + "_" + w + "x" + h;
            result = st.newFile(name, n.parentId, n.bucket, bo.toByteArray(), n.contentType, r.user != null ? r.user : n.createBy);
            result.readPermission = n.readPermission;
            result.writePermission = n.writePermission;
        } else {
            Store.setContent(n, bo.toByteArray());
            result = n;
        }
        return imageMap(r, result, (int) w, (int) h, format);
    }

    private static ImageReader reader(ImageInputStream in) {
        Iterator<ImageReader> it = in == null ? null : ImageIO.getImageReaders(in);
        if (it == null || !it.hasNext()) throw Fail.bad("the file is not an image");
        ImageReader reader = it.next();
        reader.setInput(in);
        return reader;
    }

    private Map<String, Object> imageMap(Req r, Node n, int w, int h, String format) {
        return obj("fileId", n.id, "width", w, "height", h, "format", format, "size", (long) n.data.length, "url", url(r, n));
    }

    /** The image's EXIF tags by name ("Make", "Model", "DateTime", ...); empty when it has none. */
    private static Map<String, String> exif(byte[] data) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        try {
            for (Directory d : ImageMetadataReader.readMetadata(new ByteArrayInputStream(data)).getDirectories()) {
                if (!(d instanceof ExifDirectoryBase)) continue; // IFD0, SubIFD, interop, GPS, thumbnail
                for (Tag t : d.getTags()) {
                    String v = t.getDescription() != null ? t.getDescription() : d.getString(t.getTagType());
                    if (v != null) out.putIfAbsent(t.getTagName().replaceAll("[^A-Za-z0-9]", ""), v); // "Date/Time": DateTime
                }
            }
        } catch (ImageProcessingException e) {
            // a format the reader does not know: no EXIF to give
        }
        return out;
    }

    // ---------------------------------------------------------------- settings

    private Object config(Req r) throws IOException {
        String what = r.seg(1);
        if (what.equals("whitelist") && r.segs.size() == 3) {
            String appId = r.seg(2);
            if (r.method.equals("GET")) {
                List<String> types = s.whitelists.get(appId);
                if (types == null) throw Fail.notFound("no whitelist for " + appId);
                return obj("appId", appId, "fileTypes", types);
            }
            if (r.method.equals("DELETE")) {
                s.whitelists.remove(appId);
                return null;
            }
        } else if (what.equals("whitelist") && r.segs.size() == 2 && (r.method.equals("POST") || r.method.equals("PUT"))) {
            JsonNode b = r.json();
            String appId = required(text(b, "appId"), "appId");
            List<String> types = new ArrayList<>();
            for (String t : ids(b, "fileTypes")) types.add(t.trim().toLowerCase(Locale.ROOT).replaceFirst("^\\.", ""));
            boolean exists = s.whitelists.containsKey(appId);
            if (r.method.equals("POST") && exists) throw Fail.bad("a whitelist for " + appId + " exists");
            if (r.method.equals("PUT") && !exists) throw Fail.notFound("no whitelist for " + appId);
            s.whitelists.put(appId, types);
            return null;
        } else if (r.is("PUT", "config/whitelist-enable")) {
            s.whitelistEnabled = flag(r, "enable");
            return null;
        } else if (what.equals("appids") && r.segs.size() == 3) {
            String appId = r.seg(2);
            switch (r.method) {
                case "GET": return s.appIds.contains(appId);
                case "POST": s.appIds.add(appId); return null;
                case "DELETE": s.appIds.remove(appId); return null;
                default: break;
            }
        } else if (r.is("PUT", "config/bucket")) {
            if (r.q("publicRead") != null) s.publicRead = flag(r, "publicRead");
            if (r.q("overwrite") != null) s.overwrite = flag(r, "overwrite");
            return null;
        } else if (r.is("PUT", "config/preview-token")) {
            s.previewToken = flag(r, "enable");
            return null;
        }
        throw Fail.notFound("no such endpoint: " + r.method + " " + String.join("/", r.segs));
    }

    private static boolean flag(Req r, String key) {
        String v = r.q(key);
        if (!"true".equalsIgnoreCase(v) && !"false".equalsIgnoreCase(v)) throw Fail.bad(key + " must be true or false");
        return Boolean.parseBoolean(v);
    }

    // ---------------------------------------------------------------- JSON shapes

    private static String url(Req r, Node n) {
        return r.base + "/api/dmc/v2/files/" + n.id + "/content";
    }

    private static Map<String, Object> fileInfo(Req r, Node n) {
        return obj("id", n.id, "fileName", n.name, "directoryId", n.parentId, "bucket", n.bucket, "size", (long) n.data.length,
                "contentType", n.contentType, "description", n.description, "readPermission", n.readPermission,
                "writePermission", n.writePermission, "expireDate", n.expireDate, "url", url(r, n), "createBy", n.createBy,
                "createDate", n.createDate, "modifyDate", n.modifyDate);
    }

    private static Map<String, Object> dirInfo(Node d) {
        return obj("id", d.id, "name", d.name, "parentId", d.parentId, "description", d.description, "createDate", d.createDate);
    }

    private static Map<String, Object> shareInfo(Req r, Store st, Share sh) {
        Node n = st.nodes.get(sh.fileId);
        return obj("id", sh.id, "fileId", sh.fileId, "fileName", n == null ? null : n.name,
                "url", r.base + "/api/dmc/v2/shares/" + sh.id + "/content", "expireDate", sh.expireDate,
                "permission", sh.permission, "password", sh.password, "express", sh.express);
    }

    /** A date sent as an ISO-8601 string (or epoch millis). */
    private static LocalDateTime date(JsonNode v) {
        if (v == null || v.isNull() || v.asText().isEmpty()) return null;
        if (v.isNumber()) return Instant.ofEpochMilli(v.asLong()).atZone(ZoneId.systemDefault()).toLocalDateTime();
        return JSON.convertValue(v, LocalDateTime.class);
    }

    private static String required(String v, String name) {
        if (v == null || v.isEmpty()) throw Fail.bad("missing " + name);
        return v;
    }
}
