/*
 * Opens the video page for the list item held in the clicked view's item tag, using the adapter's
 * fragment as the origin.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import android.view.View;

import com.nordenex.vshopbuyer.Model.Receive.BuyerGuide.MyVideoList;
import com.nordenex.vshopbuyer.Navigator;
import com.nordenex.vshopbuyer.R;

class PlayVideoClickListener implements View.OnClickListener
{
    final IndexFragment.VideoListAdapter adapter;

    PlayVideoClickListener(IndexFragment.VideoListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override

    public void onClick(View v)
    {
        // The tag must hold a MyVideoList.List, or this cast fails.
        MyVideoList.List item = (MyVideoList.List) v.getTag(R.id.item);
        Navigator.showVideoPage(adapter.fragment, item.id);
    }
}
