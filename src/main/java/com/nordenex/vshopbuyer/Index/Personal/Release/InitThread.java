/*
 * Background thread, started by AddVideoFragment.initQiniu, that initialises CacheHelper on the
 * storage cache directory.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import com.nordenex.vshopbuyer.business.StorageUtils;
import com.nordenex.vshopbuyer.Library.util.cache.CacheHelper;

class InitThread extends Thread
    {
        final AddVideoFragment fragment;

        InitThread(AddVideoFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public void run()
        {
            try
            {
                // Any failure is only logged, so the fragment carries on whether or not the cache
                // is ready.
                CacheHelper.init(StorageUtils.getCacheDir());
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
