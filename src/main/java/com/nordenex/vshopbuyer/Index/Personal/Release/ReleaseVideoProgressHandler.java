package com.nordenex.vshopbuyer.Index.Personal.Release;

/**
 * Reports progress of the release video upload as part of the whole job.
 */
class ReleaseVideoProgressHandler implements com.qiniu.android.storage.UpProgressHandler {

    final ReleaseService service;

    ReleaseVideoProgressHandler(ReleaseService service) {
        this.service = service;
    }

    @Override
    public void progress(String key, double percent) {
        // overall progress: bytes uploaded before the video plus the video's share
        long current = (long)(service.videoBytes * percent);
        service.setProgress(service.totalBytes, current + service.uploadedBytes);
    }

}
