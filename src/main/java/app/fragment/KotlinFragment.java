package app.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.JavaInstaAdapter;
import app.adapter.KotlinSourceAdapter;
import app.model.FavouriteVideoLink;
import app.model.VideoLink;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;
import com.ellarex.vivugitdev.R;

import java.util.ArrayList;
import java.util.List;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;

/**
 * Shows two lists for the kotlin paths: video links in a two-column grid, and source code items in
 * a staggered grid. Source code items whose id is in the signed-in user's favourites are flagged.
 * The listener classes write straight into these public fields.
 */
public class KotlinFragment extends Fragment {

    public ProgressBar progressBar;
    public MaterialButton instaButton;

    public JavaInstaAdapter videoAdapter;
    public List<VideoLink> videoItems;
    public DatabaseReference linkReference;

    public RecyclerView sourceCodeRecyclerView;
    public KotlinSourceAdapter sourceCodeAdapter;
    public List<FavouriteVideoLink> sourceCodeItems;
    public List<FavouriteVideoLink> favouriteItems;
    public DatabaseReference gitReference;
    public DatabaseReference favouriteReference;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedState) {
        // Passing false leaves attaching to the fragment, because a view that is already attached
        // to the container cannot be returned here.
        return layoutInflater.inflate(R.layout.fragment_kotlins, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        progressBar = view.findViewById(R.id.progressbarkotlininsta);
        instaButton = view.findViewById(R.id.btninstakotlin);

        // The adapter holds this same list, and the link listener appends to it before notifying,
        // so the list must exist before the adapter is built.
        videoItems = new ArrayList<>();
        // linking the recyclerview from the layout
        RecyclerView recyclerView = view.findViewById(R.id.recycler_viewjavakotlin);
        // it helps to improve performance ,when we know that change in content
        // does not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // created adapter object with the context and the item list
        videoAdapter = new JavaInstaAdapter(getContext(), videoItems);
        // setting adapter to recyclerview which shows data to user
        recyclerView.setAdapter(videoAdapter);

        instaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // opens the Instagram page
                Uri uri = Uri.parse("https://www.instagram.com/example_profile/");
                Intent like = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(like);
            }
        });

        // The listener also stores this path on every VideoLink it builds.
        String pathVideosInsta = "kotlinlink";
        // firebase database reference under images
        linkReference = FirebaseDatabase.getInstance().getReference("images").child(pathVideosInsta);
        // Shown before the listener is registered, and the listener hides it on both success and
        // error.
        progressBar.setVisibility(View.VISIBLE);
        linkReference.addListenerForSingleValueEvent(new KotlinLinkListener(this, pathVideosInsta));

        // Created before any listener is registered, because the git listener reads it for every
        // row, even when no favourites were loaded.
        favouriteItems = new ArrayList<>();

        // list of source code items shown in the second recyclerview
        sourceCodeItems = new ArrayList<>();
        // linking the recyclerview from the layout
        sourceCodeRecyclerView = view.findViewById(R.id.recycler_view_sourcecode_kotlin);
        // staggeredGridLayoutModel basically arrange the view in grid with different heights
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        // sending gridLayout Model to recycler view using setLayoutManager
        sourceCodeRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        // created adapter object with the context and the item list
        sourceCodeAdapter = new KotlinSourceAdapter(getContext(), sourceCodeItems);
        // setting adapter to recyclerview which shows data to user
        sourceCodeRecyclerView.setAdapter(sourceCodeAdapter);
        // firebase database reference under images
        String pathItemGit = "kotlingit";
        // Built up front so the favourite listener can query it once the favourites arrive. The
        // same pathItemGit names both this node and the user's favourites node.
        gitReference = FirebaseDatabase.getInstance().getReference("images").child(pathItemGit);
        // signed-in users load their favourites before the source code items

        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            // This dereferences getCurrentUser(), so it must stay inside the null check.
            favouriteReference = FirebaseDatabase.getInstance().getReference("users")
                    .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                    .child("favourites").child(pathItemGit);
            progressBar.setVisibility(View.VISIBLE);
            favouriteReference.addListenerForSingleValueEvent(new KotlinFavouriteListener(this, pathItemGit));
        } else {
            progressBar.setVisibility(View.VISIBLE);
            // With no user the favourites list stays empty, so no item gets flagged.
            gitReference.addListenerForSingleValueEvent(new KotlinGitListener(this, pathItemGit));
        }

    }
}
