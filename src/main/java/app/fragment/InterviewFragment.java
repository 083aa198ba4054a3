/*
 * Shows the items under images/interview in a vertical list through InterviewAdapter, marking
 * those the signed-in user has saved. If a user is signed in, InterviewFavouritesLoader reads
 * users/<uid>/favourites/interview first and then chains InterviewWallpaperLoader. If no one is
 * signed in, only the item loader runs and nothing is marked. The loaders write directly into this
 * fragment's fields, so lists, adapter, progress bar and references are all set before any request
 * is sent.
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

import app.adapter.InterviewAdapter;
import app.model.InterviewItem;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;

public class InterviewFragment extends Fragment {
    /**
     * Both paths finish by reading this node; the favourites loader uses it to chain the item
     * load.
     */
    public DatabaseReference imagesRef;
    public List<InterviewItem> items;
    /**
     * Filled only when a user is signed in; used for its ids alone.
     */
    public List<InterviewItem> favourites;
    public InterviewAdapter adapter;
    public ProgressBar progressBar;
    public DatabaseReference favouritesRef;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_interview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        progressBar = view.findViewById(R.id.progressbarinterview);
        favourites = new ArrayList<>();
        items = new ArrayList<>();

        RecyclerView recyclerView = view.findViewById(R.id.recycler_viewinterview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter shares this list object with the loaders, so a single notify after they
        // append shows the new rows.
        adapter = new InterviewAdapter(getContext(),items);
        recyclerView.setAdapter(adapter);
        imagesRef = FirebaseDatabase.getInstance().getReference("images").child("interview");
        if (FirebaseAuth.getInstance().getCurrentUser()!=null){
            favouritesRef = FirebaseDatabase.getInstance().getReference("users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("favourites").child("interview");
            progressBar.setVisibility(View.VISIBLE);
            // The category "interview" must match the path's last segment, since every item built
            // is stamped with it.
            favouritesRef.addListenerForSingleValueEvent(new InterviewFavouritesLoader(this,"interview"));
        }else{
            progressBar.setVisibility(View.VISIBLE);
            imagesRef.addListenerForSingleValueEvent(new InterviewWallpaperLoader(this,"interview"));
        }
    }
}
