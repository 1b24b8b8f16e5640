/*
 * Exercises the client's image calls against the stub server that StubServerSupport starts, using
 * pictures that ImageIO draws in memory. Each result is checked by downloading the stored bytes
 * and decoding them again, so the assertions see what the server holds. One test resizes a file in
 * place. The other checks that a height resize makes a new file and leaves the original untouched,
 * that resizeImage stores both the full upload and a shrunk copy, and that a file which is not an
 * image is refused.
 */
package com.drarenor.dap.middleware.dmc;

import com.drarenor.dap.middleware.dmc.model.FileInfo;
import com.drarenor.dap.middleware.dmc.model.ImageInfo;
import com.drarenor.dap.middleware.dmc.model.ImageUpload;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

public class ImageTest extends StubServerSupport {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Encodes a blank RGB picture of the given size; the format name is passed to ImageIO.write,
     * and the tests use "png" and "jpeg".
     */
    private static byte[] image(int width, int height, String format) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), format, out);
        return out.toByteArray();
    }

    /**
     * Decodes what the server now stores for the id, so resize results are judged by the stored
     * file rather than by the returned info.
     */
    private static BufferedImage stored(String fileId) throws Exception {
        return ImageIO.read(new ByteArrayInputStream(dmc.download(fileId)));
    }

    @Test
    public void resizeScalesTheStoredImage() throws Exception {
        String id = dmc.upload(image(40, 20, "png"), "wide.png").getId();
        ImageInfo info = dmc.getImageInfo(id).get(0);
        assertEquals(40, info.getWidth());
        assertEquals("png", info.getFormat());
        // A freshly generated PNG carries no EXIF tags, so asking for them gives an empty
        // collection rather than an error.
        assertEquals(0, dmc.getImageInfo(id, true).get(0).getExif().size());
        // Width 20 on a 40x20 picture keeps the 2:1 ratio, so height = 20*20/40 = 10; with false
        // the stored file itself changes, as stored(id) confirms.
        ImageInfo resized = dmc.resizeImageWidth(id, 20, false);
        assertEquals(10, resized.getHeight());
        BufferedImage image = stored(id);
        assertEquals(20, image.getWidth());
        assertEquals(10, image.getHeight());
    }

    @Test
    public void isNewKeepsTheOriginalAndOtherFilesAreRefused() throws Exception {
        byte[] jpeg = image(30, 60, "jpeg");
        String id = dmc.upload(jpeg, "tall.jpg").getId();
        // Height 30 on a 30x60 picture gives width 30*30/60 = 15 on a new id, while the original
        // JPEG bytes stay byte-for-byte the same.
        ImageInfo copy = dmc.resizeImageHeight(id, 30);
        assertNotEquals(id, copy.getFileId());
        assertEquals(15, stored(copy.getFileId()).getWidth());
        assertArrayEquals(jpeg, dmc.download(id));

        File file = folder.newFile("upload.png");
        Files.write(file.toPath(), image(100, 50, "png"));
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileName("upload.png");
        // The first returned id keeps the full 100x50 upload; the shrink id holds the 10x10 copy,
        // of which only the height is checked.
        ImageUpload upload = dmc.resizeImage(file, fileInfo, 10, 10);
        assertEquals(100, stored(upload.getFileId()).getWidth());
        assertEquals(10, stored(upload.getShrinkId()).getHeight());

        // Plain text has no image reader, so asking for its image info must throw DMCException.
        String text = dmc.upload(utf8("not a picture"), "note.txt").getId();
        try {
            dmc.getImageInfo(text, true);
            fail("not an image");
        } catch (DMCException expected) {
            // refused
        }
    }
}
