/*
 * Drives the client's upload calls against the stub server and checks each result by downloading
 * the stored bytes again. The tests cover single, cover, batch, multipart and V1 uploads, and a
 * share made at upload time. Multipart uploads are checked both for their progress events and for
 * their refusals: a bad part size, too many parts, a short stream, a file past 2 GB and a source
 * that breaks mid-part. Test files go into a TemporaryFolder, and random content is seeded by its
 * length, so every run sends the same bytes.
 */
package com.drarenor.dap.middleware.dmc;

import com.drarenor.dap.middleware.dmc.event.ProgressEventType;
import com.drarenor.dap.middleware.dmc.internal.client.model.UploadPartV1Request;
import com.drarenor.dap.middleware.dmc.internal.client.model.UploadV1Request;
import com.drarenor.dap.middleware.dmc.model.FileInfo;
import com.drarenor.dap.middleware.dmc.model.MultipartUploadRequest;
import com.drarenor.dap.middleware.dmc.model.ShareInfo;
import com.drarenor.dmc.sdk.config.SDKConstants;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class UploadTest extends StubServerSupport {

    /**
     * The part size used throughout; the client refuses part sizes that are not a multiple of it,
     * as partRulesAndFailedTransfers checks.
     */
    private static final int PART = 261120;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Seeding Random with the length makes each size produce the same bytes on every run, so a
     * failure repeats exactly.
     */
    private static byte[] random(int length) {
        byte[] bytes = new byte[length];
        new Random(length).nextBytes(bytes);
        return bytes;
    }

    @Test
    public void uploadedFileReadsBack() throws Exception {
        // The Chinese characters make the UTF-8 byte count differ from the character count, and
        // the stored size must equal the byte count.
        byte[] content = utf8("hello DMC, 你好");
        FileInfo stored = dmc.upload(content, "greeting.txt");
        FileInfo info = dmc.getFileInfo(stored.getId());
        assertEquals("greeting.txt", info.getFileName());
        assertEquals(content.length, info.getSize());
        assertArrayEquals(content, dmc.download(stored.getId()));
    }

    @Test
    public void coverReplacesTheContentAndKeepsTheId() throws Exception {
        FileInfo stored = dmc.upload(new ByteArrayInputStream(utf8("old")), "cover.txt");
        // Both cover calls replace the content under the same id; each download checks that only
        // the latest bytes remain.
        FileInfo covered = dmc.coverUpload(stored.getId(), utf8("new content"));
        assertEquals(stored.getId(), covered.getId());
        assertArrayEquals(utf8("new content"), dmc.download(stored.getId()));
        dmc.uploadCoverV1(stored.getId(), new ByteArrayInputStream(utf8("v1 content")));
        assertArrayEquals(utf8("v1 content"), dmc.download(stored.getId()));
    }

    @Test
    public void batchUploadGivesOneFileInfoPerFileInOrder() throws Exception {
        // Names pair with contents by position; index 1's name and index 2's bytes are checked to
        // show that the order holds.
        List<FileInfo> infos = dmc.batchUploadBytes(Arrays.asList(utf8("one"), utf8("two"), utf8("three")),
                Arrays.asList("1.txt", "2.txt", "3.txt"));
        assertEquals(3, infos.size());
        assertEquals("2.txt", infos.get(1).getFileName());
        assertArrayEquals(utf8("three"), dmc.download(infos.get(2).getId()));
    }

    @Test
    public void multipartUploadAssemblesTheParts() throws Exception {
        // 2*261120+1000 = 523240 bytes, which makes three parts: two full ones and a last one of
        // 1000 bytes.
        byte[] content = random(2 * PART + 1000);
        File file = folder.newFile("big.bin");
        Files.write(file.toPath(), content);
        List<ProgressEventType> events = new ArrayList<>();
        // Slot 0 sums the bytes reported with the content-length event and slot 1 those of every
        // other event; both sums must equal the file size.
        long[] transferred = new long[2];
        MultipartUploadRequest request = new MultipartUploadRequest();
        request.setFile(file);
        request.setFileInfo(new FileInfo());
        request.getFileInfo().setFileName("big.bin");
        request.setFileLength(content.length);
        request.setPartSize(PART);
        request.setProgressListener(event -> {
            events.add(event.getEventType());
            transferred[event.getEventType() == ProgressEventType.REQUEST_CONTENT_LENGTH_EVENT ? 0 : 1] += event.getBytes();
        });
        String fileId = dmc.multipartUpload(request);
        assertArrayEquals(content, dmc.download(fileId));
        // One started event, one content-length event, one byte-transfer event per part (three
        // here) and one completed event, in that order.
        assertEquals(Arrays.asList(ProgressEventType.TRANSFER_STARTED_EVENT, ProgressEventType.REQUEST_CONTENT_LENGTH_EVENT,
                ProgressEventType.REQUEST_BYTE_TRANSFER_EVENT, ProgressEventType.REQUEST_BYTE_TRANSFER_EVENT,
                ProgressEventType.REQUEST_BYTE_TRANSFER_EVENT, ProgressEventType.TRANSFER_COMPLETED_EVENT), events);
        assertEquals(content.length, transferred[0]);
        assertEquals(content.length, transferred[1]);

        FileInfo streamInfo = new FileInfo();
        streamInfo.setFileName("stream.bin");
        streamInfo.setSize(content.length);
        // The same content sent as a stream, with its size set only on the FileInfo, must read
        // back identically.
        String streamId = dmc.multipartUpload(new ByteArrayInputStream(content), streamInfo, PART);
        assertArrayEquals(content, dmc.download(streamId));
    }

    @Test
    public void partRulesAndFailedTransfers() throws Exception {
        // Counts the files listed under SDKConstants.EMPTY_OBJECT_ID_STR, so the later check shows
        // that a refused part size left no new file behind.
        int before = dmc.getFileInfos(SDKConstants.EMPTY_OBJECT_ID_STR).size();
        try {
            // 1000 is not a multiple of 261120, so the call is refused, and the exact message text
            // is compared.
            dmc.multipartUpload(folder.newFile("small.bin"), 1000);
            fail("a part size that is not a multiple of 261120");
        } catch (DMCException e) {
            assertEquals("分段大小请设置261120的整数倍", e.getMessage());
        }
        assertEquals("no id was claimed", before, dmc.getFileInfos(SDKConstants.EMPTY_OBJECT_ID_STR).size());

        FileInfo huge = new FileInfo();
        huge.setFileName("huge.bin");
        // 10000 full parts plus one byte needs 10001 parts; the empty stream shows this count is
        // refused from the stated size before any short-stream check.
        huge.setSize(10000L * PART + 1);
        try {
            dmc.multipartUpload(new ByteArrayInputStream(new byte[0]), huge, PART);
            fail("more than 10000 parts");
        } catch (DMCException e) {
            assertEquals("分段总数不能超过10000", e.getMessage());
        }

        FileInfo shortInfo = new FileInfo();
        shortInfo.setFileName("short.bin");
        // The stated size is 10 bytes more than the stream holds, so the upload must end with the
        // short-stream error.
        shortInfo.setSize(PART + 10L);
        try {
            dmc.multipartUpload(new ByteArrayInputStream(new byte[PART]), shortInfo, PART);
            fail("the stream is shorter than the stated size");
        } catch (DMCException e) {
            assertEquals("输入流长度小于文件长度", e.getMessage());
        }

        // a sparse file past 2 GB: its first part is read and sent, and the stub, which keeps files
        // in memory, refuses that size
        File big = folder.newFile("big.bin");
        try (RandomAccessFile raf = new RandomAccessFile(big, "rw")) {
            // Integer.MAX_VALUE + 1 = 2147483648 bytes, one past what a Java array can hold;
            // setLength extends the file without writing any data.
            raf.setLength(Integer.MAX_VALUE + 1L);
        }
        try {
            dmc.multipartUpload(big, PART);
            fail("the stub takes no file past 2 GB");
        } catch (DMCException e) {
            // The message comes from the stub's check of the first part and is passed on in the
            // DMCException, so only its start is matched.
            assertTrue(e.getMessage(), e.getMessage().startsWith("part of 261120 bytes does not fit from=0"));
        }

        List<ProgressEventType> events = new ArrayList<>();
        MultipartUploadRequest request = new MultipartUploadRequest();
        // Returns 261131 bytes of value 7 and then throws, so the first part is read in full and
        // the second breaks after 11 bytes.
        request.setInput(new InputStream() {
            private int read;

            @Override
            public int read() throws IOException {
                if (read++ > PART + 10) {
                    throw new IOException("the source broke");
                }
                return 7;
            }
        });
        request.setFileInfo(huge);
        // Three parts are stated but the source breaks first; the IOException must reach the
        // caller as it is, with a failed event as the last one.
        request.setFileLength(3L * PART);
        request.setPartSize(PART);
        request.setProgressListener(event -> events.add(event.getEventType()));
        try {
            dmc.multipartUpload(request);
            fail("the source broke");
        } catch (IOException e) {
            assertEquals(ProgressEventType.TRANSFER_FAILED_EVENT, events.get(events.size() - 1));
        }
    }

    @Test
    public void v1UploadsInABucketAndInParts() throws Exception {
        UploadV1Request request = new UploadV1Request();
        request.setBucket("reports");
        request.setBytes(utf8("in a bucket"));
        request.setFileInfo(new FileInfo());
        request.getFileInfo().setFileName("r.txt");
        FileInfo stored = dmc.uploadV1(request);
        assertEquals("reports", dmc.getFileInfoV1(stored.getId()).getBucket());

        byte[] content = random(2 * PART);
        UploadPartV1Request claim = new UploadPartV1Request();
        claim.setFileInfo(new FileInfo());
        claim.getFileInfo().setFileName("parts.bin");
        // Claiming an id first creates an empty file that the parts then fill.
        String fileId = dmc.claimFileIdV1(claim);
        for (int i = 0; i < 2; i++) {
            // Parts use inclusive ranges: the second one runs from 261120 to 522239, and total is
            // 522240.
            dmc.uploadPartV1(part(fileId, content, i * PART, PART, content.length));
        }
        assertArrayEquals(content, dmc.download(fileId));
        byte[] cover = random(PART + 5);
        // A cover part at offset 0 starts the file anew at the 261125-byte total, so no tail of
        // the old 522240 bytes remains.
        dmc.uploadPartCoverV1(part(fileId, cover, 0, PART, cover.length));
        dmc.uploadPartCoverV1(part(fileId, cover, PART, 5, cover.length));
        assertArrayEquals(cover, dmc.download(fileId));
    }

    /**
     * Builds the request for content[from, from+length), with an inclusive to of from+length-1 and
     * total as the whole file size.
     */
    private static UploadPartV1Request part(String fileId, byte[] content, int from, int length, long total) {
        UploadPartV1Request request = new UploadPartV1Request();
        request.setFileId(fileId);
        request.setParts(Arrays.copyOfRange(content, from, from + length));
        request.setFrom(from);
        request.setTo(from + length - 1);
        request.setTotal(total);
        return request;
    }

    @Test
    public void uploadShareGivesAWorkingLink() throws Exception {
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileName("shared.txt");
        ShareInfo share = dmc.uploadShareV1(new ByteArrayInputStream(utf8("shared at upload")), fileInfo);
        // fetch does a plain HTTP GET without the client's tokens, so a public share link must
        // serve the bytes to anyone.
        assertArrayEquals(utf8("shared at upload"), fetch(share.getUrl()));
        assertEquals("shared.txt", dmc.getFileInfo(share.getFileId()).getFileName());
    }
}
