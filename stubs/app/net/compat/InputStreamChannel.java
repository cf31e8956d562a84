// Stand-in for Cronet's stream-to-channel adapter (library internals the decompiler placed in app.net.compat; not available here).
package app.net.compat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;

/** Reads an InputStream as a channel. */
public final class InputStreamChannel implements ReadableByteChannel {

	private final InputStream in;
	private boolean open = true;

	public InputStreamChannel(InputStream in) {
		this.in = in;
	}

	@Override
	public int read(ByteBuffer dst) throws IOException {
		byte[] buffer = new byte[dst.remaining()];
		int count = in.read(buffer);
		if (count > 0) {
			dst.put(buffer, 0, count);
		}
		return count;
	}

	@Override
	public boolean isOpen() {
		return open;
	}

	@Override
	public void close() throws IOException {
		open = false;
		in.close();
	}
}
