/*
 * Connects SearchFragment2 to its inflated layout. It finds the back image, the autocomplete field
 * and the clean button by id and assigns them to the fragment's fields. Clicks on the back and
 * clean views are routed through DebouncingOnClickListener to onViewClicked and onClick. unbind
 * undoes all of this.
 */
package com.obralio.freemusic.video.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralio.freemusic.video.R;

public class SearchFragment2_ViewBinding implements Unbinder {
    private SearchFragment2 target;

    /**
     * The two views are kept only so that unbind can remove their click listeners.
     */
    private View backView;
    private View cleanView;

    public SearchFragment2_ViewBinding(SearchFragment2 target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description when the layout lacks this id, so a
        // missing view surfaces at bind time.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'mSearchEdit'", AutoCompleteTextView.class);
        view = Utils.findRequiredView(source, R.id.search_clean, "field 'mBtnTextClean' and method 'onClick'");
        target.mBtnTextClean = Utils.castView(view, R.id.search_clean, "field 'mBtnTextClean'", ImageButton.class);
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
        SearchFragment2 target = this.target;
        // A second unbind call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled first, so any later unbind call hits the check above.
        this.target = null;

        target.mIvBack = null;
        target.mSearchEdit = null;
        target.mBtnTextClean = null;

        // Removing the listeners drops the views' references to the fragment held by the anonymous
        // listeners.
        backView.setOnClickListener(null);
        backView = null;
        cleanView.setOnClickListener(null);
        cleanView = null;
    }
}
