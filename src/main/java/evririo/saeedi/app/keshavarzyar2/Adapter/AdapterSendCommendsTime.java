/*
 * Shows a client's scheduled command times in a RecyclerView, with one banner row ahead of the
 * records. getItemViewType marks position 0 as the banner and every later position as a record.
 * onCreateViewHolder inflates the matching layout, and ViewHolder looks up only that layout's
 * views. onBindViewHolder fills a record row from list at position minus one and wires its clicks.
 * Edit opens ActivityEditeSendCommendsTime with the record and client IDs; delete cancels the
 * record's alarm and removes it from the database.
 */
package evririo.saeedi.app.keshavarzyar2.Adapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import evririo.saeedi.app.keshavarzyar2.Activity.Panel.SendCommandTime.ActivityEditeSendCommendsTime;
import evririo.saeedi.app.keshavarzyar2.Core.G;
import evririo.saeedi.app.keshavarzyar2.Database.DatabaseSendCommendsTime;
import evririo.saeedi.app.keshavarzyar2.Helper.Alarm;
import evririo.saeedi.app.keshavarzyar2.R;
import evririo.saeedi.app.keshavarzyar2.Struct.CommendsTime;

import java.util.ArrayList;

/**
 * Rows are the banner plus one per element of list, so every adapter position is one more than the
 * list index it shows.
 */
public class AdapterSendCommendsTime extends RecyclerView.Adapter<AdapterSendCommendsTime.ViewHolder> {
    /**
     * View type codes returned by getItemViewType; only position 0 gets TYPE_BANNER.
     */
    private static final int TYPE_BANNER = 0;
    private static final int TYPE_LISTVIEW = 1;

    /**
     * Held by reference, not copied, and read by index on each bind.
     */
    private ArrayList<CommendsTime> list;
    /**
     * Client whose records these are; it is passed to the edit screen and to the database delete.
     */
    private final int clientID;
    private Typeface iranSansBold;
    private Typeface iranSans;

