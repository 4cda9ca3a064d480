/*
 * Shows a row in one of three load states (loading, failed or no result) by making exactly one of
 * three child layouts visible. setState records the state and switches the visibility. A tap on
 * the failed layout, the only one given a listener, reports the recorded state to the
 * ItemCallback.
 */
package com.obralio.freemusic.video.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.adapter.LoadState;
import com.obralio.freemusic.video.adapter.callback.ItemCallback;

public class LoadStateHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Starts as LOADING, so a click before any setState reports LOADING; the layouts keep their
     * inflated visibility until setState runs.
     */
    private LoadState state = LoadState.LOADING;
    private RelativeLayout loadingView;
    private RelativeLayout failedView;
    private RelativeLayout noResultView;

    private ItemCallback<T> listener;


    public LoadStateHolder(View itemView, ItemCallback<T> listener) {
        super(itemView);

        this.listener = listener;

        loadingView = itemView.findViewById(R.id.rl_loading);
        failedView = itemView.findViewById(R.id.rl_failed);
        noResultView = itemView.findViewById(R.id.rl_no_result);

        failedView.setOnClickListener(this);
    }

    public void setState(LoadState state) {
        this.state = state;

        switch (state) {
            case LOADING:
                loadingView.setVisibility(View.VISIBLE);
                failedView.setVisibility(View.GONE);
                noResultView.setVisibility(View.GONE);
                break;
            case FAILED:
                loadingView.setVisibility(View.GONE);
                failedView.setVisibility(View.VISIBLE);
                noResultView.setVisibility(View.GONE);
                break;
            case NO_RESULT:
                loadingView.setVisibility(View.GONE);
                failedView.setVisibility(View.GONE);
                noResultView.setVisibility(View.VISIBLE);
                break;
            // Any other LoadState value changes no visibility, but it is still stored above.
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        listener.onLoadStateClick(this.state);
    }
}
