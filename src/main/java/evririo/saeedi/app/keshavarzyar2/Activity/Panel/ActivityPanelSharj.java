/*
 * Lets the user send either a recharge request or a balance query for one client's SIM by SMS.
 * setupData loads the client's phone number and SIM type for the CLIENT_ID extra. The send button
 * builds a code string from simCardType and the checked radio button, passes it with clientID
 * through G.createFormatPassword, asks for confirmation in a dialog, and only then sends the
 * result to the client's phone number with SMS.sendSmsTwoSim. The screen closes when the SMS
 * result is RESULT_OK and stays open otherwise. Another button opens a fixed web address through
 * an ACTION_VIEW intent.
 */
package evririo.saeedi.app.keshavarzyar2.Activity.Panel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import de.hdodenhof.circleimageview.CircleImageView;

import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.Core.UAppCompatActivity;
import evririo.saeedi.app.keshavarzyar2.Core.UBase;
import evririo.saeedi.app.keshavarzyar2.Database.DatabaseClientList;
import evririo.saeedi.app.keshavarzyar2.Helper.SMS;
import evririo.saeedi.app.keshavarzyar2.R;
import evririo.saeedi.app.keshavarzyar2.Struct.Client;

@SuppressWarnings("ConstantConditions")
public class ActivityPanelSharj extends UAppCompatActivity {

	private CoordinatorLayout coorMemberList;
	private CircleImageView imgProfile;
	private TextView txtNameId;
	private Toolbar toolbarProfile;
	/**
	 * Anchor view for the snackbar shown when the recharge field is empty.
	 */
	private LinearLayout root;
	private TextView txtTitleShatj;
	private RadioButton rdbMandeh;
	private RadioButton rdbSharj;
	private EditText edtSharj;
	private Button btnSend;
	private Button btnBack;
	private Button btnAp;

	/**
	 * Filled only when the intent carries extras; phoneNumber is the SMS destination and
	 * simCardType selects the code format in the send handler.
	 */
	private String phoneNumber;
	private String simCardType;
	private int clientID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new Founder(this)
				.requestFeatures()
				.contentView(R.layout.activity_panel_sharj)
				.applyDefaultFontsUi("fonts/IRANSansMobile(FaNum)_Medium.ttf")
				.noActionbar().noTitlebar()
				.build();

		setFindViewByID();
		setupToolbar();
		setupData();

