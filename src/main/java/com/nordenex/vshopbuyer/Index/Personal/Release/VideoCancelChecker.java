/*
 * Cancellation signal for a Qiniu upload. It reports cancelled whenever UpdateService's finished
 * flag is true.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

class VideoCancelChecker implements com.qiniu.android.storage.UpCancellationSignal {

    final UpdateService service;

    VideoCancelChecker(UpdateService service) {
        this.service = service;
    }

    @Override
    public boolean isCancelled() {
        return service.finished;
    }
}
