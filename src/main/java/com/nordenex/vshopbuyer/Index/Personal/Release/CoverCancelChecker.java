package com.nordenex.vshopbuyer.Index.Personal.Release;

/**
 * The cover upload is cancelled once the service reports finished.
 */
class CoverCancelChecker implements com.qiniu.android.c.n {

    final UpdateService service;

    CoverCancelChecker(UpdateService service) {
        this.service = service;
    }

    @Override
    public boolean a() {
        return service.finished;
    }
}
