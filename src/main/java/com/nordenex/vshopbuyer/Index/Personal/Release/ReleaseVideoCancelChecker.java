/*
 * Cancellation signal for an upload. The uploader polls isCancelled, so once the service sets
 * finished, the running upload is abandoned.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.qiniu.android.storage.UpCancellationSignal;

class ReleaseVideoCancelChecker implements UpCancellationSignal {
    final ReleaseService service;

    ReleaseVideoCancelChecker(ReleaseService service) {
        this.service = service;
    }

    @Override
    public boolean isCancelled() {
        return service.finished;
    }
}
