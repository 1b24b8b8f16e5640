/*
 * Drives the client's directory, file-metadata and share calls, in both the current and the V1
 * forms, against the stub service, and checks each through a later read. Directories are looked up
 * by name with an optional parent path, and files by name with a slash-separated directory path.
 * Shares are checked by fetching their URL, which returns the content while the share is live and
 * null once it is deleted, expired or locked.
 */
package com.drarenor.dap.middleware.dmc;

import com.drarenor.dap.middleware.dmc.model.DirInfo;
import com.drarenor.dap.middleware.dmc.model.FileInfo;
import com.drarenor.dap.middleware.dmc.model.FolderInfo;
import com.drarenor.dap.middleware.dmc.model.ShareInfo;
import com.drarenor.dap.middleware.dmc.model.SharePermission;
import com.drarenor.dap.middleware.dmc.model.ShareRequest;
import org.junit.Test;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class DirectoryShareTest extends StubServerSupport {

    private static DirInfo dirInfo(String name, String parentId) {
        DirInfo dirInfo = new DirInfo();
        dirInfo.setName(name);
        dirInfo.setParentId(parentId);
        return dirInfo;
    }

    @Test
    public void directoriesAreMadeFoundAndChanged() throws Exception {
        DirInfo docs = dmc.createDir(dirInfo("docs", null));
        DirInfo year = dmc.createDir(dirInfo("2024", docs.getId()));
        // The second argument names the parent by path, not by id; the one-argument form below
        // looks in the root.
        assertEquals(year.getId(), dmc.getDirInfoByName("2024", "docs").getId());
        assertEquals(docs.getId(), dmc.getDirInfoByName("docs").getId());
        dmc.renameDir(year.getId(), "2025");
        DirInfo change = new DirInfo();
        change.setId(year.getId());
        change.setDescription("this year");
        // Only id and description are set, yet the read below still shows the new name, so unset
        // fields are left alone.
        dmc.modDirInfo(change);
        DirInfo read = dmc.getDirInfo(year.getId());
        assertEquals("2025", read.getName());
        assertEquals("this year", read.getDescription());

        // The V1 calls return and take plain id strings instead of DirInfo objects.
        String v1Dir = dmc.createDirV1("v1", docs.getId());
        dmc.renameDirV1(v1Dir, "v1-renamed");
        assertEquals("v1-renamed", dmc.getDirInfoV1(v1Dir).getName());
        assertEquals(v1Dir, dmc.getDirInfoByNameV1("v1-renamed", docs.getId()).getId());
        dmc.upload(utf8("x"), "x.txt", docs.getId());
        FolderInfo content = dmc.getDirContentV1(docs.getId());
        assertEquals(1, content.getFiles().size());
        // docs now holds x.txt and two directories: the renamed year directory and the V1 one.
        assertEquals(2, content.getDirs().size());
    }

    @Test
    public void fileInfoIsReadAndChanged() throws Exception {
        DirInfo a = dmc.createDir(dirInfo("a", null));
        DirInfo b = dmc.createDir(dirInfo("b", a.getId()));
        FileInfo file = dmc.upload(utf8("info"), "info.txt", b.getId());
        // The path "a/b" walks from the root through a into b.
        assertEquals(file.getId(), dmc.getFileInfoByName("info.txt", "a/b").getId());
        dmc.renameFile(file.getId(), "renamed.txt");
        FileInfo change = new FileInfo();
        change.setId(file.getId());
        change.setDescription("described");
        dmc.modFileInfo(change);
        LocalDateTime expiry = LocalDateTime.of(2030, 1, 2, 3, 4, 5);
        dmc.modFileExpireDate(file.getId(), expiry);
        dmc.modFileDirectoryId(file.getId(), a.getId());
        FileInfo read = dmc.getFileInfoV1(file.getId());
        assertEquals("renamed.txt", read.getFileName());
        assertEquals("described", read.getDescription());
        assertEquals(expiry, read.getExpireDate());
        assertEquals(a.getId(), read.getDirectoryId());
        dmc.upload(utf8("other"), "other.txt", b.getId());
        // The file was just moved into a, so a holds only it, while other.txt sits in b.
        assertEquals(1, dmc.getFileInfos(a.getId()).size());
        List<FileInfo> both = dmc.getFileInfos(Arrays.asList(a.getId(), b.getId()));
        // Results come in the order of the directory ids passed.
        assertEquals(Arrays.asList("renamed.txt", "other.txt"), Arrays.asList(both.get(0).getFileName(), both.get(1).getFileName()));
        dmc.renameV1(file.getId(), "v1.txt");
        assertEquals("v1.txt", dmc.getFileInfo(file.getId()).getFileName());
    }

    @Test
    public void sharesServeTheFileUntilDeleted() throws Exception {
        FileInfo file = dmc.upload(utf8("shared"), "shared.txt");
        // Here 2 is a day count, so the expiry must land more than one day from now.
        ShareInfo share = dmc.share(file.getId(), 2);
        assertEquals(file.getId(), share.getFileId());
        assertTrue(share.getExpireDate().isAfter(LocalDateTime.now().plusDays(1)));
        assertArrayEquals(utf8("shared"), fetch(share.getUrl()));
        dmc.deleteShare(share.getId());
        assertNull(fetch(share.getUrl()));

        ShareRequest request = new ShareRequest();
        request.setFileId(file.getId());
        request.setPermission(SharePermission.PWD);
        request.setPassword("s3cret");
        ShareInfo locked = dmc.share(request);
        assertNull(fetch(locked.getUrl()));
        // The password goes as a query parameter; without it, the locked share above gave nothing.
        assertArrayEquals(utf8("shared"), fetch(locked.getUrl() + "?password=s3cret"));

        // The same id twice still yields two shares; the expiry here is in epoch milliseconds, one
        // minute ahead.
        List<String> ids = dmc.shareV1(Arrays.asList(file.getId(), file.getId()), System.currentTimeMillis() + 60000);
        assertEquals(2, ids.size());
        dmc.deleteShareV1(ids.get(0));
        try {
            dmc.deleteShareV1(ids.get(0));
            fail("the share is gone");
        } catch (DMCException expected) {
            // not found
        }
    }

    @Test
    public void unknownNamesAndExpiredShares() throws Exception {
        FileInfo file = dmc.upload(utf8("soon gone"), "expiring.txt");
        // An expiry one minute in the past makes a share that serves nothing from the start.
        ShareInfo expired = dmc.share(file.getId(), LocalDateTime.now().minusMinutes(1));
        assertNull(fetch(expired.getUrl()));
        for (String name : Arrays.asList("no-such-file", "no-such-dir")) {
            try {
                // One loop covers both lookups, choosing between them by the name's ending.
                if (name.endsWith("file")) {
                    dmc.getFileInfoByName(name);
                } else {
                    dmc.getDirInfoByName(name);
                }
                fail(name);
            } catch (DMCException expected) {
                // not found
            }
        }
        try {
            dmc.share("no-such-id");
            fail("no such file to share");
        } catch (DMCException expected) {
            // not found
        }
    }
}
