// Stand-in for Cronet's upload data provider (library internals the decompiler placed in app.net.compat; not available here).
package app.net.compat;

import java.io.Closeable;

public interface UploadDataSource extends Closeable {
}
