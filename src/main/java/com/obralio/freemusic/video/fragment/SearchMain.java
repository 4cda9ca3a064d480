/*
 * Shows the saved search history in a RecyclerView, with a header row above the records in
 * reversed stored order. The parent fragment is taken as the QueryListener in onAttach and is told
 * which query was picked. A record can be picked by tapping its title or, for items with a tag,
 * through the header's flow layout. Deleting one record or clearing all of them updates
 * FolderManager first, then the in-memory records list that the adapter reads from, and then
 * refreshes the list.
 */
package com.obralio.freemusic.video.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.database.local.FolderManager;
import com.obralio.freemusic.video.database.local.bean.SearchRecord;
import com.obralio.freemusic.video.view.NewFlowLayout;

import java.util.Collections;
import java.util.List;

public class SearchMain extends Fragment {

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    Unbinder unbinder;
    /**
     * Shared by the adapter and both holders; adapter position p for p > 0 maps to records.get(p -
     * 1), because position 0 is the header.
     */
    List<SearchRecord> records;
    /**
     * Set from the parent fragment in onAttach and nulled in onDetach.
     */
    private QueryListener listener;
    /**
     * Holds the last query tapped in a record row.
     */
    private String selectedQuery;
    private HistoryAdapter adapter;

    public static SearchMain newInstance() {
        return new SearchMain();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_before, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupRecyclerView();
        return view;
    }

    private void setupRecyclerView() {
        // Loaded on every view creation, so a recreated view reflects deletions and searches made
        // since.
        records = FolderManager.getSearchHistory();
        // Collections.reverse works in place, so the list shows the stored order backwards.
        Collections.reverse(records);
        LinearLayoutManager llManager = new LinearLayoutManager(getActivity());
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new HistoryAdapter();
        mRvContent.setLayoutManager(llManager);
        mRvContent.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            // The parent must implement QueryListener, or this cast throws ClassCastException;
            // with no parent fragment the listener stays null.
            listener = (QueryListener) parentFragment;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    public interface QueryListener {
        void onQuerySelected(String query);
    }


    private class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Two fixed view types: one for the header at position 0 and one for every record row.
         */
        private int headerViewType = 1;
        private int recordViewType = 2;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder holder;
            View layout;
            if (viewType == headerViewType) {
                layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_header, parent, false);
                holder = new HeaderHolder(layout);
            } else {
                layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_record_item, parent, false);
                holder = new RecordHolder(layout);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                HeaderHolder headerHolder = (HeaderHolder) holder;
                // The history section of the header is hidden when there are no records, so an
                // empty history shows nothing.
                if (records.size() == 0) {
                    headerHolder.historyLayout.setVisibility(View.GONE);
                } else {
                    headerHolder.historyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                RecordHolder recordHolder = (RecordHolder) holder;
                // Positions are shifted by one for the header; for example, position 3 shows
                // records.get(2).
                recordHolder.titleView.setText(records.get(position - 1).getRecord());
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return headerViewType;
            return recordViewType;
        }

        @Override
        public int getItemCount() {
            // One extra row for the header, so an empty history still gives a count of 1.
            return records.size() + 1;
        }

        class HeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            RelativeLayout historyLayout;
            TextView clearButton;
            NewFlowLayout flowLayout;

            HeaderHolder(View itemView) {
                super(itemView);
                historyLayout = (RelativeLayout) itemView.findViewById(R.id.history_rl);
                clearButton = (TextView) itemView.findViewById(R.id.history_clear);
                flowLayout = (NewFlowLayout) itemView.findViewById(R.id.flow_layout);
                clearButton.setOnClickListener(this);
                flowLayout.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clicked view's tag is passed on as the query.
                        listener.onQuerySelected(v.getTag().toString());
                    }
                });
            }

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.history_clear) {
                    // Storage is cleared before the in-memory list, and notifyDataSetChanged
                    // rebinds the header so its history section is hidden.
                    FolderManager.clearSearchHistory();
                    records.clear();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            }
        }


        class RecordHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView titleView;
            ImageButton deleteButton;

            RecordHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.tv_title);
                deleteButton = (ImageButton) itemView.findViewById(R.id.btn_delete);
                titleView.setOnClickListener(this);
                deleteButton.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_delete:
                        // The layout position counts the header, so index - 1 is the record; for
                        // example, the second record sits at position 2, which is records.get(1).
                        int index = getLayoutPosition();
                        try {
                            // The record is removed from storage by its text, and then from the
                            // local list at the same index.
                            FolderManager.removeSearchRecord(records.get(index - 1).getRecord());
                            records.remove(index - 1);
                            // A full refresh rather than an item removal also rebinds the header,
                            // which must hide itself when the last record goes.
                            HistoryAdapter.this.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.tv_title:
                        try {
                            selectedQuery = records.get(getLayoutPosition() - 1).getRecord();
                            // The parent's onQuerySelected fills the search field and runs the
                            // search.
                            listener.onQuerySelected(selectedQuery);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
    }
}
