/*
 * Builds the fixed list of main-menu entries, each pairing an id constant, a title read from
 * string resources through the shared context in G, a drawable id and the activity class to open.
 * A new list of four entries is built on every call, so callers can change it without affecting
 * later calls. G.getContext() must already return a usable context when this runs.
 */
package evririo.saeedi.app.keshavarzyar2.Data;

import evririo.saeedi.app.keshavarzyar2.Activity.Client.ActivityAddClient;
import evririo.saeedi.app.keshavarzyar2.Activity.Client.ActivityClientList;
import evririo.saeedi.app.keshavarzyar2.Activity.Main.ActivityAbout;
import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.R;
import evririo.saeedi.app.keshavarzyar2.Struct.InfoRecyclerFeature;

import java.util.ArrayList;

public class DataAdapterMain {

    /**
     * Entries are appended in a fixed order (client list, add client, about system, about us), and
     * that is their order in the returned list.
     */
    public static ArrayList<InfoRecyclerFeature> getAppFeatures() {
        ArrayList<InfoRecyclerFeature> appFeatures = new ArrayList<>();

        // Client List
        InfoRecyclerFeature appFeature1 = new InfoRecyclerFeature();
        appFeature1.setFeatureId(InfoRecyclerFeature.ID_CLIENT_LIST);
        appFeature1.setFeatureTitle(G.getContext().getString(R.string.main_client_list));
        appFeature1.setFeatureImage(R.drawable.list_member);
        appFeature1.setFeatureActivity(ActivityClientList.class);
        appFeatures.add(appFeature1);

        // Add Client
        InfoRecyclerFeature appFeature2 = new InfoRecyclerFeature();
        appFeature2.setFeatureId(InfoRecyclerFeature.ID_ADD_CLIENT);
        appFeature2.setFeatureTitle(G.getContext().getString(R.string.main_add_client));
        appFeature2.setFeatureImage(R.drawable.add_client);
        appFeature2.setFeatureActivity(ActivityAddClient.class);
        appFeatures.add(appFeature2);

        // About System
        InfoRecyclerFeature appFeature3 = new InfoRecyclerFeature();
        appFeature3.setFeatureId(InfoRecyclerFeature.ID_ABOUT_SYSTEM);
        appFeature3.setFeatureTitle(G.getContext().getString(R.string.main_about_system));
        appFeature3.setFeatureImage(R.drawable.about_system);
        appFeature3.setFeatureActivity(ActivityAbout.class);
        appFeatures.add(appFeature3);

        // About Us
        InfoRecyclerFeature appFeature4 = new InfoRecyclerFeature();
        // This entry opens the same ActivityAbout as the previous one, so the feature id is the
        // only field that tells the two apart.
        appFeature4.setFeatureId(InfoRecyclerFeature.ID_ABOUT);
        appFeature4.setFeatureTitle(G.getContext().getString(R.string.main_about));
        appFeature4.setFeatureImage(R.drawable.about_us);
        appFeature4.setFeatureActivity(ActivityAbout.class);
        appFeatures.add(appFeature4);


        return appFeatures;
    }
}
