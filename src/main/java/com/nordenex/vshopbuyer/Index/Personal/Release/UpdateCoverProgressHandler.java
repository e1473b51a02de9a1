/*
 * Reports cover upload progress to UpdateService.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

class UpdateCoverProgressHandler implements com.qiniu.android.storage.UpProgressHandler {

    final UpdateService service;

    UpdateCoverProgressHandler(UpdateService service) {
        this.service = service;
    }

    @Override
    public void progress(String key, double percent) {
        // Stores the cover's uploaded bytes, which the video progress handler adds as an offset.
        // For example, 200000 cover bytes at 0.5 gives 100000.
        service.uploadedBytes = (long)(service.coverBytes * percent);
        service.updateProgress(service.totalBytes, service.uploadedBytes);
    }

}
