/*
 * Turns the cover upload's progress callbacks into a byte count for the service's progress
 * display.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.qiniu.android.storage.UpProgressHandler;

class ReleaseCoverProgressHandler implements UpProgressHandler
    {
        final ReleaseService service;

        ReleaseCoverProgressHandler(ReleaseService service)
        {
            this.service = service;
        }

        @Override
        public void progress(String key, double percent)
        {
            // percent is used as a fraction of coverBytes. With coverBytes 200000 and percent
            // 0.25, uploadedBytes becomes 50000 out of totalBytes.
            service.uploadedBytes = (long) (service.coverBytes * percent);
            service.setProgress(service.totalBytes, service.uploadedBytes);
        }
    }
