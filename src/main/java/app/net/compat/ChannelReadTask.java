/*
 * Performs one read step of a request's response body: it reads from the request's channel into
 * the buffer, then either posts onReadCompleted or, at end of stream, closes the channel and
 * completes the request. The same two fields also serve derive, which treats them as a primitive
 * factory and its parameters.
 */
package app.net.compat;

import crypto.PrimitiveFactory;
import crypto.PrimitiveParams;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.Channel;
import java.nio.channels.ReadableByteChannel;
import java.security.GeneralSecurityException;

import keys.KeyEntries;

/**
 * Reads the next chunk of the response body and reports it, or finishes the request at end of stream.
 */
public final class ChannelReadTask implements org.chromium.net.impl.j_2.a_2 {
    public final Object stream;
    public final Object buffer;

    public ChannelReadTask(Object stream, Object buffer) {
        this.stream = stream;
        this.buffer = buffer;
    }

    public Object derive(KeyEntries.Entry keyset) throws GeneralSecurityException {
        return ((PrimitiveFactory) stream).create(keyset.value(), ((PrimitiveParams) buffer).getParams());
    }

    @Override
    public void run() throws IOException {
        org.chromium.net.impl.i_2 impl = (org.chromium.net.impl.i_2) stream;
        ByteBuffer buffer = (ByteBuffer) this.buffer;
        ReadableByteChannel channel = impl.n;
        // Starting at -1 makes a missing channel behave like an exhausted one, so a request
        // without a body channel finishes at once.
        int bytesRead = -1;
        if (channel != null) {
            impl.w++;
            bytesRead = channel.read(buffer);
        }

        org.chromium.net.impl.i_2.b_2 callbacks = impl.a;

        if (bytesRead == -1) {
            Channel current = impl.n;
            if (current != null) {
                current.close();
            }
            // The compare-and-set from 5 to 7 lets only one caller fire the disconnect and
            // onSucceeded callbacks; in any other state nothing is reported.
            if (impl.f.compareAndSet(5, 7)) {
                impl.d(new DisconnectTask(impl), "fireDisconnect");
                ResponseInfo info = impl.o;
                callbacks.c(new SucceededTask(callbacks, info), "onSucceeded");
            }
        } else {
            ResponseInfo info = impl.o;
            // A read of zero bytes still reports onReadCompleted with the same buffer.
            callbacks.b(new ReadCompletedTask(callbacks, info, buffer), "onReadCompleted");
        }
    }
}
