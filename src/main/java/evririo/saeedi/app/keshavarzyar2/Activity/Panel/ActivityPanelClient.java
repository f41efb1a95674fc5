/*
 * Shows a control panel for one stored client and sends the user on to that client's sub-screens.
 * onCreate inflates the layout through Founder, then binds views, sets up the toolbar and loads
 * the client, in that order because setupToolbar and setupData write to views that setFindViewByID
 * assigns. The id read from the CLIENT_ID extra is kept in clientID, and each of the four card
 * listeners passes it on under the same extra key, so every child screen opens on the same client.
 * Both the toolbar's up arrow and Back return to the client list by starting it explicitly and
 * finishing this screen.
 */
package evririo.saeedi.app.keshavarzyar2.Activity.Panel;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import evririo.saeedi.app.keshavarzyar2.Activity.Client.ActivityClientList;
import evririo.saeedi.app.keshavarzyar2.Activity.Client.ActivityEditClient;
import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.Core.UAppCompatActivity;
import evririo.saeedi.app.keshavarzyar2.Database.DatabaseClientList;
import evririo.saeedi.app.keshavarzyar2.R;
import evririo.saeedi.app.keshavarzyar2.Struct.Client;

/**
 * Suppresses the constant-condition warnings raised by dereferencing getSupportActionBar() in
 * setupToolbar without a null check.
 */
@SuppressWarnings("ConstantConditions")
public class ActivityPanelClient extends UAppCompatActivity {

	private CircleImageView imgProfile;
	private Toolbar toolbarProfile;
	private TextView txtNameId;
	private CoordinatorLayout root;
	private CardView crdSendCommands;
	private CardView crdSettingClient;
	private CardView crdSharj;
	private CardView crdEditClient;

	private String phoneNumber;
	private String simCardType;
	/**
	 * Stays 0 when the intent carries no extras, and that 0 is what the card listeners would then
	 * forward.
	 */
	private int clientID;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The content view has to be in place before setFindViewByID runs, since findViewById only
		// finds views in the inflated layout.
		new Founder(this)
				.requestFeatures()
				.contentView(R.layout.activity_panel_client)
				.applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf")
				.noActionbar().noTitlebar()
				.build();

		setFindViewByID();
		setupToolbar();
		setupData();

      	//----- CardView Send Commands
		crdSendCommands.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(G.getContext(), ActivitySendCommends.class);
				intent.putExtra("CLIENT_ID", clientID);
				G.getCurrentActivity().startActivity(intent);
			}
		});

		//----- CardView Setting Client
		crdSettingClient.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(G.getContext(), ActivityClientSettings.class);
				intent.putExtra("CLIENT_ID", clientID);
				G.getCurrentActivity().startActivity(intent);
			}
		});

		//----- CardView Sharj
		crdSharj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(G.getContext(), ActivityPanelSharj.class);
				intent.putExtra("CLIENT_ID", clientID);
				G.getCurrentActivity().startActivity(intent);
			}
		});

		//----- CardView Edit Client
		crdEditClient.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(G.getContext(), ActivityEditClient.class);
				intent.putExtra("CLIENT_ID", clientID);
				G.getCurrentActivity().startActivity(intent);
			}
		});

	}

	private void setupToolbar() {
		toolbarProfile.setTitle(R.string.panel_title);
		toolbarProfile.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
		setSupportActionBar(toolbarProfile);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Up navigation starts the client list explicitly instead of relying on a declared parent,
		// and finish removes this panel so it is not left behind the list.
		toolbarProfile.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(G.getContext(), ActivityClientList.class);
				G.getCurrentActivity().startActivity(intent);
				finish();
			}
		});
	}

	private void setFindViewByID() {
		root = (CoordinatorLayout) findViewById(R.id.root);
		imgProfile = (CircleImageView) findViewById(R.id.img_profile);
		txtNameId = (TextView) findViewById(R.id.txt_name_id);
		toolbarProfile = (Toolbar) findViewById(R.id.toolbar_profile);
		crdSendCommands = (CardView) findViewById(R.id.crd_send_commands);
		crdSettingClient = (CardView) findViewById(R.id.crd_setting_client);
		crdSharj = (CardView) findViewById(R.id.crd_sharj);
		crdEditClient = (CardView) findViewById(R.id.crd_edit_client);
	}

	/**
	 * Bundle.getInt returns 0 when the key is absent; the looked-up Client is dereferenced
	 * directly, so clientID must match a stored client.
	 */
	private void setupData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			clientID = bundle.getInt("CLIENT_ID");
			Client client = DatabaseClientList.getDataClientID(clientID);
			phoneNumber = client.getPhoneNumber();
			simCardType = client.getSimCardType();
			String clientName = client.getName();
			txtNameId.setText(clientName);
		}
	}

	@Override
	public void onBackPressed() {
		// The super call already finishes this activity on its default path; the list is then
		// started explicitly so Back always lands on it.
		super.onBackPressed();
		Intent intent = new Intent(G.getContext(), ActivityClientList.class);
		G.getCurrentActivity().startActivity(intent);
		finish();
	}
}
