// Part of a stand-in (stub) of the DMC document service, for tests and local runs; NOT the real service.
// This file: one tenant's files, directories, recycle bin and shares, kept in memory.
// Callers hold the store's monitor (synchronized (store)) while they use it.
package dmcstub;

import dmcstub.StubServer.Fail;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static dmcstub.StubServer.ROOT;
import static dmcstub.StubServer.obj;

final class Store {

    /** A file or a directory. */
    static final class Node {
        String id, name, parentId, description;
        boolean dir, deleted, recycled;
        LocalDateTime createDate, modifyDate, expireDate;
        // files only
        String bucket, contentType, readPermission, writePermission, createBy;
        byte[] data = new byte[0];

        Node copyAs(String newId, String newParent) {
            Node c = new Node();
            c.id = newId;
            c.parentId = newParent;
            c.name = name;
            c.description = description;
            c.dir = dir;
            c.createDate = c.modifyDate = now();
            c.expireDate = expireDate;
            c.bucket = bucket;
            c.contentType = contentType;
            c.readPermission = readPermission;
            c.writePermission = writePermission;
            c.createBy = createBy;
            c.data = data.clone();
            return c;
        }
    }

    static final class Share {
        String id, fileId, permission, password, creator, tenant;
        LocalDateTime expireDate;
        boolean express;
    }

    static final class BinEntry {
        String id, objectId;
        LocalDateTime deleteDate;
    }

    final Map<String, Node> nodes = new LinkedHashMap<>();
    final Map<String, BinEntry> bin = new LinkedHashMap<>();
    final Map<String, Share> shares = new LinkedHashMap<>();

    Store() {
        Node root = new Node();
        root.id = ROOT;
        root.name = "/";
        root.dir = true;
        root.createDate = root.modifyDate = now();
        nodes.put(ROOT, root);
    }

