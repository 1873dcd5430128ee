// Stand-in for emoji2's font metadata parser (renamed), not rebuilt: the metadata is the font's bytes.
package metadata;

import java.nio.ByteBuffer;

public final class MetadataReader {
    /**
     * Returns the buffer unparsed; emoji2 parses the font's emoji metadata table.
     */
    public static Object read(ByteBuffer buffer) {
        return buffer;
    }
}
