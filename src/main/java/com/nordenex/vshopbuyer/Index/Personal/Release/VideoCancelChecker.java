package com.nordenex.vshopbuyer.Index.Personal.Release;

/**
 * The video upload is cancelled once the service reports finished.
 */
class VideoCancelChecker implements com.qiniu.android.c.n {

    final UpdateService service;

    VideoCancelChecker(UpdateService service) {
        this.service = service;
    }

    @Override
    public boolean a() {
        return service.finished;
    }
}