    static LocalDateTime now() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
    }

    static String newId() {
        return UUID.randomUUID().toString();
    }

    // ---------------------------------------------------------------- lookups

    /** Live: neither it nor any directory above it is deleted, recycled or gone. */
    boolean visible(Node n) {
        for (Node c = n; ; c = nodes.get(c.parentId)) {
            if (c == null || c.deleted || c.recycled) return false;
            if (c.id.equals(ROOT)) return true;
        }
    }

    Node file(String id) {
        Node n = id == null ? null : nodes.get(id);
        if (n == null || n.dir || !visible(n)) throw Fail.notFound("no file " + id);
        return n;
    }

    /** A live directory; null or "" means the root. */
    Node dir(String id) {
        Node n = nodes.get(id == null || id.isEmpty() ? ROOT : id);
        if (n == null || !n.dir || !visible(n)) throw Fail.notFound("no directory " + id);
        return n;
    }

    /** A live directory other than the root, for the calls that change it. */
    Node subDir(String id) {
        Node n = dir(id);
        if (n.id.equals(ROOT)) throw Fail.bad("the root directory cannot be changed");
        return n;
    }

    List<Node> children(String dirId, boolean dirs) {
        List<Node> out = new ArrayList<>();
        for (Node n : nodes.values()) {
            if (n.dir == dirs && dirId.equals(n.parentId) && !n.deleted && !n.recycled) out.add(n);
        }
        return out;
    }

    Node child(String dirId, String name, boolean dir) {
        for (Node n : children(dirId, dir)) if (name.equals(n.name)) return n; // a claimed file may have no name
        return null;
    }

    /** The directory a path of directory names from the root names ("a/b", "/a/b"; null, "" or "/" = root). */
    Node path(String namePath) {
        Node d = dir(ROOT);
        if (namePath == null) return d;
        for (String seg : namePath.split("/")) {
            if (seg.isEmpty()) continue;
            d = child(d.id, seg, true);
            if (d == null) throw Fail.notFound("no directory path " + namePath);
        }
        return d;
    }

    /** Whether n is the node `ancestorId` or lies below it. */
    boolean isUnder(Node n, String ancestorId) {
        for (Node c = n; c != null; c = c.parentId == null ? null : nodes.get(c.parentId)) {
            if (c.id.equals(ancestorId)) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- changes

    Node newFile(String name, String dirId, String bucket, byte[] data, String contentType, String user) {
        Node n = new Node();
        n.id = newId();
        n.name = name;
        n.parentId = dirId;
        n.bucket = bucket;
        n.data = data;
        n.contentType = contentType;
        n.createBy = user;
        n.createDate = n.modifyDate = now();
        nodes.put(n.id, n);
        return n;
    }

    Node newDir(String name, String parentId, String description) {
        Node n = new Node();
        n.id = newId();
        n.name = name;
        n.parentId = parentId;
        n.description = description;
        n.dir = true;
        n.createDate = n.modifyDate = now();
        nodes.put(n.id, n);
        return n;
    }

    static void setContent(Node n, byte[] data) {
        n.data = data;
        n.modifyDate = now();
    }

    /** Copies a file or a directory with everything below it into parentId; returns its FileOpTree. */
    Map<String, Object> copy(Node src, String parentId, String user, Set<String> made) {
        Node c = src.copyAs(newId(), parentId);
        if (user != null) c.createBy = user;
        nodes.put(c.id, c);
        made.add(c.id);
        Map<String, Object> tree = obj("id", c.id, "sourceId", src.id, "name", c.name, "type", src.dir ? "DIR" : "FILE");
        if (src.dir) {
            List<Object> kids = new ArrayList<>();
            List<Node> below = children(src.id, false);
            below.addAll(children(src.id, true));
            for (Node k : below) {
                if (!made.contains(k.id)) kids.add(copy(k, c.id, user, made));
            }
            tree.put("children", kids);
        }
        return tree;
    }

    /**
     * Puts nodes that come back (restore, their flags already cleared) where they were, or in the root when that
     * place is gone; those higher up first, so that the order of the list does not matter.
     */
    void comeBack(List<Node> back) {
        back.sort(Comparator.comparingInt(this::depth));
        for (Node n : back) {
            Node parent = nodes.get(n.parentId);
            if (parent == null || !parent.dir || !visible(parent)) n.parentId = ROOT;
            n.modifyDate = now();
        }
    }

    private int depth(Node n) {
        int d = 0;
        for (Node c = n; c != null && c.parentId != null; c = nodes.get(c.parentId)) d++;
        return d;
    }

    /** Ends a node and everything below it for good, with their recycle-bin entries. */
    void purge(Node n) {
        List<Node> below = new ArrayList<>();
        for (Node k : nodes.values()) if (n.id.equals(k.parentId)) below.add(k);
        for (Node k : below) purge(k);
        nodes.remove(n.id);
        bin.values().removeIf(e -> e.objectId.equals(n.id));
    }

    BinEntry recycle(Node n) {
        n.recycled = true;
        BinEntry e = new BinEntry();
        e.id = newId();
        e.objectId = n.id;
        e.deleteDate = now();
        bin.put(e.id, e);
        return e;
    }

    BinEntry binEntry(String id) {
        BinEntry e = bin.get(id);
        if (e == null || !nodes.containsKey(e.objectId)) throw Fail.notFound("no recycle bin entry " + id);
        return e;
    }

    Share share(String fileId, String permission, LocalDateTime expire, String password, boolean express, String user, String tenant) {
        Share s = new Share();
        s.id = newId();
        s.fileId = fileId;
        s.permission = permission == null ? "PUBLIC" : permission;
        s.expireDate = expire;
        s.password = password;
        s.express = express;
        s.creator = user;
        s.tenant = tenant;
        shares.put(s.id, s);
        return s;
    }

    /** Bytes from..to (to inclusive, clipped to the end). */
    static byte[] range(byte[] data, long from, long to) {
        if (from < 0 || to < from) throw Fail.bad("bad range " + from + ".." + to);
        int end = (int) Math.min(to + 1, data.length);
        int start = (int) Math.min(from, end);
        return Arrays.copyOfRange(data, start, end);
    }
}
