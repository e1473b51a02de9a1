package com.nordenex.vshopbuyer.Index.Personal.Release;

/**
 * The cover upload is cancelled once the service reports finished.
 */
class CoverCancelChecker implements com.qiniu.android.storage.UpCancellationSignal {

    final UpdateService service;

    CoverCancelChecker(UpdateService service) {
        this.service = service;
    }

    @Override
    public boolean isCancelled() {
        return service.finished;
    }
}
