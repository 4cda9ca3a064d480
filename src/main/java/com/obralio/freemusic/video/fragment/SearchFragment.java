/*
 * Drives the search screen: it takes over the host MainActivity's search box and clear button and
 * shows either SearchMain or SearchResult in its child fragment container. Typing non-empty text
 * fetches suggestions over HTTP into the box's dropdown, and emptying the text brings SearchMain
 * back. A query submitted from the keyboard, picked from the dropdown or chosen in SearchMain
 * through onQuerySelected reaches search. search hides the keyboard, records the query with
 * FolderManager, logs an Answers event and replaces the container's content with a new
 * SearchResult. suppressSuggest keeps the text set by onQuerySelected from fetching suggestions
 * until SearchMain is shown again.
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
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.database.local.FolderManager;
import com.obralio.freemusic.video.main.MainActivity;
import com.obralio.freemusic.video.utils.Constants;
import com.obralio.freemusic.video.utils.FormatUtils;
import com.obralio.freemusic.video.utils.SuggestionParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SearchFragment extends Fragment implements SearchMain.QueryListener {
    Unbinder unbinder;

    /**
     * Set only when the host is a MainActivity; otherwise searchInput and cleanButton stay null
     * and the input listeners are never installed.
     */
    MainActivity mainActivity;

    AutoCompleteTextView searchInput;
    ImageView cleanButton;

    SearchMain searchMain;
    SearchResult searchResult;

    /**
     * True from onQuerySelected until showSearchMain creates a new SearchMain; while true, text
     * changes fetch no suggestions.
     */
    boolean suppressSuggest;

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        unbinder = ButterKnife.bind(this, view);

        if (mainActivity != null) {
            searchInput = mainActivity.getTvSearch();
            cleanButton = mainActivity.getSearchClean();
            cleanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchInput.setText("");
                }
            });
            setupSearchInput();
        }
        // Runs whether or not the host is a MainActivity, so an empty container receives a
        // SearchMain.
        addSearchMain();
        return view;
    }

    private void addSearchMain() {
        FragmentManager fm = getChildFragmentManager();
        // SearchMain is added only when the container lookup returns null, so the container never
        // gets a second copy. In that other case a SearchMain already there is kept as searchMain.
        Fragment sm = fm.findFragmentById(R.id.fragment_container);

        if (sm == null) {
            searchMain = SearchMain.newInstance();
            fm.beginTransaction().add(R.id.fragment_container, searchMain).commit();
        } else if (sm instanceof SearchMain) {
            searchMain = (SearchMain) sm;
        }
    }

    private void setupSearchInput() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        searchInput.setDropDownWidth(metrics.widthPixels);
        // The offset is half the gap between the action bar height and dp(35), e.g. a 112px bar at
        // density 2 gives (112 - 70) / 2 = 21px; a zero or negative result keeps the default
        // offset.
        int verticalOffset = (getActionBarHeight() - dp(35)) / 2;
        if (verticalOffset > 0) {
            searchInput.setDropDownVerticalOffset(verticalOffset);
        }
        searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search(parent.getAdapter().getItem(position).toString());
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; an empty query is consumed too but starts no
                // search, and other actions return false to keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchInput.isPopupShowing()) {
                        searchInput.dismissDropDown();
                    }
                    String query = v.getText().toString();
                    if (!TextUtils.isEmpty(query)) {
                        search(query);
                    }
                    return true;
                }
                return false;
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Emptying the box shows SearchMain again and hides the clear button;
                    // INVISIBLE keeps its space in the layout.
                    if (TextUtils.isEmpty(s)) {
                        cleanButton.setVisibility(View.INVISIBLE);
                        showSearchMain();
                    } else {
                        cleanButton.setVisibility(View.VISIBLE);
                    }
                    // isPerformingCompletion is true while the box text is being replaced by a
                    // picked dropdown item, so that change fetches no new suggestions.
                    if (!searchInput.isPerformingCompletion() && !suppressSuggest) {
                        fetchSuggestions(s.toString());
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

    @OnClick(R.id.search_clean)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_clean:
                searchInput.setText("");
                break;
        }
    }

    @Override
    public void onQuerySelected(String query) {
        // The flag is set before setText because setText fires onTextChanged at once, which would
        // otherwise fetch suggestions for the chosen query.
        suppressSuggest = true;
        searchInput.setText(query);
        // Puts the cursor after the last character of the inserted query.
        searchInput.setSelection(query.length());
        search(query);
    }

    private void hideKeyboard() {
        try {
            // A null activity or a missing service throws into the catch, and the keyboard then
            // stays up.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void search(String query) {
        hideKeyboard();
        // The query is recorded and logged before the result fragment replaces the container.
        FolderManager.addSearchRecord(query);
        Answers.getInstance().logCustom(new CustomEvent("start search").putCustomAttribute("Query Key ", query));
        showResult(query);

    }

    private void showResult(String query) {
        FragmentManager manager = getChildFragmentManager();
        // Each search builds a new SearchResult and replaces whatever the container holds, so
        // SearchMain is removed and its isVisible turns false.
        searchResult = SearchResult.newInstance(query);
        manager.beginTransaction().replace(R.id.fragment_container, searchResult).commit();
    }

    private void showSearchMain() {
        // commit throws IllegalStateException once the fragment's state has been saved, and
        // isResumed is false by then, so no transaction is attempted.
        if (isResumed()) {
            // A new SearchMain is created only if none exists or isVisible() is false for the
            // current one.
            if (searchMain == null || !searchMain.isVisible()) {
                suppressSuggest = false;
                FragmentManager fm = getChildFragmentManager();
                searchMain = SearchMain.newInstance();
                fm.beginTransaction().replace(R.id.fragment_container, this.searchMain).commit();
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        if (isVisible()) {
            getActivity().finish();
        }
    }

    public int dp(int value) {
        // Adds 0.5 before truncation to round to the nearest pixel, e.g. 35 at density 2.625 gives
        // 91.875 + 0.5, truncated to 92.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getActionBarHeight() {
        // Reads the theme's actionBarSize in pixels, returning 0 when the theme does not define
        // it, and recycles the TypedArray.
        TypedArray array = getContext().getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int height = (int) array.getDimension(0, 0.0f);
        array.recycle();
        return height;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in onCreateView once the view is gone.
        unbinder.unbind();
    }

    private void fetchSuggestions(final String query) {
        if (TextUtils.isEmpty(query)) return;

        // Clear the previous suggestions before the new ones arrive
        String[] data = new String[0];
        // Installing an empty adapter clears the previous dropdown entries while the request for
        // the new ones is in flight.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_dropdown_item_1line, data);
        searchInput.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        if (TextUtils.isEmpty(query)) return;

        // The text is URL-encoded with Uri.encode, so "a b" is sent as "a%20b".
        String url =  Constants.suggestUrl + Uri.encode(query) + "&jsonp=window.google.ac.h";
        FormatUtils.enqueue(url, new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed on the callback's thread, before the UI work is
                // posted.
                final String[] suggestions = SuggestionParser.parseSuggestions(response.body().string()).toArray(new String[0]);

                if (getActivity() != null) {
                    // onResponse runs off the main thread, so the adapter is swapped inside
                    // runOnUiThread. Nothing is applied when getActivity() is null.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Suggestions are applied only while this fragment and SearchMain are
                            // visible, so a late response that arrives after a search has shown
                            // SearchResult is dropped.
                            if (isVisible()) {
                                try {
                                    if (searchMain != null && searchMain.isVisible()) {
                                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(),
                                                android.R.layout.simple_dropdown_item_1line, suggestions);
                                        searchInput.setAdapter(arrayAdapter);
                                        arrayAdapter.notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }

            // A failed request leaves the empty adapter installed, so the dropdown shows no
            // suggestions.
            @Override
            public void onFailure(Call call, IOException e) {

            }
        });


    }
}
