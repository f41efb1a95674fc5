/*
 * Shows the timed commands stored for one client in a single-column list, and opens the add screen
 * from the floating button. The client id arrives as the "CLIENT_ID" intent extra. setupData must
 * run before setupRecyclerView because both the database load and the adapter use that id. Loading
 * fills the shared G.arrayListCommendsTime, which the adapter displays. onResume reloads that list
 * and redraws it each time the screen comes back to the front.
 */
package evririo.saeedi.app.keshavarzyar2.Activity.Panel.SendCommandTime;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import evririo.saeedi.app.keshavarzyar2.Adapter.AdapterSendCommendsTime;
import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.Core.UAppCompatActivity;
import evririo.saeedi.app.keshavarzyar2.Database.DatabaseSendCommendsTime;
import evririo.saeedi.app.keshavarzyar2.R;

public class ActivitySendCommendsTimeList extends UAppCompatActivity {
    //region "var"
    private CoordinatorLayout coorClientList;
    private Toolbar tlbMain;
    private RecyclerView recyclerFeature;
    private FloatingActionButton fabMain;
    private Snackbar snackbar;
    private AdapterSendCommendsTime adapter;
    /**
     * Id of the client whose commands are listed; it stays 0 when the intent carries no extras.
     */
    private int clientID;
    //endregion

    //region onResume
    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is null only before setupRecyclerView has run; after that, each resume
        // reloads the data so commands saved on the add screen appear on return.
        if (adapter != null) {
            // reload the client's commands into the shared list
            DatabaseSendCommendsTime.getDataCommendsByClientId(clientID);
            adapter.notifyDataSetChanged();
        }
    }
    //endregion

    //region onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new UAppCompatActivity.Founder(this)
                .requestFeatures()
                .contentView(R.layout.activity_send_commends_time_list)
                .applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf")
                .noActionbar()
                .noTitlebar()
                .build();

        // Views are bound first because the toolbar, recycler and floating button used by the next
        // calls are read from these fields.
        setFindViewByID();
        setupToolbar();
        setupData();
        setupRecyclerView();

        fabMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same client id under the same key this screen reads, so the add screen
                // works on this client; the list refreshes in onResume when it closes.
                Intent intent = new Intent(G.getContext(), ActivityAddSendCommendsTime.class);
                intent.putExtra("CLIENT_ID", clientID);
                G.getCurrentActivity().startActivity(intent);
            }
        });
    }
    //endregion

    //region "set up toolbar"
    private void setupToolbar() {

        tlbMain.setTitle(R.string.snd_commends_list);
        tlbMain.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        // From here the support action bar is this toolbar, so the getSupportActionBar calls below
        // configure it.
        setSupportActionBar(tlbMain);

        // add back arrow to toolbar
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tlbMain.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    //endregion

    //region "set find view id"
    private void setFindViewByID() {
        // assign fild to varible
        coorClientList = (CoordinatorLayout) findViewById(R.id.coor_member_list);
        tlbMain = (Toolbar) findViewById(R.id.tlb_main);
        fabMain = (FloatingActionButton) findViewById(R.id.fab_main);
        recyclerFeature = (RecyclerView) findViewById(R.id.recycler_feature);
    }
    //endregion

    //region "setup recycler view"
    private void setupRecyclerView() {

        // set span to vertical gridview
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ActivitySendCommendsTimeList.this, 1);
        // A span count of 1 puts one item in each row, so the grid behaves as a plain vertical
        // list.
        recyclerFeature.setLayoutManager(gridLayoutManager);

        // load the client's commands into the shared list
        DatabaseSendCommendsTime.getDataCommendsByClientId(clientID);
        // set data and list item to adapter
        adapter = new AdapterSendCommendsTime(G.arrayListCommendsTime, clientID);

        // The adapter keeps both the shared list reference and the client id it was built with.
        recyclerFeature.setAdapter(adapter);
    }
    //endregion

    //region "setup data"
    private void setupData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // get data via the key
            clientID = extras.getInt("CLIENT_ID");
            Log.i("FSR", "COL_CLIENT_ID List: " + clientID);
        }
    }
    //endregion

    //region on back pressed
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    //endregion
}
