/*
 * Drives the about and contact screens from the pre-client main screen and checks what they show
 * against tbl_about. Tapping the about card opens a screen that shows row 1, and its website link
 * opens a second screen that shows row 2. The contact card's website link fires a VIEW intent
 * whose URI scheme begins with http.
 */
package evririo.saeedi.app.keshavarzyar2;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import evririo.saeedi.app.keshavarzyar2.Activity.Main.ActivityMainBeforAddClient;
import evririo.saeedi.app.keshavarzyar2.Core.G;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutContactTest extends AppTestBase {

    /**
     * Reads the des text of the tbl_about row with the given about_id and checks that the toolbar
     * shows the given title string and the justify view shows that text. moveToFirst fails the
     * test when no such row exists.
     */
    private static void assertAbout(Activity about, int titleRes, int aboutId) {
        Cursor row = G.database.rawQuery("SELECT des FROM tbl_about WHERE about_id = ?", new String[]{"" + aboutId});
        assertTrue(row.moveToFirst());
        assertEquals(about.getString(titleRes), ((Toolbar) about.findViewById(R.id.tlb_main)).getTitle().toString());
        assertEquals(row.getString(0), ((TextView) about.findViewById(R.id.justify)).getText().toString());
        row.close();
    }

    @Test
    public void aboutScreensShowTheirRowsAndContactOpensWebsite() {
        Activity main = start(ActivityMainBeforAddClient.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityMainBeforAddClient.class));
        main.findViewById(R.id.crd_about_me).performClick();
        Activity about = startNext(main);
        assertAbout(about, R.string.main_about, 1);
        assertTrue(about.findViewById(R.id.txt_website).isShown());
        about.findViewById(R.id.txt_website).performClick();
        assertAbout(startNext(about), R.string.main_about_system, 2);

        main.findViewById(R.id.crd_call_me).performClick();
        Activity contact = startNext(main);
        contact.findViewById(R.id.txt_website).performClick();
        Intent web = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getData().getScheme().startsWith("http"));
    }
}
