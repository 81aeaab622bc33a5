/*
 * Binds a list of point transactions to rows. Each row shows the amount, an ADDED or REDEEMED
 * badge and a sentence with the date and time. Each bind parses the record's created_at timestamp
 * as UTC, formats it in the device's time zone, and picks the badge color and wording from the
 * record's type.
 */
package com.quanevel.dicegame.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevel.dicegame.Constants.Constants;
import com.quanevel.dicegame.Models.PointsData;
import com.quanevel.dicegame.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class MyPointsAdapter extends RecyclerView.Adapter<MyPointsAdapter.Viewholder> {
    Context context;
    ArrayList<PointsData> dataArrayList;

    /**
     * The list is kept as given, so getItemCount and binding follow its current contents.
     */
    public MyPointsAdapter(Context context, ArrayList<PointsData> dataArrayList) {
        this.context = context;
        this.dataArrayList = dataArrayList;
    }

    @NonNull
    @Override
    public MyPointsAdapter.Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.points_recylr_items, null);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyPointsAdapter.Viewholder holder, int position) {
        // The point value is set as text unchanged.
        holder.points.setText(dataArrayList.get(position).getPoint());
        //set created_at Date And Time
        String date = null, time = null;
        // 'T' and 'Z' are matched as literal characters, so the timestamp is read as UTC and shown
        // in the device's time zone. In UTC a time part of "T14:05:00.000Z" is shown as "02:05 PM".
        SimpleDateFormat currentFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        currentFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat requiredFormat = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat requiredTimeFormat = new SimpleDateFormat("hh:mm a");
        try {
            Date resCurrentDate = currentFormat.parse(dataArrayList.get(position).getCreated_at());
            date = requiredFormat.format(resCurrentDate);
            // getTime passes the milliseconds as a Long. DateFormat.format accepts that as a
            // Number and gives the same result as formatting the Date itself.
            time = requiredTimeFormat.format(resCurrentDate.getTime());
        } catch (ParseException e) {
            // On a parse failure the trace is printed and the date and time stay null, so the
            // sentence below shows "null" in their places.
            e.printStackTrace();
        }
        // The type is compared with the add and redeem constants, ignoring case. Add gives a green
        // badge and "Added on", redeem gives a red badge and "Redeemed on".
        if (dataArrayList.get(position).getType().equalsIgnoreCase(Constants.ADD_POINT)) {
            holder.AddORredeemTxt.setText("ADDED");
            holder.AddORredeemTxt.setTextColor(context.getResources().getColor(R.color.green));
            holder.AddORredeemTxt.setBackground(context.getResources().getDrawable(R.drawable.green_bg_border));
            holder.dateTimeTxt.setText("Added on " + date + " at " + time);

        } else if (dataArrayList.get(position).getType().equalsIgnoreCase(Constants.REDEEM_POINT)) {
            holder.AddORredeemTxt.setText("REDEEMED");
            holder.AddORredeemTxt.setTextColor(context.getResources().getColor(R.color.red));
            holder.AddORredeemTxt.setBackground(context.getResources().getDrawable(R.drawable.red_bg_border));
            holder.dateTimeTxt.setText("Redeemed on " + date + " at " + time);

        }

    }

    @Override
    public int getItemCount() {
        return dataArrayList.size();
    }

    /**
     * The holder looks up its three text views once, when it is created.
     */
    public class Viewholder extends RecyclerView.ViewHolder {
        TextView points, AddORredeemTxt, dateTimeTxt;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            points = itemView.findViewById(R.id.points);
            AddORredeemTxt = itemView.findViewById(R.id.AddORredeemTxt);
            dateTimeTxt = itemView.findViewById(R.id.dateTimeTxt);
        }
    }
}
