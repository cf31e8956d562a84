/*
 * Contract for sync handlers: two checks on a queued entity and a resolve step.
 */
package app.sync.api;

import workdb.f0_2;

public interface SyncHandler {
    boolean canHandle(f0_2 dataQueueEntity);
    boolean canRetry(f0_2 dataQueueEntity);
    nd.b_2 resolve(y2.d_2 readyRequest);
}