		//----- Radio Button Mandeh
		rdbMandeh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				edtSharj.setVisibility(View.VISIBLE);
			}
		});

		//----- Radio Button Sharj
		rdbSharj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				edtSharj.setVisibility(View.INVISIBLE);
			}
		});

		//----- Button AP
		btnAp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://asanpardakht.ir/mobile-topup"));
				startActivity(browserIntent);
			}
		});


		//----- Button Back
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		//----- Button Send
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The field is read in both modes, but in balance mode its text is never used.
				String sharj = edtSharj.getText().toString();
				String smsCodeNumber;
				String smsMandeSharj;
				boolean isSharj = false;
				String smsText = "";

				// Only recharge mode requires input; a balance query sends a fixed code and needs
				// nothing typed.
				if (rdbSharj.isChecked()) {
					isSharj = true;
					if (sharj.equals("")) {
						showSnackbarEmpyFilds(R.string.client_empty_filds_settings);
						return;
					}
				}

				// If simCardType equals none of the four resource strings, both stay null, and
				// null is what reaches createFormatPassword as code.
				smsCodeNumber = null;
				smsMandeSharj = null;
				//Irancell
				if (simCardType.equals(G.convertStringResToString(R.string.client_irancel))) {
					// The entered digits are spliced between a prefix and a trailing '#'; for
					// example, sharj "1234" on this branch gives "*141*1234#".
					smsCodeNumber = "*141*" + sharj + "#";
					smsMandeSharj = "*141*1#";
				}
				//Hamrah aval
				else if (simCardType.equals(G.convertStringResToString(R.string.client_hamrah_aval))) {
					smsCodeNumber = "*140*#" + sharj + "#";
					smsMandeSharj = "*140*11#";
				}
				//Taliya
				else if (simCardType.equals(G.convertStringResToString(R.string.client_taliya))) {
					smsCodeNumber = "*141*" + sharj + "#";
					smsMandeSharj = "*140#";
				}
				//Rightel
				else if (simCardType.equals(G.convertStringResToString(R.string.client_rightel))) {
					smsCodeNumber = "*141*" + sharj + "#";
					smsMandeSharj = "*140#";
				}

				String code;
				// isSharj picks which of the two prepared codes goes out; the recharge prompt
				// shows the entered digits, while the balance prompt shows simCardType.
				if (isSharj) {
					code = smsCodeNumber;
					smsText = "آیا میخواهید درخواست شارژ مجدد سیم کارت همراه اول با رمز کارت شارژ زیر\n "
							+ sharj + " \nارسال شود؟";
				} else {
					code = smsMandeSharj;
					smsText = "آیا میخواهید درخواست مانده شارژ سیم کارت " + simCardType + " ارسال شود؟";
				}

				// Declared final so the anonymous dialog and SMS listeners can capture it.
				final String smsCode = G.createFormatPassword(clientID, code);

				G.showDialogInfoOkCancel(R.string.dialog_text_info, smsText, R.drawable.ic_live_help_black_48dp,
						new UBase.OkListener() {
							@Override
							public void okListener() {
								// Sending happens only from the dialog's OK listener, so
								// dismissing or cancelling the dialog sends nothing.
								SMS.sendSmsTwoSim(phoneNumber, smsCode, new SMS.OnResultSMS() {
									@Override
									public void onResultSMS(int messageResult) {
										// Any result other than RESULT_OK keeps the screen open
										// with the input intact, so the user can send again.
										if (messageResult == Activity.RESULT_OK) {
											G.toastEasy(getString(R.string.sms_ok), Toast.LENGTH_SHORT);
											finish();
										} else {
											G.toastEasy(getString(R.string.sms_cancel), Toast.LENGTH_SHORT);
										}
									}
								});
							}
						});
			}

		});

	}

	/**
	 * Shows a long snackbar on root with the given string resource.
	 */
	private void showSnackbarEmpyFilds(@StringRes int textDialog) {
		// The action button lets the user dismiss the snackbar earlier.
		final Snackbar snackbar = Snackbar.make(root, textDialog, Snackbar.LENGTH_LONG);
		snackbar.setActionTextColor(getResources().getColor(R.color.colorPrimary));
		snackbar.setAction("باشه", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				snackbar.dismiss();
			}
		});
		snackbar.show();
	}

	private void setupToolbar() {
		toolbarProfile.setTitle(R.string.panel_sharj);
		toolbarProfile.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
		setSupportActionBar(toolbarProfile);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Up navigation here only finishes, which returns to whichever screen started this one,
		// unlike the client panel, which starts the client list explicitly.
		toolbarProfile.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void setFindViewByID() {
		coorMemberList = (CoordinatorLayout) findViewById(R.id.coor_member_list);
		imgProfile = (CircleImageView) findViewById(R.id.img_profile);
		txtNameId = (TextView) findViewById(R.id.txt_name_id);
		toolbarProfile = (Toolbar) findViewById(R.id.toolbar_profile);
		root = (LinearLayout) findViewById(R.id.root);
		txtTitleShatj = (TextView) findViewById(R.id.txt_title_shatj);
		rdbMandeh = (RadioButton) findViewById(R.id.rdb_mandeh);
		rdbSharj = (RadioButton) findViewById(R.id.rdb_sharj);
		edtSharj = (EditText) findViewById(R.id.edt_sharj);
		btnSend = (Button) findViewById(R.id.btn_send);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnAp = (Button) findViewById(R.id.btn_ap);
	}

	private void setupData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Missing extras leave clientID at 0, and the looked-up Client is dereferenced
			// directly, so the id must match a stored client.
			clientID = bundle.getInt("CLIENT_ID");
			Client client = DatabaseClientList.getDataClientID(clientID);
			simCardType = client.getSimCardType();
			phoneNumber = client.getPhoneNumber();
			String clientName = client.getName();
			txtNameId.setText(clientName);
		}
	}

	@Override
	public void onBackPressed() {
		// The super call already finishes the activity; finish afterwards changes nothing further,
		// and Back returns to the screen below.
		super.onBackPressed();
		finish();
	}

}
