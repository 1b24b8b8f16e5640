/*
 * Exercises copy, move, delete and restore, and the recycle bin, on a fresh small tree built
 * before each test in the shared stub service. Most checks read items back after the call, and
 * assertMissing expects a DMCException for anything that should be gone. The last test shows
 * deleted items coming back with restore and removed ones through their bin entry id, but not the
 * other way round.
 */
package com.drarenor.dap.middleware.dmc;

import com.drarenor.dap.middleware.dmc.model.DirInfo;
import com.drarenor.dap.middleware.dmc.model.FileInfo;
import com.drarenor.dap.middleware.dmc.model.FileOpTree;
import com.drarenor.dap.middleware.dmc.model.RecycleBin;
import com.drarenor.dmc.sdk.config.SDKConstants;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

/**
 * Each test works on its own tree: dir holds sub and inDir.txt, sub holds inSub.txt; loose.txt
 * and a target directory of its own name are in the root.
 */
public class FileOperationTest extends StubServerSupport {

    private String dir;
    private String sub;
    private String inDir;
    private String inSub;
    private String loose;
    private String target;
    private String targetName;

    @Before
    public void makeTree() throws Exception {
        dir = mkdir("dir", null);
        sub = mkdir("sub", dir);
        // A unique name, so the path lookup targetName/dir/sub finds this test's copy and not one
        // left by an earlier test.
        targetName = "target" + System.nanoTime();
        target = mkdir(targetName, null);
        inDir = dmc.upload(utf8("in dir"), "inDir.txt", dir).getId();
        inSub = dmc.upload(utf8("in sub"), "inSub.txt", sub).getId();
        loose = dmc.upload(utf8("loose"), "loose.txt").getId();
    }

    private static String mkdir(String name, String parentId) throws Exception {
        DirInfo dirInfo = new DirInfo();
        dirInfo.setName(name);
        dirInfo.setParentId(parentId);
        return dmc.createDir(dirInfo).getId();
    }

    /**
     * Takes a Callable so that both calls returning a value and void calls wrapped to return null
     * fit.
     */
    private static void assertMissing(Callable<?> call) throws Exception {
        try {
            call.call();
            fail("expected a DMCException");
        } catch (DMCException expected) {
            // not found
        }
    }

    @Test
    public void copyMakesNewItemsWithTheSameContent() throws Exception {
        // Results come file first, then directory, which is why index 0 is the copied file and
        // index 1 the copied dir.
        List<FileOpTree> trees = dmc.batchCopy(Collections.singletonList(loose), Collections.singletonList(dir), target);
        assertEquals(2, trees.size());
        assertArrayEquals(utf8("loose"), dmc.download(trees.get(0).getId()));
        FileOpTree dirCopy = trees.get(1);
        assertEquals(dir, dirCopy.getSourceId());
        assertEquals(target, dmc.getDirInfo(dirCopy.getId()).getParentId());
        // The copy of the whole dir tree under target includes sub and its file, with a new id.
        FileInfo subFile = dmc.getFileInfoByName("inSub.txt", targetName + "/dir/sub");
        assertNotEquals(inSub, subFile.getId());
        assertArrayEquals(utf8("in sub"), dmc.download(subFile.getId()));

        // With no target given, the copy lands in the source's own directory.
        String beside = dmc.copy(inDir);
        assertEquals(dir, dmc.getFileInfo(beside).getDirectoryId());
        String v1Copy = dmc.copyDirV1(sub, target);
        assertEquals(1, dmc.getFileInfos(v1Copy).size());
    }

    @Test
    public void moveKeepsIdsAndChangesTheParent() throws Exception {
        dmc.move(loose, target);
        assertEquals(target, dmc.getFileInfo(loose).getDirectoryId());
        dmc.moveDir(sub, target);
        assertEquals(target, dmc.getDirInfo(sub).getParentId());
        // Files inside a moved directory stay in it.
        assertEquals(sub, dmc.getFileInfo(inSub).getDirectoryId());
        // A null target moves the file to the root, which reads as the empty object id.
        dmc.moveV1(loose, null);
        assertEquals(SDKConstants.EMPTY_OBJECT_ID_STR, dmc.getFileInfo(loose).getDirectoryId());
    }

    @Test
    public void deleteHidesAndRestoreBringsBack() throws Exception {
        dmc.batchDelete(Collections.singletonList(loose), Arrays.asList(dir, sub));
        assertMissing(() -> dmc.getFileInfo(loose));
        // inSub was never named in the call, yet it is gone because its directory was deleted.
        assertMissing(() -> dmc.getFileInfo(inSub));
        dmc.batchRestore(Arrays.asList(sub, loose, dir));
        assertArrayEquals(utf8("in sub"), dmc.download(inSub));
        assertEquals(dir, dmc.getDirInfo(sub).getParentId());
        dmc.deleteV1(loose);
        assertMissing(() -> dmc.download(loose));
    }

    @Test
    public void recycleBinKeepsRemovedItemsUntilEnded() throws Exception {
        RecycleBin removed = dmc.remove(loose);
        // The bin entry has its own id, distinct from the file's.
        assertNotEquals(loose, removed.getId());
        assertMissing(() -> dmc.getFileInfo(loose));
        // Restoring by the entry id puts the file back in the root, where it was.
        dmc.restoreRecycleBin(removed.getId());
        assertEquals(SDKConstants.EMPTY_OBJECT_ID_STR, dmc.getFileInfo(loose).getDirectoryId());

        RecycleBin removedDir = dmc.removeDir(dir);
        // Ending an entry means it can no longer be restored.
        dmc.deleteRecycleBin(removedDir.getId());
        assertMissing(() -> {
            dmc.restoreRecycleBin(removedDir.getId());
            return null;
        });
        dmc.removeV1(loose);
        dmc.clearRecycleBin();
        assertMissing(() -> dmc.getFileInfo(loose));
    }

    @Test
    public void unknownIdsAndTheDeleteRemoveDifference() throws Exception {
        assertMissing(() -> dmc.copy("no-such-id"));
        assertMissing(() -> {
            dmc.move("no-such-id", target);
            return null;
        });
        assertMissing(() -> dmc.remove("no-such-id"));
        RecycleBin removed = dmc.remove(loose);
        // A removed file can't be brought back by restore with its file id.
        assertMissing(() -> {
            dmc.restore(loose);
            return null;
        });
        dmc.delete(inDir);
        assertMissing(() -> {
            // Likewise, a deleted file has no bin entry under its own id.
            dmc.restoreRecycleBin(inDir);
            return null;
        });
        dmc.batchRestoreRecycleBin(Collections.singletonList(removed.getId()));
        dmc.restore(inDir);
        assertEquals("inDir.txt", dmc.getFileInfo(inDir).getFileName());
    }
}
