// Stand-in for Crashlytics' metadata file store (renamed): writes a session's keys as JSON to a
// file under the session's folder.
package usermetadata;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class MetaDataFileStore {
    public final File root;

    public MetaDataFileStore(File root) {
        this.root = root;
    }

    public File getKeysFile(String sessionId, boolean isInternal) {
        return new File(new File(root, sessionId), isInternal ? "internal-keys" : "keys");
    }

    public void writeKeyData(String sessionId, Map<String, String> keys, boolean isInternal) {
        File file = getKeysFile(sessionId, isInternal);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(new JSONObject(keys).toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            file.delete();
        }
    }
}
