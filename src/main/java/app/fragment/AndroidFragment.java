package app.fragment;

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

import c.c.b.k.x.z;

import com.google.firebase.auth.FirebaseAuth;
import com.ellarex.vivugitdev.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.WallpaperAdapter;
import app.model.FeedItem;

/**
 * Lists the "android" items. With a signed-in user, favourites are read first so the item loader
 * can mark them.
 */
public class AndroidFragment extends Fragment {
    public c.c.b.m.e imagesRef;
    public List<FeedItem> items;
    public List<FeedItem> favourites;
    public WallpaperAdapter adapter;
    public ProgressBar progressBar;
    public c.c.b.m.e favouritesRef;
    @Override
    public View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_android, container, false);
    }

    @Override
    public void Q(@NonNull View view, @Nullable Bundle savedInstanceState) {
        progressBar = view.findViewById(R.id.progressbarwall);
        // Both lists are created before the adapter, which keeps this same items list. Replacing
        // items later would hide what the loaders append.
        favourites = new ArrayList<>();
        items = new ArrayList<>();
        RecyclerView recyclerView = view.findViewById(R.id.recycler_viewwall);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(l()));
        adapter = new WallpaperAdapter(l(),items);
        recyclerView.setAdapter(adapter);
        // Used on both paths: read at once when signed out, or by AndroidFavouritesLoader once
        // favourites arrive.
        imagesRef = c.c.b.m.h.a().b("images").b("android");
        if (FirebaseAuth.getInstance().f_3!=null){
            // Same favourites path WallpaperAdapter writes to for items whose category is
            // "android".
            favouritesRef = c.c.b.m.h.a().b("users").b(((z) FirebaseAuth.getInstance().f_3).d.c_4).b("favourites").b("android");
            progressBar.setVisibility(View.VISIBLE);
            favouritesRef.a(new AndroidFavouritesLoader(this,"android"));
        }else{
            progressBar.setVisibility(View.VISIBLE);
            imagesRef.a(new AndroidWallpaperLoader(this,"android"));
        }
    }
}
