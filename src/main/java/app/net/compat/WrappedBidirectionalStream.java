/*
 * Adapts a platform BidirectionalStream to the ExperimentalBidirectionalStream API: start, read,
 * write, flush, cancel and isDone each forward to the wrapped stream with the same arguments. The
 * owner, url and listeners are kept only for reportError.
 */
package app.net.compat;

import java.nio.ByteBuffer;
import java.util.Collection;

import org.chromium.net.CronetException;
import org.chromium.net.ExperimentalBidirectionalStream;

public final class WrappedBidirectionalStream extends ExperimentalBidirectionalStream {
    public final android.net.http.BidirectionalStream stream;

    public final OwnerCallback owner;

    public final String url;
    public final Collection<Object> listeners;

    public WrappedBidirectionalStream(android.net.http.BidirectionalStream stream, OwnerCallback owner, String url,
                                      Collection<Object> listeners) {
        this.stream = stream;
        this.owner = owner;
        this.url = url;
        this.listeners = listeners;
    }

    @Override
    public void start() {
        stream.start();
    }

    @Override
    public void read(ByteBuffer buffer) {
        stream.read(buffer);
    }

    @Override
    public void write(ByteBuffer buffer, boolean endOfStream) {
        stream.write(buffer, endOfStream);
    }

    @Override
    public void flush() {
        stream.flush();
    }

    @Override
    public void cancel() {
        stream.cancel();
    }

    @Override
    public boolean isDone() {
        return stream.isDone();
    }

    /**
     * Hands the stored owner, url and listeners, with null in the fourth position, to
     * RequestEvents.report along with the three error values unchanged; the stream itself is not
     * touched.
     */
    public final void reportError(int errorCode, ErrorCode cronetError, CronetException wrapped) {
        Collection<Object> listenersLocal = listeners;
        RequestEvents.report(owner, url, listenersLocal, null, errorCode, cronetError, wrapped);
    }
}
