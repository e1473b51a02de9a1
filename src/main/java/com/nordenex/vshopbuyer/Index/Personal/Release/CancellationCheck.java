package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.qiniu.android.storage.UpCancellationSignal;

/**
 * Signals the upload to stop once the service is marked finished.
 */
class CancellationCheck implements UpCancellationSignal {
    final ReleaseService service;

    CancellationCheck(ReleaseService service) {
        this.service = service;
    }

    @Override
    public boolean isCancelled() {
        return service.finished;
    }
}
