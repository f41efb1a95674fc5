/*
 * Feeds a RecyclerView with one header row followed by one row per Client. Adapter position 0 is
 * the banner type, and every later position p shows list element p - 1, so the item count is the
 * list size plus one. Each client row shows the client's name and a drawable found by its profile
 * name. Tapping the row opens the client panel, the edit icon opens the edit screen, and the
 * delete icon removes the client from the database after a confirmation dialog. Each view holder
 * binds only the views its row type contains.
 */
package evririo.saeedi.app.keshavarzyar2.Adapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import evririo.saeedi.app.keshavarzyar2.Activity.Client.ActivityEditClient;
import evririo.saeedi.app.keshavarzyar2.Activity.Panel.ActivityPanelClient;
import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.Database.DatabaseClientList;
import evririo.saeedi.app.keshavarzyar2.R;
import evririo.saeedi.app.keshavarzyar2.Struct.Client;

import java.util.ArrayList;

public class AdapterClientList extends RecyclerView.Adapter<AdapterClientList.ViewHolder>  {

    private ArrayList<Client> list;
    private Typeface iranSans;
    private static final int TYPE_BANNER = 0;
    private static final int TYPE_LISTVIEW = 1;

    public AdapterClientList(ArrayList<Client> list) {
        this.list=list;
        // The font is loaded once per adapter from assets and shared by the holders of both row
        // types.
        this.iranSans = Typeface.createFromAsset(G.getContext().getAssets(), "fonts/IRANSansMobile_Bold.ttf");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        
        // resource stays 0 only for an unknown viewType, and getItemViewType returns just the two
        // known types.
        int resource=0;

        switch (viewType) {
            case TYPE_BANNER:
                resource = R.layout.adapter_member_list_banner;
                break;

            case TYPE_LISTVIEW:
                resource = R.layout.adapter_member_list_listview;
                break;

        }

        View v = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);

        ViewHolder viewHolder = new ViewHolder(v,viewType);
        
        return viewHolder;
        
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,final int position) {
        
        // The row type comes from getItemViewType. Holder fields that belong to the other type are
        // null, so each case touches only its own views.
        int type = holder.getItemViewType();

        switch (type) {

            case TYPE_BANNER:

                holder.txt_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                break;

            case TYPE_LISTVIEW:

                // Shifted by one because position 0 is the banner. For example, position 1 shows
                // list.get(0).
                final Client client = list.get(position - 1);

                holder.img_profile.setImageResource(R.drawable.p0);
                holder.txt_title.setText(client.getName());

                // The drawable is looked up by the name stored in the client's profile.
                // getIdentifier returns 0 when no drawable has that name.
                holder.img_profile.setImageResource(G.getContext().getResources().getIdentifier(client.getProfile(),"drawable",G.getContext().getPackageName()));

                holder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens the panel for this client and then finishes whichever activity G
                        // reports as current.
                        Intent intent = new Intent(G.getContext(), ActivityPanelClient.class);
                        intent.putExtra("CLIENT_ID",client.getId());
                        G.getCurrentActivity().startActivity(intent);
                        G.getCurrentActivity().finish();

                    }
                });

                holder.img_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(G.getContext(), ActivityEditClient.class);
                        intent.putExtra("CLIENT_ID",client.getId());
                        intent.putExtra("ACTIVITY_ID",G.ACTIVITY_CLIENT_LIST//موقعیت بازگشت به اکتیوتی ما
                        );
                        G.getCurrentActivity().startActivity(intent);

                    }
                });

                holder.img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The client is deleted only through the positive button. The negative
                        // button has no listener and just closes the dialog.
                        new LovelyStandardDialog(G.getContext())
                                .setTopColorRes(R.color.colorPrimary)
                                .setButtonsColorRes(R.color.colorAccent)
                                .setIcon(R.drawable.ic_delete_white_24dp)
                                .setTitle(R.string.dialog_delete_client)
                                .setMessage(R.string.dialog_info_delete_message)

                                .setPositiveButton(R.string.dialog_verfiy, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Toast.makeText(G.getContext(), R.string.dialog_toast_delete, Toast.LENGTH_SHORT).show();

                                        // Removes the client's row from the database by id, then
                                        // asks the RecyclerView to rebind every row from the
                                        // adapter's list.
                                        DatabaseClientList.deleteInfoClient(client.getId());
                                        notifyDataSetChanged();
                                    }
                                })
                                .setNegativeButton(R.string.dialog_cancel_button, null)
                                .show();

                    }
                });

                break;
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the banner row, so an empty list still shows the banner.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_BANNER;
        } else {
            return TYPE_LISTVIEW;
        }
    }

    /**
     * One holder class serves both row types. The constructor's switch on the type decides which
     * fields are filled.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ViewGroup root;
        ImageView img_edit;
        ImageView img_delete;
        TextView txt_title;
        TextView txt_list;
        CircleImageView img_profile;

        public ViewHolder(View itemView, int type) {
            super(itemView);

            switch (type){

                case TYPE_BANNER:

                    txt_list = itemView.findViewById(R.id.txt_list);
                    txt_list.setTypeface(iranSans);

                    break;

                case TYPE_LISTVIEW:

                    // The whole item view is kept as the click target that opens the client panel.
                    root = (ViewGroup) itemView;
                    img_profile = itemView.findViewById(R.id.img_profile);
                    txt_title = itemView.findViewById(R.id.txt_amount_installments);
                    img_edit = (ImageView) itemView.findViewById(R.id.img_edit);
                    img_delete = (ImageView) itemView.findViewById(R.id.img_delete);
                    txt_title.setTypeface(iranSans);


                    break;

            }



        }
    }

}
