/*
 * Shows the search screen by adding a SearchFragment2 to the fragment container.
 */
package com.obralio.freemusic.video.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.obralio.freemusic.video.R;
import com.obralio.freemusic.video.fragment.SearchFragment2;

public class SearchActivity extends AppCompatActivity {
    SearchFragment2 fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search2);

        FragmentManager fm = getSupportFragmentManager();

        // Checking the container first keeps a recreated activity from stacking a second search
        // fragment over the one the fragment manager restored; in that case the fragment field
        // stays null.
        if (fm.findFragmentById(R.id.fragment_container) == null) {
            fragment = new SearchFragment2();
            fm.beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragment=null;
    }
}
