package l9;

import java.io.IOException;
import java.io.InputStream;

/**
 * Body of an HTTP message.
 */
public interface i_2 {
    /**
     * True when the content is read from a stream that must be closed after use.
     */
    boolean isStreaming();

    /**
     * The content as a stream, or null when there is none.
     */
    InputStream getContent() throws IOException;
}
