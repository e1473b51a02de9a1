/*
 * Cancellation signal for the cover upload: the uploader sees the upload as cancelled once the
 * service's finished flag is true, which finish sets.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

class ReleaseCoverCancelChecker implements com.qiniu.android.storage.UpCancellationSignal {
    final ReleaseService service;

    ReleaseCoverCancelChecker(final ReleaseService service) {
        this.service = service;
    }

    @Override
    public boolean isCancelled() {
        return service.finished;
    }
}
