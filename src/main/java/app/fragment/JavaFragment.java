/*
 * Holds two independent sections. The first reads images/javalink with JavaLinkLoader into a
 * horizontal list and has a button that opens a fixed web page. The second reads images/javagit
 * into a two-column staggered grid. For a signed-in user, JavaSourceFavouritesLoader first reads
 * users/<uid>/favourites/javagit and then chains JavaSourceLoader, which marks saved sources; for
 * a signed-out user, JavaSourceLoader runs alone. Both sections share one progress bar, and the
 * loaders reach back into this fragment's fields, so each list and reference is set before its
 * request is sent.
 */
package app.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;
import com.ellarex.vivugitdev.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.JavaInstaAdapter;
import app.adapter.JavaSourceAdapter;
import app.model.FavouriteVideoLink;
import app.model.VideoLink;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;

public class JavaFragment extends Fragment{
    //insta
    public JavaInstaAdapter linkAdapter;
    public MaterialButton instaButton;
    public DatabaseReference linkRef;
    public List<VideoLink> linkItems;
    public RecyclerView linkRecyclerView;
    /**
     * Shared by both sections: each request shows it and each loader hides it when its response
     * arrives, so whichever answers first hides it.
     */
    public ProgressBar progressBar;

    //code
    public List<FavouriteVideoLink> favouriteSources;
    /**
     * Grid items; JavaSourceLoader appends to this list, and sourceAdapter holds the same object.
     */
    public List<FavouriteVideoLink> sourceItems;
    public DatabaseReference sourceRef;
    public DatabaseReference favouriteSourceRef;
    public RecyclerView sourceRecyclerView;
    public JavaSourceAdapter sourceAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_javas, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        progressBar = view.findViewById(R.id.progressbarjavainsta);
        instaButton = view.findViewById(R.id.btninstajava);
        linkItems = new ArrayList<>();
        linkRecyclerView = view.findViewById(R.id.recycler_viewjavainsta);
        linkRecyclerView.setHasFixedSize(true);
        // The list scrolls horizontally, not reversed.
        linkRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        linkAdapter = new JavaInstaAdapter(getContext(),linkItems);
        linkRecyclerView.setAdapter(linkAdapter);
        // Opens the fixed address with ACTION_VIEW, letting the system choose an app to show it.
        instaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://www.instagram.com/example.dev/";
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        linkRef = FirebaseDatabase.getInstance().getReference("images").child("javalink");
        progressBar.setVisibility(View.VISIBLE);
        // Sent before the source section is set up, so the two requests run side by side.
        linkRef.addListenerForSingleValueEvent(new JavaLinkLoader(this,"javalink"));

        favouriteSources = new ArrayList<>();
        sourceItems = new ArrayList<>();
        sourceRecyclerView = view.findViewById(R.id.recycler_view_sourcecode);
        // Two columns scrolling vertically; the staggered layout lets cells differ in height.
        sourceRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,RecyclerView.VERTICAL));
        sourceAdapter = new JavaSourceAdapter(getContext(),sourceItems);
        sourceRecyclerView.setAdapter(sourceAdapter);
        sourceRef = FirebaseDatabase.getInstance().getReference("images").child("javagit");
        if (FirebaseAuth.getInstance().getCurrentUser()!=null){
            // The category "javagit" must match this path's last segment and sourceRef's child,
            // since the loaders stamp it on every link.
            favouriteSourceRef = FirebaseDatabase.getInstance().getReference("users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("favourites").child("javagit");
            progressBar.setVisibility(View.VISIBLE);
            favouriteSourceRef.addListenerForSingleValueEvent(new JavaSourceFavouritesLoader(this,"javagit"));
        }else{
            progressBar.setVisibility(View.VISIBLE);
            sourceRef.addListenerForSingleValueEvent(new JavaSourceLoader(this,"javagit"));
        }


    }
}
