package com.nordenex.vshopbuyer.Index.Personal.Release;

/**
 * Reports update progress as cover bytes plus the video's share.
 */
class UpdateVideoProgressHandler implements com.qiniu.android.storage.UpProgressHandler {

    final UpdateService service;

    UpdateVideoProgressHandler(UpdateService service) {
        this.service = service;
    }

    @Override
    public void progress(String key, double percent) {
        // overall progress: bytes uploaded before the video plus the video's share
        long current = (long)(service.videoBytes * percent);
        service.updateProgress(service.totalBytes, current + service.uploadedBytes);
    }

}
