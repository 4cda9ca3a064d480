/*
 * Lets the user tick default folders from FolderManager and delete them. onCreate loads the
 * folders and seeds selection with one false entry per index, then shows either the list or an
 * empty panel with the action bars hidden. Selection is a SparseBooleanArray keyed by adapter
 * position and shared by the row listeners, the select-all toggle and the delete action. After
 * each row change, updateSelectionState recomputes the select-all label and the delete button's
 * look from it. Delete removes every selected folder and closes the screen; rows show a user
 * folder's first video thumbnail or a database folder's Storage image.
 */
package com.obralio.freemusic.video.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.database.local.FolderManager;
import com.obralio.freemusic.video.database.local.bean.Folder;
import com.obralio.freemusic.video.dialog.ToastUtils;
import com.obralio.freemusic.video.api.YoutubeApi;
import com.obralio.freemusic.video.utils.ImageLoader2;
import com.obralio.freemusic.video.module.MusicBean;
import com.obralio.freemusic.video.utils.Constants;
import com.obralio.freemusic.video.home.HomePlaylist;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ManageListActivity extends AppCompatActivity {

    @BindView(R.id.rv_playlist)
    RecyclerView mRvPlaylist;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.ll_delete)
    LinearLayout mLlDelete;
    @BindView(R.id.tv_select_all)
    TextView mTvSelectAll;
    @BindView(R.id.ll_select_all)
    LinearLayout mLlSelectAll;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ll_nothing)
    LinearLayout mLlNothing;

    /**
     * Stays null when there are no folders; the select-all bar that calls it is hidden in that
     * case.
     */
    ManageAdapter adapter;

    /**
     * Indices in this list are the keys used in selection.
     */
    List<Folder> folders;
    Retrofit retrofit;
    YoutubeApi api;
    FirebaseStorage storage;
    StorageReference storageRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_list);
        ButterKnife.bind(this);

        // Create a storage reference from our app
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();

        mToolbar.setNavigationIcon(R.drawable.g1);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Retrofit client against the YouTube API base URL, with Gson conversion and RxJava2 call
        // adaptation; the YoutubeApi proxy is created from it.
        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.youtubeApiBase)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        api = retrofit.create(YoutubeApi.class);

        // Seeds keys 0..n-1 so that selection.size() equals folders.size(); the loops below walk
        // by index up to size and rely on that. With 3 folders, keys 0, 1 and 2 all start false.
        folders = FolderManager.getDefaultFolders();
        for(int i=0;i< folders.size();i++){
            selection.put(i,false);
        }

        // With no folders, the select-all and delete bars are hidden and the "nothing" panel is
        // shown instead of the list.
        if(folders.size() != 0) {

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRvPlaylist.setLayoutManager(layoutManager);

            adapter = new ManageAdapter();
            mRvPlaylist.setAdapter(adapter);
        }
        else {
            mLlSelectAll.setVisibility(View.GONE);
            mLlDelete.setVisibility(View.GONE);
            mLlNothing.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps a row position to its checked state. Field initializers run before onCreate, so it is
     * ready when onCreate seeds it.
     */
    SparseBooleanArray selection = new SparseBooleanArray();

    @OnClick(R.id.ll_delete)
    public void onMLlDeleteClicked() {
        List<String> deleted = new ArrayList<>();

        // Index i serves both as the selection key and the folders index, which holds because the
        // keys are exactly 0..n-1.
        for(int i=0;i< selection.size();i++){
            if(selection.get(i)){
                FolderManager.deleteFolder(folders.get(i));

                deleted.add(folders.get(i).getFolder_name());
            }
        }

        // Closing the screen right after deleting means the list never has to show the removed
        // rows.
        finish();

    }

    /**
     * True when every row is ticked; flipped by select-all and recomputed by updateSelectionState
     * after row clicks.
     */
    boolean allSelected = false;
    @OnClick(R.id.ll_select_all)
    public void onMLlSelectAllClicked() {
         // Flips the flag, restyles the label and the delete button, and writes the new value into
         // every entry. notifyDataSetChanged then rebinds the rows so their checkboxes match.
         allSelected = !allSelected;

        if(allSelected){
            mTvSelectAll.setText(R.string.un_select_all);

            mTvDelete.setTextColor(getResources().getColor(R.color.colorPrimaryPink));
            mIvDelete.setBackground(
                            getResources().getDrawable(R.drawable.bottom_color));

        }else{
            mTvSelectAll.setText(R.string.select_all);

            mTvDelete.setTextColor(getResources().getColor(R.color.black_alpha_66));
            mIvDelete.setBackground(
                    getResources().getDrawable(R.drawable.bottom_delect_null));
        }


        for(int i=0;i< selection.size();i++){
            selection.put(i,allSelected);
        }

        adapter.notifyDataSetChanged();

    }

    /**
     * Counts the ticked entries. If all are ticked, the label offers un-select-all; any ticked
     * entry colours the delete button. For example, 2 of 3 ticked gives the select_all label and
     * the pink delete styling.
     */
    private void updateSelectionState(){
        int count = 0;
        for(int i=0;i< selection.size();i++){
            if(selection.get(i)){
                count++;
            }
        }


        if(count == selection.size()){
            mTvSelectAll.setText(R.string.un_select_all);
            allSelected = true;
        }else{
            mTvSelectAll.setText(R.string.select_all);
            allSelected = false;
        }

        if(count>0){
            mTvDelete.setTextColor(getResources().getColor(R.color.colorPrimaryPink));
            mIvDelete.setBackground(
                    getResources().getDrawable(R.drawable.manage_drawable));
        }else{
            mTvDelete.setTextColor(getResources().getColor(R.color.black_alpha_66));
            mIvDelete.setBackground(
                    getResources().getDrawable(R.drawable.bottom_delect_null));
        }

    }

    /**
     * One row per folder, and each row is bound by its position.
     */
    private class ManageAdapter extends RecyclerView.Adapter<ManageItemHolder>{


        @Override
        public ManageItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.play_list_item_manage, parent, false);
            return new ManageItemHolder(view);
        }

        @Override
        public void onBindViewHolder(ManageItemHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }
    }

    /**
     * Position and folder are replaced in bind; both listeners read position at click time, so a
     * recycled holder acts on the row it currently shows.
     */
    private class ManageItemHolder extends RecyclerView.ViewHolder{

        LinearLayout itemLayout;
        ImageView cover;
        TextView name;
        AppCompatCheckBox checkBox;

        Folder folder;
        int position;
        public ManageItemHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_item);
            cover = itemView.findViewById(R.id.iv_cover);
            name = itemView.findViewById(R.id.tv_name);
            checkBox = itemView.findViewById(R.id.cb_select);
            // By the time this runs the checkbox has already toggled itself, so its new state is
            // what gets stored.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selection.put(position,checkBox.isChecked());
                    updateSelectionState();

                }
            });

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row tap flips the stored value first and then pushes it to the checkbox,
                    // so the box reads back the updated entry.
                    selection.put(position,!selection.get(position));

                    checkBox.setChecked(selection.get(position));


                    updateSelectionState();
                }
            });

        }

        public void bind(int pos){
            position = pos;
            folder = folders.get(pos);
            // Restored on every bind, because a recycled holder still shows the previous row's
            // tick. setChecked does not fire the click listener, so binding leaves selection
            // unchanged.
            checkBox.setChecked(selection.get(position));
            // The folder type decides the cover. A user folder shows its first video's thumbnail,
            // or a placeholder when that lookup returns null. A database folder's thumbnail is a
            // file name under music/utunes_image/ in Storage. Any other type shows an error toast
            // and closes the screen.
            if("FOLDER_TYPE_USER".equals(folder.getFolder_type())){
                name.setText(folder.getFolder_name());
                MusicBean song = FolderManager.getFirstVideo(folder);
                if(song != null){
                    ImageLoader2.loadImage(getApplicationContext(), song.getThumbnails(), cover);
                }else{
                    cover.setImageResource(R.drawable.new_album_large);
                }
            }else if("FOLDER_TYPE_DATABASE".equals(folder.getFolder_type())) {
                name.setText(folder.getFolder_name());
                StorageReference imageRef = storageRef.child("music/utunes_image/" + folder.getThumbnail());
                ImageLoader2.loadStorageImage(ManageListActivity.this, imageRef, cover);
            }else{
                //unknown situation
                ToastUtils.showToast("Application Error");
                finish();
            }

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * RxJava observer that shows the first emitted playlist: its subtitle is loaded as an image
     * URL into cover and its title into title. The cover, title and activity fields must be set
     * before it receives items; the list must be non-empty, and errors are ignored.
     */
    static class FirstPlaylistObserver implements Observer<List<HomePlaylist>> {
        ImageView cover;
        TextView title;
        ManageListActivity activity;

        @Override
        public void onNext(List<HomePlaylist> homePlaylists) {
            bindPlaylist(homePlaylists);
        }

        public void bindPlaylist(final List<HomePlaylist> s) {
            HomePlaylist playlist = s.get(0);
            ImageLoader2.loadImage(activity, playlist.getSubtitle(), cover);

            title.setText(playlist.getTitle());
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onComplete() {

        }
    }
}
