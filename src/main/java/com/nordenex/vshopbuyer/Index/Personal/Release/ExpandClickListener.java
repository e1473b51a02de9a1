/*
 * Toggles a list row's details open or closed, rotating its arrow and animating the bottom layout.
 * The ids of open items are kept in the adapter's expandedIds, so the open state is tracked per
 * item id rather than per view.
 */
package com.nordenex.vshopbuyer.Index.Personal.Release;

import android.view.View;

import com.nordenex.vshopbuyer.R;

class ExpandClickListener implements View.OnClickListener
    {
        final IndexFragment.VideoListAdapter adapter;

        ExpandClickListener(IndexFragment.VideoListAdapter adapter)
        {
            this.adapter = adapter;
        }

        @Override

        public void onClick(View v)
        {
            // The clicked view must carry a non-null item id tag and sit directly inside the row
            // view whose tag is the ViewHolder.
            String itemId = v.getTag(R.id.item_id).toString();
            IndexFragment.ViewHolder holder = (IndexFragment.ViewHolder) ((View) v.getParent()).getTag();
            if (adapter.expandedIds.contains(itemId))
            {
                holder.arrow.setRotation(0f);
                adapter.animateCollapse(holder);
                adapter.expandedIds.remove(itemId);
            } else
            {
                holder.arrow.setRotation(180f);
                adapter.animateExpand(holder);
                adapter.expandedIds.add(itemId);
            }
        }
    }
