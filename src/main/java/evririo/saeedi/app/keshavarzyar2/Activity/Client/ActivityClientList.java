/*
 * Lists the saved clients in a single-column RecyclerView and offers a floating button that opens
 * ActivityAddClient. When the user leaves, it picks the next main screen from how many client rows
 * are stored. onCreate builds the layout through the Founder chain, looks up the views, sets up
 * the toolbar and builds the adapter on G.arrayListClient after DatabaseClientList.getData().
 * onResume repeats that load and notifies the adapter, so clients added elsewhere appear on
 * return. The toolbar's up arrow and the back key share the same three-way routing, and both
 * finish this screen.
 */
package evririo.saeedi.app.keshavarzyar2.Activity.Client;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import evririo.saeedi.app.keshavarzyar2.Activity.Main.ActivityMain;
import evririo.saeedi.app.keshavarzyar2.Activity.Main.ActivityMainBeforAddClient;
import evririo.saeedi.app.keshavarzyar2.Activity.Main.ActivityMainOneClient;
import evririo.saeedi.app.keshavarzyar2.Adapter.AdapterClientList;
import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.Core.UAppCompatActivity;
import evririo.saeedi.app.keshavarzyar2.Database.DatabaseClientList;
import evririo.saeedi.app.keshavarzyar2.R;

public class ActivityClientList extends UAppCompatActivity {
    private CoordinatorLayout coorClientList;
    private Toolbar tlbMain;
    private FloatingActionButton fabMain;
    private RecyclerView recyclerFeature;
    private AdapterClientList adapter;
    private Snackbar snackbar;

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            DatabaseClientList.getData();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Founder(this)
                .requestFeatures()
                .contentView(R.layout.activity_member_list)
                .applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf")
                .noActionbar()
                .noTitlebar()
                .build();
        // The view lookups must follow the Founder chain, which supplies the layout these IDs
        // belong to. The toolbar and recycler setup then use the fields filled here.
        setFindViewByID();
        setupToolbar();
        setupRecyclerView();
        fabMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(G.getContext(), ActivityAddClient.class);
                G.getCurrentActivity().startActivity(intent);
            }
        });
    }

    private void setupToolbar() {
        tlbMain.setTitle(R.string.text_profile);
        setSupportActionBar(tlbMain);
        tlbMain.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tlbMain.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentIntroduction;
                // Routes by stored row count: 0 rows opens ActivityMainBeforAddClient, exactly 1
                // opens ActivityMainOneClient with that client's id as CLIENT_ID, and 2 or more
                // open ActivityMain. The single-client case reads index 0 of G.arrayListClient, so
                // that list has to hold the rows that were counted.
                int rowsSize = DatabaseClientList.getRowsSizeClient();
                if (rowsSize == 0) {
                    intentIntroduction = new Intent(G.getContext(), ActivityMainBeforAddClient.class);
                } else if (rowsSize == 1) {
                    intentIntroduction = new Intent(G.getContext(), ActivityMainOneClient.class);
                    intentIntroduction.putExtra("CLIENT_ID", G.arrayListClient.get(0).getId());
                } else {
                    intentIntroduction = new Intent(G.getContext(), ActivityMain.class);
                }
                G.getCurrentActivity().startActivity(intentIntroduction);
                finish();
            }
        });
    }

    private void setFindViewByID() {
        coorClientList = (CoordinatorLayout) findViewById(R.id.coor_member_list);
        tlbMain = (Toolbar) findViewById(R.id.tlb_main);
        fabMain = (FloatingActionButton) findViewById(R.id.fab_main);
        recyclerFeature = (RecyclerView) findViewById(R.id.recycler_feature);
    }

    private void setupRecyclerView() {
        // A grid with a span count of 1 lays the items out as a plain vertical list.
        GridLayoutManager grid = new GridLayoutManager(this, 1);
        recyclerFeature.setLayoutManager(grid);
        // The load is called before the adapter is created, so the adapter is handed the list
        // after that load.
        DatabaseClientList.getData();
        adapter = new AdapterClientList(G.arrayListClient);
        recyclerFeature.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Uses the same routing as the toolbar's up arrow: the main screen opened next depends on
        // the stored client count, and this list is finished so it is not left beneath that
        // screen.
        super.onBackPressed();
        Intent intentIntroduction;
        int rowsSize = DatabaseClientList.getRowsSizeClient();
        if (rowsSize == 0) {
            intentIntroduction = new Intent(G.getContext(), ActivityMainBeforAddClient.class);
        } else if (rowsSize == 1) {
            intentIntroduction = new Intent(G.getContext(), ActivityMainOneClient.class);
            intentIntroduction.putExtra("CLIENT_ID", G.arrayListClient.get(0).getId());
        } else {
            intentIntroduction = new Intent(G.getContext(), ActivityMain.class);
        }
        G.getCurrentActivity().startActivity(intentIntroduction);
        finish();
    }
}
