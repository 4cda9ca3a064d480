/*
 * Shows the featured home tab. onCreateView binds the views and starts an asynchronous download of
 * a JSON file from Firebase Storage. On success Gson parses it into a DiscoverModule, and
 * showDiscoverList hands that to a HomeAdapter in a vertical RecyclerView. Section taps open a
 * view-all screen chosen by the section's name and may offer an interstitial ad; playlist taps
 * open the playlist screen. On download failure only the progress bar is hidden.
 */
package com.obralio.freemusic.video.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.activity.GenresAllActivity;
import com.obralio.freemusic.video.activity.SpotlightOnViewAllActivity;
import com.obralio.freemusic.video.activity.TopListActivity;
import com.obralio.freemusic.video.adapter.HomeAdapter;
import com.obralio.freemusic.video.ads.InterstitialHelper;
import com.obralio.freemusic.video.fragment.LazyFragment;
import com.obralio.freemusic.video.module.DiscoverModule;
import com.obralio.freemusic.video.module.PlaylistBean;
import com.obralio.freemusic.video.util.ChanceUtil;

import java.lang.reflect.Type;

public class FeaturedFragment extends LazyFragment {

  Unbinder unbinder;
  @BindView(R.id.rv_content)
  RecyclerView mRvContent;
  @BindView(R.id.progress_bar)
  ProgressBar mProgressBar;
  HomeAdapter adapter;

  /**
   * Stays null until the download succeeds and parses; it is then passed whole to the adapter.
   */
  private DiscoverModule discoverModule;
  private FirebaseStorage storage;
  private StorageReference jsonRef;

  public static FeaturedFragment newInstance() {
    return new FeaturedFragment();
  }

  /**
   * Empty: the download starts from onCreateView instead, so every newly created view fetches the
   * file again.
   */
  @Override
  public void loadData() {

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_home, container, false);
    // The returned Unbinder is released in onDestroyView(); a second release throws, so that must
    // run only once per view.
    unbinder = ButterKnife.bind(this, view);
    loadDiscoverJson();
    return view;
  }

  private void loadDiscoverJson() {
    storage = FirebaseStorage.getInstance();
    jsonRef = storage.getReference().child("music/discover/discover_us.json");
    // Long.MAX_VALUE as the size cap puts no practical limit on the download, and the whole file
    // is held in memory as one byte array.
    jsonRef.getBytes(Long.MAX_VALUE).addOnSuccessListener(new OnSuccessListener<byte[]>() {
      @Override
      public void onSuccess(byte[] bytes) {
        try {
          String jsonString = new String(bytes, "UTF-8");
          Gson gson = new Gson();
          // The token describes a single DiscoverModule object, not a list.
          Type moduleType = new TypeToken<DiscoverModule>() {
          }.getType();
          discoverModule = gson.fromJson(jsonString, moduleType);

          // The list is built only when isAdded() is true; otherwise the parsed module is kept but
          // nothing is shown.
          if (isAdded()) {
            showDiscoverList();
          }

        } catch (Exception ex) {
          ex.printStackTrace();
        }

      }
    }).addOnFailureListener(new OnFailureListener() {
      @Override
      public void onFailure(Exception e) {
        // The null check covers a failure that arrives after onDestroyView has cleared the bound
        // fields.
        if (mProgressBar != null) {
          mProgressBar.setVisibility(View.GONE);
        }
      }
    });
  }

  private void showDiscoverList() {

    mProgressBar.setVisibility(View.GONE);
    LinearLayoutManager llm = new LinearLayoutManager(getContext());
    llm.setOrientation(LinearLayoutManager.VERTICAL);
    // The adapter gets the parsed module plus a listener. Section headers report their display
    // name, which is matched below against four fixed names.
    adapter = new HomeAdapter(getContext(), discoverModule, new HomeClickListener() {
      @Override
      public void onSectionClick(String stype) {
        Intent showALlActivity = null;
        // Matching is exact and case-sensitive. Top Charts, Artist and Genres all open
        // GenresAllActivity and differ only in the "type_name" extra. An unknown name opens
        // nothing.
        if (stype.equals("Top Charts")) {
          showALlActivity = new Intent(getContext(), GenresAllActivity.class);
          showALlActivity.putExtra("type_name", "Top Charts");
          startActivity(showALlActivity);
        } else if (stype.equals("Spotlight Square")) {
          showALlActivity = new Intent(getContext(), SpotlightOnViewAllActivity.class);
          startActivity(showALlActivity);
        } else if (stype.equals("Artist")) {
          showALlActivity = new Intent(getContext(), GenresAllActivity.class);
          showALlActivity.putExtra("type_name", "Artist");
          startActivity(showALlActivity);
        } else if (stype.equals("Genres")) {
          showALlActivity = new Intent(getContext(), GenresAllActivity.class);
          showALlActivity.putExtra("type_name", "Genres");
          startActivity(showALlActivity);
        }
        // This runs for every section tap, including names that matched no branch above, so an ad
        // may be offered without any screen opening.
        if(ChanceUtil.rollPercent(50)) {
          InterstitialHelper.getInstance(getActivity()).showIfReady();
        }
      }

      @Override
      public void onPlaylistClick(PlaylistBean playlist) {
        TopListActivity.startWithPlaylist(getContext(), playlist);
      }
    });
    mRvContent.setAdapter(adapter);
    mRvContent.setLayoutManager(llm);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Pairs with the bind in onCreateView. A download callback can still arrive later, and only
    // isAdded() guards it.
    unbinder.unbind();
  }
}
