/*
 * Fills the main-screen RecyclerView with a banner header at position 0 and one row per
 * InfoRecyclerFeature after it. Each row shows the feature's image and title. Tapping a row starts
 * the activity class the feature supplies. For the two about features, the intent also carries an
 * ABOUT_ID extra set to ActivityAbout.ABOUT_ME or ActivityAbout.ABOUT_SYSTEM.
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

import evririo.saeedi.app.keshavarzyar2.Activity.Main.ActivityAbout;
import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.R;
import evririo.saeedi.app.keshavarzyar2.Struct.InfoRecyclerFeature;

import java.util.ArrayList;

public class AdapterContentMain extends RecyclerView.Adapter<AdapterContentMain.ViewHolder>  {

    private ArrayList<InfoRecyclerFeature> list;
    private Typeface sahelFont;

    private static final int TYPE_BANNER = 0;
    private static final int TYPE_LISTVIEW = 1;



    public AdapterContentMain(ArrayList<InfoRecyclerFeature> list) {
        this.list=list;
        // Loaded once and applied to the text of both row types.
        this.sahelFont = Typeface.createFromAsset(G.getContext().getAssets(), "fonts/IRANSansMobile_Bold.ttf");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        
        int resource=0;

        switch (viewType) {
            case TYPE_BANNER:
                resource = R.layout.adapter_main_banner;
                break;

            case TYPE_LISTVIEW:
                resource = R.layout.adapter_main_listview;
                break;
        }

        View v = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);

        ViewHolder viewHolder = new ViewHolder(v,viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        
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

                // position - 1 skips the banner, so position 1 shows the first feature.
                final InfoRecyclerFeature item = list.get(position-1);

                // getFeatureImage holds a drawable resource id, which is resolved through the
                // application context's resources.
                holder.img_feature.setImageDrawable(G.getContext().getResources().getDrawable(item.getFeatureImage()));
                holder.txt_title.setText(item.getFeatureTitle());

                holder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The target activity class comes from the feature itself, so adding a
                        // feature needs no change here unless it needs extras.
                        Intent intent = new Intent(G.getContext(), item.getFeatureActivity());

                        // Only these two feature ids get the ABOUT_ID extra, and every other
                        // feature starts with no extras.
                        if (item.getFeatureId() == InfoRecyclerFeature.ID_ABOUT){
                            intent.putExtra("ABOUT_ID",ActivityAbout.ABOUT_ME);
                        }else if (item.getFeatureId() == InfoRecyclerFeature.ID_ABOUT_SYSTEM){
                            intent.putExtra("ABOUT_ID",ActivityAbout.ABOUT_SYSTEM);
                        }

                        G.getCurrentActivity().startActivity(intent);
                    }
                });

                break;
        }

    }

    @Override
    public int getItemCount() {
        // The count is the features plus one banner row, so the banner still shows when the list
        // is empty.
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
     * Like the client adapter's holder, it fills only the views of its own row type and leaves the
     * others null.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ViewGroup root;
        ImageView img_feature;
        TextView txt_title;
        TextView txt_list;

        public ViewHolder(View itemView, int type) {
            super(itemView);

            switch (type){

                case TYPE_BANNER:

                    txt_list = itemView.findViewById(R.id.txt_list);
                    txt_list.setTypeface(sahelFont);
                    break;

                case TYPE_LISTVIEW:

                    root = (ViewGroup) itemView;
                    img_feature = itemView.findViewById(R.id.img_on_floating_sub);
                    txt_title = itemView.findViewById(R.id.txt_amount_installments);
                    txt_title.setTypeface(sahelFont);

                    break;

            }



        }
    }

}
