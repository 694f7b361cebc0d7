/*
 * Lays out a RecyclerView like LinearLayoutManager, but an IndexOutOfBoundsException during child
 * layout is logged and swallowed, so that pass is skipped instead of crashing.
 */
package com.galreno.cricketlive.livecricketscore.extras;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentLinearLayoutManagerr extends LinearLayoutManager {

    public WrapContentLinearLayoutManagerr(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("TAG", "meet a IOOBE in RecyclerView");
        }
    }
}
