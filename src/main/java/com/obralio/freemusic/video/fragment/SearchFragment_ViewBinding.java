/*
 * Connects SearchFragment to its layout in the same way as the SearchFragment2 binding. The clean
 * button here is only a click target routed to onClick and is never stored in a field. The back
 * image is both stored and routed to onViewClicked. unbind clears the field and both listeners,
 * and a second call throws.
 */
package com.obralio.freemusic.video.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralio.freemusic.video.R;

public class SearchFragment_ViewBinding implements Unbinder {
    private SearchFragment target;

    private View backView;
    private View cleanView;

    public SearchFragment_ViewBinding(SearchFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // The clean button is required by id for its click method alone, so nothing is assigned to
        // the fragment.
        view = Utils.findRequiredView(source, R.id.search_clean, "method 'onClick'");
        cleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SearchFragment target = this.target;
        // Rejects a second unbind, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only mIvBack is nulled, because it is the one view field this binding assigns.
        target.mIvBack = null;

        backView.setOnClickListener(null);
        backView = null;
        cleanView.setOnClickListener(null);
        cleanView = null;
    }
}
