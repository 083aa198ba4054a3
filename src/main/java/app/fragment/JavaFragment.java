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

import c.c.b.k.x.z;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;
import com.ellarex.vivugitdev.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.JavaInstaAdapter;
import app.adapter.JavaSourceAdapter;
import app.model.FavouriteVideoLink;
import app.model.VideoLink;

/**
 * Two independent lists on one screen: a list of links and a two-column grid of source entries.
 * Only the source grid has a favourites step.
 */
public class JavaFragment extends Fragment{
    //insta
    public JavaInstaAdapter linkAdapter;
    public MaterialButton instaButton;
    public c.c.b.m.e linkRef;
    public List<VideoLink> linkItems;
    public RecyclerView linkRecyclerView;
    /**
     * Shared by the link load and the source load, so whichever finishes first hides it while the
     * other may still be running.
     */
    public ProgressBar progressBar;

    //code
    public List<FavouriteVideoLink> favouriteSources;
    public List<FavouriteVideoLink> sourceItems;
    public c.c.b.m.e sourceRef;
    public c.c.b.m.e favouriteSourceRef;
    public RecyclerView sourceRecyclerView;
    public JavaSourceAdapter sourceAdapter;

    @Override
    public View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_javas, container, false);
    }

    @Override
    public void Q(@NonNull View view, @Nullable Bundle savedInstanceState) {
        progressBar = view.findViewById(R.id.progressbarjavainsta);
        instaButton = view.findViewById(R.id.btninstajava);
        linkItems = new ArrayList<>();
        linkRecyclerView = view.findViewById(R.id.recycler_viewjavainsta);
        linkRecyclerView.setHasFixedSize(true);
        l();
        linkRecyclerView.setLayoutManager(new LinearLayoutManager(0,false));
        linkAdapter = new JavaInstaAdapter(l(),linkItems);
        linkRecyclerView.setAdapter(linkAdapter);
        instaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://www.instagram.com/example.dev/";
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                d0(intent);
            }
        });
        linkRef = c.c.b.m.h.a().b("images").b("javalink");
        progressBar.setVisibility(View.VISIBLE);
        // Links load on every visit, signed in or not; they are never marked as favourites.
        linkRef.a(new JavaLinkLoader(this,"javalink"));

        favouriteSources = new ArrayList<>();
        sourceItems = new ArrayList<>();
        sourceRecyclerView = view.findViewById(R.id.recycler_view_sourcecode);
        // Two columns with vertical scrolling. The staggered layout lets entries of different
        // heights pack without gaps.
        sourceRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,RecyclerView.VERTICAL));
        sourceAdapter = new JavaSourceAdapter(l(),sourceItems);
        sourceRecyclerView.setAdapter(sourceAdapter);
        sourceRef = c.c.b.m.h.a().b("images").b("javagit");
        // Signed in, favourites under "javagit" are read first and JavaSourceFavouritesLoader then
        // starts the source load. Signed out, sources load directly and nothing is marked.
        if (FirebaseAuth.getInstance().f_3!=null){
            favouriteSourceRef = c.c.b.m.h.a().b("users").b(((z) FirebaseAuth.getInstance().f_3).d.c_4).b("favourites").b("javagit");
            progressBar.setVisibility(View.VISIBLE);
            favouriteSourceRef.a(new JavaSourceFavouritesLoader(this,"javagit"));
        }else{
            progressBar.setVisibility(View.VISIBLE);
            sourceRef.a(new JavaSourceLoader(this,"javagit"));
        }


    }
}
