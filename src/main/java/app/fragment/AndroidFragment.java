/*
 * Shows the items under images/android in a vertical list, marking those the signed-in user has
 * saved. A signed-in user gets a two-step load: AndroidFavouritesLoader reads
 * users/<uid>/favourites/android and then chains AndroidWallpaperLoader. A signed-out user gets
 * the item loader alone, and nothing is marked. The loaders write straight into this fragment's
 * fields, so all of those fields are set before either request goes out.
 */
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

import com.google.firebase.auth.FirebaseAuth;
import com.ellarex.vivugitdev.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.WallpaperAdapter;
import app.model.FeedItem;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;

public class AndroidFragment extends Fragment {
    /**
     * Both load paths end by reading this node, and the favourites loader uses it to chain the
     * item load.
     */
    public DatabaseReference imagesRef;
    public List<FeedItem> items;
    /**
     * Filled only for signed-in users; the saved items serve only as ids to match against.
     */
    public List<FeedItem> favourites;
    public WallpaperAdapter adapter;
    public ProgressBar progressBar;
    public DatabaseReference favouritesRef;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_android, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // WallpaperAdapter also finds this view through the activity when sharing.
        progressBar = view.findViewById(R.id.progressbarwall);
        favourites = new ArrayList<>();
        items = new ArrayList<>();
        RecyclerView recyclerView = view.findViewById(R.id.recycler_viewwall);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the same list object the loaders append to, so one notify after loading
        // is enough to show the items.
        adapter = new WallpaperAdapter(getContext(),items);
        recyclerView.setAdapter(adapter);
        imagesRef = FirebaseDatabase.getInstance().getReference("images").child("android");
        if (FirebaseAuth.getInstance().getCurrentUser()!=null){
            favouritesRef = FirebaseDatabase.getInstance().getReference("users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("favourites").child("android");
            progressBar.setVisibility(View.VISIBLE);
            // The category "android" must match the last path segment above, since the loaders
            // stamp it on every item they build.
            favouritesRef.addListenerForSingleValueEvent(new AndroidFavouritesLoader(this,"android"));
        }else{
            progressBar.setVisibility(View.VISIBLE);
            imagesRef.addListenerForSingleValueEvent(new AndroidWallpaperLoader(this,"android"));
        }
    }
}
