/*
 * Defers a read for a request. When run, it wraps the stored read task in a RequestStep and passes
 * it to the request's d method labelled "read".
 */
package app.net.compat;

public final class ReadRunnable implements Runnable {
    public final org.chromium.net.impl.i_2 request;
    public final ChannelReadTask readTask;

    public ReadRunnable(org.chromium.net.impl.i_2 self, ChannelReadTask list) {
        this.request = self;
        this.readTask = list;
    }

    @Override
    public final void run() {
        org.chromium.net.impl.i_2 self = this.request;
        ChannelReadTask list = this.readTask;
        self.d(new RequestStep(self, list), "read");
    }
}
