/*
 * Covers adding, listing, editing and deleting clients through the UI, and checks tbl_client_list
 * directly. The add form validates in a fixed order and reports through a snackbar. After saving,
 * a dialog offers to store the number as a phone contact, and the main screen started next depends
 * on how many clients exist.
 */
package evririo.saeedi.app.keshavarzyar2;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import evririo.saeedi.app.keshavarzyar2.Activity.Client.ActivityAddClient;
import evririo.saeedi.app.keshavarzyar2.Activity.Client.ActivityEditClient;
import evririo.saeedi.app.keshavarzyar2.Activity.Main.ActivityMain;
import evririo.saeedi.app.keshavarzyar2.Activity.Main.ActivityMainBeforAddClient;
import evririo.saeedi.app.keshavarzyar2.Activity.Main.ActivityMainOneClient;
import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.Database.DatabaseClientList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClientsTest extends AppTestBase {

    private static Activity addForm() {
        return start(ActivityAddClient.class, new Intent(RuntimeEnvironment.getApplication(), ActivityAddClient.class));
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Clicks save and returns the text of the snackbar it shows. */
    private static String save(Activity a) {
        click(a, R.id.btn_save);
        idle(1000);
        return ((TextView) a.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    /**
     * android.R.id.button1 is the dialog's positive button and button2 the negative one.
     */
    private static void answer(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    private static String[] row(String phone) {
        // Returns name, profile, floating_number and is_solenoid_valve as strings, or null when no
        // row has the number.
        Cursor c = G.database.rawQuery("SELECT name, profile, floating_number, is_solenoid_valve FROM tbl_client_list WHERE phone_number = ?", new String[]{phone});
        String[] r = c.moveToFirst() ? new String[]{c.getString(0), c.getString(1), c.getString(2), c.getString(3)} : null;
        c.close();
        return r;
    }

    private static View rowView(RecyclerView list, int position, int id) {
        // The list is measured and laid out by hand so that view holders exist.
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void addTwoClientsListThemAndDeleteOne() {
        // Contact permissions are granted so that accepting the contact dialog writes the contact
        // batch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        Activity main = start(ActivityMainBeforAddClient.class, new Intent(RuntimeEnvironment.getApplication(), ActivityMainBeforAddClient.class));
        click(main, R.id.crd_add_client);
        Activity add = startNext(main);
        type(add, R.id.edt_name, "Farm A");
        // A ten-digit number in Extended Arabic-Indic digits is rejected. The eleven-digit one
        // below passes and is stored in ASCII digits, as the contact data and row check show.
        type(add, R.id.edt_phone_number, "\u06f0\u06f9\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8");
        type(add, R.id.text_edite, "1234");
        assertEquals(add.getString(R.string.client_invalid_phone_number), save(add));
        type(add, R.id.edt_phone_number, "\u06f0\u06f9\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8\u06f9");
        click(add, R.id.btn_change_image);
        Dialog chooser = ShadowDialog.getLatestDialog();
        // Choosing an image closes the chooser, and the save stores its name, p5, as the profile.
        chooser.findViewById(R.id.img_p5).performClick();
        assertFalse(chooser.isShowing());
        click(add, R.id.btn_save);
        // Accepting the contact dialog applies three operations, the third of which holds the
        // number.
        answer(android.R.id.button1);
        List<ContentProviderOperation> contact = shadowOf(add.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY);
        assertEquals(3, contact.size());
        assertTrue(contact.get(2).toString().contains("data1=09123456789"));
        assertTrue(add.isFinishing());
        main = startNext(add);
        // With one client, the add screen hands over to the single-client main screen; with two,
        // it hands over to ActivityMain.
        assertTrue(main instanceof ActivityMainOneClient);
        // Defaults show here: one float, and is_solenoid_valve -1 when the valve question never
        // appeared.
        assertEquals("[Farm A, p5, 1, -1]", Arrays.toString(row("09123456789")));

        click(main, R.id.crd_add_client);
        add = startNext(main);
        type(add, R.id.edt_name, "Farm B");
        type(add, R.id.edt_phone_number, "09350000000");
        type(add, R.id.text_edite, "4321");
        click(add, R.id.rdb_two_floating);
        click(add, R.id.btn_save);
        // Declining the contact still saves the client; with two floats chosen, it is stored as 2
        // with the default profile p1.
        answer(android.R.id.button2);
        main = startNext(add);
        assertTrue(main instanceof ActivityMain);
        assertEquals("[Farm B, p1, 2, -1]", Arrays.toString(row("09350000000")));

        click(main, R.id.crd_client_list);
        Activity list = startNext(main);
        assertEquals(list.getString(R.string.text_profile), ((Toolbar) list.findViewById(R.id.tlb_main)).getTitle());
        RecyclerView recycler = list.findViewById(R.id.recycler_feature);
        // The adapter has one item more than there are clients, with the clients starting at
        // position 1.
        assertEquals(3, recycler.getAdapter().getItemCount());
        assertEquals("Farm A", ((TextView) rowView(recycler, 1, R.id.txt_amount_installments)).getText().toString());
        assertEquals("Farm B", ((TextView) rowView(recycler, 2, R.id.txt_amount_installments)).getText().toString());
        rowView(recycler, 1, R.id.img_delete).performClick();
        // Confirming the delete removes the row from both the table and the adapter, which shifts
        // Farm B to position 1.
        answer(android.R.id.button1);
        assertNull(row("09123456789"));
        assertEquals(2, recycler.getAdapter().getItemCount());
        assertEquals("Farm B", ((TextView) rowView(recycler, 1, R.id.txt_amount_installments)).getText().toString());
    }

    @Test
    public void addChecksRunInOrderEmptyPhonePasswordStoredNumber() {
        // Each save reports only the first failing check: empty name, then phone number, then
        // password, then a number already stored.
        Activity add = addForm();
        type(add, R.id.edt_phone_number, "0912");
        type(add, R.id.text_edite, "12");
        assertEquals(add.getString(R.string.client_empty_filds), save(add));
        type(add, R.id.edt_name, "Farm A");
        assertEquals(add.getString(R.string.client_invalid_phone_number), save(add));
        type(add, R.id.edt_phone_number, "09120000000");
        assertEquals(add.getString(R.string.client_invalid_password), save(add));
        // An existing row with the same number triggers the duplicate error. That row is left as
        // it was, and the form stays open.
        G.database.execSQL("INSERT INTO tbl_client_list (name, phone_number) VALUES (?, ?)", new Object[]{"old", "09120000000"});
        type(add, R.id.text_edite, "1234");
        assertEquals(add.getString(R.string.client_invalid_is_phone_numbere), save(add));
        assertEquals("old", row("09120000000")[0]);
        assertFalse(add.isFinishing());
    }

    @Test
    public void solenoidValveAskedOnlyForOneFloatWithSensorAndAnEarlierYesIsReset() {
        Activity add = addForm();
        View valve = add.findViewById(R.id.ly_shir_barghi);
        // The valve row shows only with the pressure sensor and one float.
        click(add, R.id.rdb_pressure_yes);
        assertEquals(View.VISIBLE, valve.getVisibility());
        click(add, R.id.rdb_solenoid_valve_yes);
        click(add, R.id.rdb_two_floating);
        assertEquals(View.GONE, valve.getVisibility());
        // Returning to one float shows the row again with no selected, and the client is saved
        // with is_solenoid_valve 0.
        click(add, R.id.rdb_one_floating);
        assertEquals(View.VISIBLE, valve.getVisibility());
        assertTrue(((RadioButton) add.findViewById(R.id.rdb_solenoid_valve_no)).isChecked());
        type(add, R.id.edt_name, "Farm A");
        type(add, R.id.edt_phone_number, "09120000000");
        type(add, R.id.text_edite, "1234");
        click(add, R.id.btn_save);
        answer(android.R.id.button2);
        assertEquals("[Farm A, p1, 1, 0]", Arrays.toString(row("09120000000")));

        // When editing, the stored 1 shows as yes, and touching the pressure choice resets it to
        // no.
        G.database.execSQL("UPDATE tbl_client_list SET is_solenoid_valve = 1");
        Activity edit = start(ActivityEditClient.class, new Intent(RuntimeEnvironment.getApplication(), ActivityEditClient.class)
                .putExtra("CLIENT_ID", DatabaseClientList.getIdToClientPhone("09120000000")));
        assertTrue(((RadioButton) edit.findViewById(R.id.rdb_solenoid_valve_yes)).isChecked());
        click(edit, R.id.rdb_pressure_yes);
        assertTrue(((RadioButton) edit.findViewById(R.id.rdb_solenoid_valve_no)).isChecked());
    }
}
