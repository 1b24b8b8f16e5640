import com.drarenor.dap.middleware.dmc.DMC;
import com.drarenor.dap.middleware.dmc.DMCBuilder;
import com.drarenor.dap.middleware.dmc.model.FileInfo;

import java.nio.charset.StandardCharsets;

/**
 * README's example: uploads a text and downloads it back from the stub server on port 8090.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        DMC dmc = DMCBuilder.create().build("http://127.0.0.1:8090", "demo-key", "demo-secret", null);
        FileInfo stored = dmc.upload("Hello, DMC!".getBytes(StandardCharsets.UTF_8), "hello.txt");
        System.out.println("uploaded " + stored.getFileName() + " as " + stored.getId());
        System.out.println("downloaded: " + new String(dmc.download(stored.getId()), StandardCharsets.UTF_8));
        dmc.shutdown();
    }
}
