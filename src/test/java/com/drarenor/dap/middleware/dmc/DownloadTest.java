/*
 * Covers downloads to a folder, to a stream, as a zip of files and whole directory trees, and as a
 * byte range, each checked against what was uploaded to the stub service. A failed download must
 * leave the target folder untouched.
 */
package com.drarenor.dap.middleware.dmc;

import com.drarenor.dap.middleware.dmc.model.DirInfo;
import com.drarenor.dap.middleware.dmc.model.DownloadPartRequest;
import com.drarenor.dap.middleware.dmc.model.FileInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class DownloadTest extends StubServerSupport {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void downloadToAFolderAndAStream() throws Exception {
        FileInfo stored = dmc.upload(utf8("to disk"), "disk.txt");
        File target = folder.newFolder();
        // Without a name, the file is written under its stored name, disk.txt.
        dmc.download(stored.getId(), target.getPath());
        assertArrayEquals(utf8("to disk"), Files.readAllBytes(new File(target, "disk.txt").toPath()));
        dmc.download(stored.getId(), target.getPath(), "renamed.txt");
        assertArrayEquals(utf8("to disk"), Files.readAllBytes(new File(target, "renamed.txt").toPath()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        dmc.downloadV1(stored.getId(), out);
        assertArrayEquals(utf8("to disk"), out.toByteArray());

        File empty = folder.newFolder();
        try {
            // An unknown id must raise NotFound and create no file, not even an empty one.
            dmc.download("no-such-id", empty.getPath(), "x.txt");
            fail("no such file");
        } catch (DMCException expected) {
            assertEquals("NotFound", expected.getErrorCode());
            assertEquals(0, empty.list().length);
        }
    }

    @Test
    public void batchDownloadZipsFilesAndDirectoryTrees() throws Exception {
        DirInfo dir = new DirInfo();
        dir.setName("tree");
        String dirId = dmc.createDir(dir).getId();
        // The same DirInfo is reused with only its name and parent changed, so the second
        // directory is made inside the first.
        dir.setName("leaf");
        dir.setParentId(dirId);
        String leafId = dmc.createDir(dir).getId();
        dmc.upload(utf8("deep"), "deep.txt", leafId);
        String top = dmc.upload(new ByteArrayInputStream(utf8("top")), "top.txt").getId();

        File target = folder.newFolder();
        // The first list holds file ids and the second directory ids; the zip gets its name from
        // the last argument.
        dmc.batchDownload(Collections.singletonList(top), Collections.singletonList(dirId), target.getPath(), "all.zip");
        Map<String, String> entries = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(new File(target, "all.zip").toPath()))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                // Each entry is read to its end before moving on, since ZipInputStream only yields
                // the current entry's bytes.
                for (int n; (n = zip.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                // Directory entries are skipped so that only files are compared.
                if (!entry.isDirectory()) {
                    entries.put(entry.getName(), text(out.toByteArray()));
                }
            }
        }
        Map<String, String> expected = new HashMap<>();
        expected.put("top.txt", "top");
        // Files under a directory keep their path from that directory down.
        expected.put("tree/leaf/deep.txt", "deep");
        assertEquals(expected, entries);
    }

    @Test
    public void rangeDownloadGivesJustTheRange() throws Exception {
        String id = dmc.upload(utf8("0123456789"), "digits.txt").getId();
        DownloadPartRequest request = new DownloadPartRequest();
        request.setFileId(id);
        request.setFrom(3);
        request.setTo(6);
        // from and to are both inclusive: 3 to 6 covers indices 3, 4, 5 and 6, the four bytes
        // "3456".
        assertArrayEquals(utf8("3456"), dmc.downloadPartV1(request));
    }
}