    public AdapterSendCommendsTime(ArrayList<CommendsTime> list , int clientID) {
        this.list = list;
        this.clientID = clientID;
        // Both typefaces are loaded once per adapter here and shared by every holder it creates,
        // not loaded per row.
        iranSansBold = Typeface.createFromAsset(G.getContext().getAssets(),G.FONT_BOLD);
        iranSans = Typeface.createFromAsset(G.getContext().getAssets(),"fonts/IRANSansMobile(FaNum)_Medium.ttf");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Picks the row layout from the view type; the two cases match the two values
        // getItemViewType can return.
        int resource = 0;
        switch (viewType) {
            case TYPE_BANNER:
                resource = R.layout.adapter_member_list_banner;
                break;
            case TYPE_LISTVIEW:
                resource = R.layout.adapter_send_commeds_time_listview;
                break;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        // The type is handed to the holder so it looks up only the views that this layout
        // contains.
        ViewHolder viewHolder = new ViewHolder(view, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Branches on the holder's type, not on the position; banner rows get nothing bound here,
        // because their only view is styled when the holder is made.
        int type = holder.getItemViewType();
        switch (type) {
            case TYPE_BANNER:

                break;
            case TYPE_LISTVIEW:
                // position 0 is the banner, so items are shifted by one
                final CommendsTime item = list.get(position-1);

                holder.txt_date.setText(item.getDate());
                holder.txt_time.setText(item.getTime());
                // Text and colour come from the state: STATE_PAST gives the accepted text in
                // colorAccept, STATE_ACTIVE the waiting text in colorPrimary with the edit icon
                // shown, and any other value the error text in red with the icon hidden.
                String result;
                // state
                if(item.getState() == CommendsTime.STATE_PAST){

                    holder.imgEdite.setVisibility(View.INVISIBLE);
                    result = G.getContext().getString(R.string.set_time_accepted);
                    holder.txt_state.setTextColor(G.getContext().getResources().getColor(R.color.colorAccept));
                }else if(item.getState() == CommendsTime.STATE_ACTIVE){
                    // Visibility is set in every branch because holders are reused; a holder last
                    // bound to an active row would otherwise keep a visible icon.
                    holder.imgEdite.setVisibility(View.VISIBLE);
                    result = G.getContext().getString(R.string.set_time_waiting_for_acceptance);
                    holder.txt_state.setTextColor(G.getContext().getResources().getColor(R.color.colorPrimary));

                }else {
                    holder.imgEdite.setVisibility(View.INVISIBLE);
                    result = G.getContext().getString(R.string.set_time_error);
                    holder.txt_state.setTextColor(G.getContext().getResources().getColor(R.color.red));
                }

                holder.txt_state.setText(result);

                String repeat;
                // Only REPEAT_ON counts as on; any other value shows the off text in red.
                if(item.getRepeat() == CommendsTime.REPEAT_ON) {
                    repeat = G.getContext().getString(R.string.repeat_on);
                    holder.txtRepeat.setTextColor(G.getContext().getResources().getColor(R.color.colorAccept));
                }else {
                    repeat = G.getContext().getString(R.string.repeat_off);
                    holder.txtRepeat.setTextColor(G.getContext().getResources().getColor(R.color.red));
                }

                holder.txtRepeat.setText(repeat);

                // Listeners are set again on each bind so they capture this row's item; the icon
                // and the whole row start the same edit screen.
                holder.imgEdite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Built with the application context but started from the current
                        // activity; the extras carry the record and client IDs under these keys.
                        Intent intent = new Intent(G.getContext(), ActivityEditeSendCommendsTime.class);
                        intent.putExtra("SEND_COMMENDS_TIME_ID",item.getSendCommendsTimeId());
                        intent.putExtra("CLIENT_ID",clientID);
                        G.getCurrentActivity().startActivity(intent);
                    }
                });

                holder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(G.getContext(), ActivityEditeSendCommendsTime.class);
                        intent.putExtra("SEND_COMMENDS_TIME_ID",item.getSendCommendsTimeId());
                        intent.putExtra("CLIENT_ID",clientID);
                        G.getCurrentActivity().startActivity(intent);

                    }
                });

                holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Cancels the alarm keyed by the record's stored request value, then
                        // deletes the database row for this record and client.
                        Alarm.cancelAlarm(item.getRequestResult());
                        DatabaseSendCommendsTime.deleteSendCommendsTime(item.getSendCommendsTimeId(),clientID);
                        G.toastEasy("آیتم انتخابی حذف شد"    , Toast.LENGTH_SHORT);
                        // Asks the RecyclerView to rebind all rows from list.
                        notifyDataSetChanged();


                    }
                });


                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the banner: three records give a count of 4, and positions 1 to 3 map
        // to list indexes 0 to 2.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the banner, so it still shows when list is empty, with a count of 1.
        return position == 0 ? TYPE_BANNER : TYPE_LISTVIEW;
    }

    /**
     * Holds the views of either layout; the fields of the other layout stay null, so bind code
     * must read only the fields of its own type.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_date;
        TextView txt_time;
        TextView txt_state;

        LinearLayout root;

        TextView txt_list;

        TextView txtFont1;
        TextView txtFont2;
        ImageView imgDelete;
        ImageView imgEdite;

        TextView txtRepeat;

        public ViewHolder(View view, int type) {
            super(view);
            switch (type) {
                // A banner holder only finds and styles its title view.
                case TYPE_BANNER:
                    txt_list = (TextView) view.findViewById(R.id.txt_list);
                    txt_list.setTypeface(iranSansBold);
                    break;
                case TYPE_LISTVIEW:

                    root = (LinearLayout) view.findViewById(R.id.root);

                    txt_state = (TextView) view.findViewById(R.id.txt_state);
                    txt_time = (TextView) view.findViewById(R.id.txt_time);
                    txt_date = (TextView) view.findViewById(R.id.txt_date);

                    txtFont1 = (TextView) view.findViewById(R.id.txt_font1);
                    txtFont2 = (TextView) view.findViewById(R.id.txt_font2);

                    imgEdite = (ImageView) view.findViewById(R.id.img_edite);
                    imgDelete = (ImageView) view.findViewById(R.id.img_delete);

                    txtRepeat = (TextView) view.findViewById(R.id.txt_repeat);
                    // Fonts are applied once when the holder is created, not on each bind, since
                    // reused holders keep them.
                    txtFont1.setTypeface(iranSansBold);
                    txtFont2.setTypeface(iranSansBold);

                    txt_state.setTypeface(iranSansBold);

                    txt_time.setTypeface(iranSans);
                    txt_date.setTypeface(iranSans);

                    break;
            }
        }
    }
}
