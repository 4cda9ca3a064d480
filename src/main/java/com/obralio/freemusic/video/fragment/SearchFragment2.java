/*
 * Hosts a search screen made of an autocomplete text field above a child container that holds
 * either a SearchMain history list or a SearchResult for one query. Typing requests suggestions
 * over HTTP through FormatUtils.enqueue and parses them with SuggestionParser. The dropdown is
 * filled on the UI thread, but only while the history list is visible. A search can start from a
 * dropdown item, the keyboard search action or a history entry through onQuerySelected, and every
 * one of these runs doSearch. doSearch may show an interstitial, hides the keyboard, stores and
 * logs the query and swaps in a new SearchResult. Clearing the text brings the history list back
 * through restoreSearchMain. The suppressTextSearch flag is shared by onQuerySelected, the text
 * watcher and restoreSearchMain, and it stops suggestion requests after a history pick.
 */
package com.obralio.freemusic.video.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.ads.InterstitialHelper;
import com.obralio.freemusic.video.database.local.FolderManager;
import com.obralio.freemusic.video.utils.Constants;
import com.obralio.freemusic.video.utils.FormatUtils;
import com.obralio.freemusic.video.utils.SuggestionParser;
import com.obralio.freemusic.video.util.ChanceUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SearchFragment2 extends Fragment implements SearchMain.QueryListener {
    /**
     * Set in onCreateView and released in onDestroyView; it clears the bound view fields, so any
     * callback that runs later must not rely on them.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.search_edit)
    AutoCompleteTextView mSearchEdit;
    @BindView(R.id.search_clean)
    ImageButton mBtnTextClean;

    /**
     * A new instance is created on every search; the previous one is dropped by the replace
     * transaction.
     */
    SearchResult searchResultFragment;
    /**
     * The history list last added or found in the container; loadSuggestions and restoreSearchMain
     * decide what to do from whether it is visible.
     */
    SearchMain searchMainFragment;

    // set when a query is taken from the history list; stops suggestion requests until the list is shown again
    boolean suppressTextSearch = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.fragment_search2, container, false);
        // Binding has to come first, because the next lines use mBtnTextClean and setupSearchView
        // uses mSearchEdit.
        unbinder = ButterKnife.bind(this, inflate);
        // A view holds one click listener, so this one replaces the one set by ButterKnife.bind
        // above; both only clear the text, which the text watcher then turns into restoring the
        // history list.
        mBtnTextClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEdit.setText("");
            }
        });
        setupSearchView();
        setupInitialFragment();
        return inflate;
    }

    /**
     * A history list is added only when the container lookup returns null, so a recreated view
     * does not stack a second one. A history list already there is kept as searchMainFragment;
     * restoreSearchMain will later replace any other child.
     */
    private void setupInitialFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            searchMainFragment = SearchMain.newInstance();
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, searchMainFragment).commit();
        } else if (fragment instanceof SearchMain) {
            searchMainFragment = (SearchMain) fragment;
        }
    }

    private void setupSearchView() {
        // The dropdown spans the full screen width in pixels rather than the width of the field.
        mSearchEdit.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
        // Centres the dropdown offset on the action bar height; for example, a 56dp action bar at
        // density 2 is 112 px and 35dp is 70 px, so the offset is (112 - 70) / 2 = 21 px.
        int offset = (getActionBarSize() - dpToPx(35)) / 2;
        // When the action bar is not taller than 35dp, the offset is zero or negative and the
        // default offset is kept.
        if (offset > 0) {
            mSearchEdit.setDropDownVerticalOffset(offset);
        }
        mSearchEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //called when a keyword of suggested or the keyword already searched is clicked
                doSearch(parent.getAdapter().getItem(position).toString());
            }
        });

        //search by keyboard action button
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The popup is closed so that stale suggestions do not cover the results that
                    // are about to be shown.
                    if (mSearchEdit.isPopupShowing()) {
                        mSearchEdit.dismissDropDown();
                    }
                    String query = v.getText().toString();
                    // An empty query starts no search, but the action is still consumed below.
                    if (!TextUtils.isEmpty(query)) {
                        doSearch(query);
                    }
                    // Returning true marks the search action as handled even for empty text, so it
                    // is not passed on.
                    return true;
                }
                return false;
            }
        });
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // INVISIBLE rather than GONE keeps the clear button's space, so the field does
                    // not shift as text appears and disappears.
                    if (TextUtils.isEmpty(s)) {
                        mBtnTextClean.setVisibility(View.INVISIBLE);
                        restoreSearchMain();
                    } else {
                        mBtnTextClean.setVisibility(View.VISIBLE);
                    }
                    // isPerformingCompletion is true while the widget writes a chosen dropdown
                    // item into the field, so picking a suggestion does not fire a new request;
                    // suppressTextSearch covers the same case for history picks.
                    if (!mSearchEdit.isPerformingCompletion() && !suppressTextSearch) {
                        loadSuggestions(s.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @OnClick({R.id.search_clean})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.search_clean) {
            mSearchEdit.setText("");
        }
    }

    //search query selected form SearchMain fragment
    @Override
    public void onQuerySelected(String query) {
        // The flag has to be set before setText, because setText runs onTextChanged at once and
        // would otherwise request suggestions for the picked query.
        suppressTextSearch = true;
        mSearchEdit.setText(query);
        // Puts the cursor after the inserted query.
        mSearchEdit.setSelection(query.length());
        doSearch(query);
    }

    private void hideKeyboard() {
        try {
            // If the fragment has no activity, the NullPointerException is caught and the keyboard
            // stays as it is.
            InputMethodManager inputMgr = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doSearch(String query) {
        // The interstitial is attempted only when ChanceUtil.rollPercent(50) returns true, and
        // showIfReady is then left to decide.
        if (ChanceUtil.rollPercent(50))
            InterstitialHelper.getInstance(getActivity()).showIfReady();
        hideKeyboard();
        // The query is stored before the results are shown, so a history list rebuilt later by
        // restoreSearchMain already contains it.
        FolderManager.addSearchRecord(query);
        Answers.getInstance().logCustom(new CustomEvent("start search").putCustomAttribute("Query Key ", query));
        showSearchResult(query);
    }

    private void showSearchResult(String query) {
        FragmentManager fragmentManager = getChildFragmentManager();
        searchResultFragment = SearchResult.newInstance(query);
        // replace removes whatever child is in the container, whether that is the history list or
        // an earlier result.
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, searchResultFragment)
                .commit();
    }

    /**
     * Nothing happens when searchMainFragment exists and its isVisible() check passes. Otherwise
     * suggestions are re-enabled and a fresh history list replaces the current child.
     */
    private void restoreSearchMain() {
        // Runs only while the fragment is resumed; otherwise nothing changes, and
        // suppressTextSearch keeps its current value.
        if (isResumed()) {
            // Clearing the text while the history list is already on screen must not rebuild it.
            if (searchMainFragment != null && searchMainFragment.isVisible()) {
                return;
            }
            // Suggestions are turned back on, so the next typed text requests them again.
            suppressTextSearch = false;
            FragmentManager fragmentManager = getChildFragmentManager();
            // A fresh instance reloads the history from FolderManager in its onCreateView, so it
            // includes queries added since the last list was built.
            searchMainFragment = SearchMain.newInstance();
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, searchMainFragment)
                    .commit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Empty text makes no request and leaves the current adapter in place.
     */
    private void loadSuggestions(String query) {
        if (TextUtils.isEmpty(query)) return;
        String[] emptyList = new String[0];
        final ArrayAdapter<String> emptyAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_dropdown_item_1line, emptyList);

        // The dropdown is emptied before the request, so the previous query's suggestions are not
        // offered while the new ones load.
        mSearchEdit.setAdapter(emptyAdapter);
        emptyAdapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(query)) {
            // Uri.encode percent-encodes the query so that spaces and symbols stay inside one URL
            // parameter; for example, "a b" becomes "a%20b".
            String url = Constants.suggestUrl + Uri.encode(query) + "&jsonp=window.google.ac.h";
            FormatUtils.enqueue(url, new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Runs on the OkHttp callback thread, so reading and parsing the body happen
                    // off the UI thread, and only the adapter change is posted back.
                    String jsonStr = response.body().string();
                    final List<String> wordsSuggestions = SuggestionParser.parseSuggestions(jsonStr);
                    final String[] suggestions = wordsSuggestions.toArray(new String[0]);
                    // A null activity means the fragment is detached, and the parsed suggestions
                    // are dropped.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Suggestions are shown only while this fragment and its history
                                // list are both visible, so a response that arrives after a search
                                // has replaced the list is ignored.
                                if (isVisible()) {
                                    try {
                                        if (searchMainFragment != null && searchMainFragment.isVisible()) {
                                            ArrayAdapter<String> mAdapter = new ArrayAdapter<>(getContext(),
                                                    android.R.layout.simple_dropdown_item_1line, suggestions);
                                            mSearchEdit.setAdapter(mAdapter);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                }
            });
        }
    }

    /**
     * Convert the dp to pixel according to the density of the screen
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel; for example, 35dp at density 1.5
        // gives 52.5 + 0.5 = 53 px.
        return (int) ((float) dp * density + 0.5f);
    }

    /**
     * Get the height of the actionBar
     */
    public int getActionBarSize() {
        // Reads the theme's actionBarSize attribute; getDimension returns 0 when the theme does
        // not define it.
        TypedArray actionbarSizeTypedArray = getContext().getTheme()
                .obtainStyledAttributes(
                        new int[]{android.R.attr.actionBarSize});
        int actionBarSize = (int) actionbarSizeTypedArray.getDimension(0, 0);
        // The TypedArray is recycled after the value has been copied out.
        actionbarSizeTypedArray.recycle();
        return actionBarSize;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The activity is finished only while this fragment is visible.
        if (isVisible())
            getActivity().finish();
    }

}
