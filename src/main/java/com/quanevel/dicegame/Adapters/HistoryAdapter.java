/*
 * Binds a list of game history records to rows. Each row shows the game name, the formatted date
 * and time, the chosen dice number as an image, and a result block styled by win status. Each bind
 * parses the record's separate date and time strings into display forms. It then picks one of
 * three styles, for a lost, won or pending result. RecyclerView reuses holders, so the lost and
 * won branches set the visibility of the result views back to visible after a pending row may have
 * hidden them.
 */
package com.quanevel.dicegame.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevel.dicegame.Constants.Constants;
import com.quanevel.dicegame.Models.HistoryData;
import com.quanevel.dicegame.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.Viewholder> {
    Context context;
    ArrayList<HistoryData> data;

    /**
     * The adapter keeps the list it is given, not a copy, so the row count and binding follow
     * whatever that list holds.
     */
    public HistoryAdapter(Context context, ArrayList<HistoryData> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public HistoryAdapter.Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.history_recycler_items, null);

        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryAdapter.Viewholder holder, int position) {
        holder.gameName.setText(data.get(position).getName());

//set time and Date to Textview
        String date = null, time = null;
        // The formatters are created on every bind and use the device's default time zone and
        // locale.
        SimpleDateFormat currentFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat currentTimeFormat = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat requiredFormat = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat requiredTimeFormat = new SimpleDateFormat("hh:mm a");
        try {
            // The date and time are parsed and formatted in the same default zone, so the clock
            // time does not shift. "18:30:00" becomes "06:30 PM" under an English locale. The date
            // changes from year-month-day digits to the day first, then the month abbreviated by
            // name, then the year.
            Date resCurrentDate = currentFormat.parse(data.get(position).getDate());
            Date resCurrentTime = currentTimeFormat.parse(data.get(position).getTime());
            date = requiredFormat.format(resCurrentDate);
            time = requiredTimeFormat.format(resCurrentTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //set the date and time to hstry_dateTimeTxt
        holder.hstry_dateTimeTxt.setText(date + ", " + time);


        // Statuses are matched against the three constants ignoring case. A lost game shows the
        // bet amount in red under the word POINTS.
        if (data.get(position).getWin_status().equalsIgnoreCase(Constants.LOOSE)) {
            holder.winOrLoseTxt.setVisibility(View.VISIBLE);
            holder.pointsWord.setVisibility(View.VISIBLE);
            holder.winOrLoseTxt.setText("YOU LOST");
            holder.winOrLoseTxt.setTextColor(context.getResources().getColor(R.color.red));
            holder.pointLyt.setBackground(context.getResources().getDrawable(R.drawable.red_bg_border));
            holder.gamePointsTxt.setTextColor(context.getResources().getColor(R.color.red));
            holder.pointsWord.setTextColor(context.getResources().getColor(R.color.red));
            holder.pointsWord.setText("POINTS");
            holder.gamePointsTxt.setText(data.get(position).getBet_amount());

        } else if (data.get(position).getWin_status().equalsIgnoreCase(Constants.WIN)) {
            holder.winOrLoseTxt.setVisibility(View.VISIBLE);
            holder.pointsWord.setVisibility(View.VISIBLE);
            holder.winOrLoseTxt.setText("YOU WON");
            holder.winOrLoseTxt.setTextColor(context.getResources().getColor(R.color.green));
            holder.pointLyt.setBackground(context.getResources().getDrawable(R.drawable.green_bg_border));
            holder.gamePointsTxt.setTextColor(context.getResources().getColor(R.color.green));
            holder.pointsWord.setTextColor(context.getResources().getColor(R.color.green));
            holder.pointsWord.setText("AMOUNT");
            holder.gamePointsTxt.setText(data.get(position).getWin_amount());

        } else if (data.get(position).getWin_status().equalsIgnoreCase(Constants.PENDDING)) {
            // A pending row hides the result label and the word beside the amount. It shows a
            // two-line RESULT PENDING text in the amount field, with extra top and bottom padding,
            // on a yellow border.
            holder.winOrLoseTxt.setVisibility(View.GONE);
            holder.winOrLoseTxt.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.pointLyt.setBackground(context.getResources().getDrawable(R.drawable.yellow_bg_border));
            holder.pointsWord.setVisibility(View.GONE);
            holder.gamePointsTxt.setText("RESULT\nPENDING");
            holder.gamePointsTxt.setPadding(0, 10, 0, 10);
            holder.gamePointsTxt.setTextColor(context.getResources().getColor(R.color.colorPrimary));

        }

        // The bet number string selects drawable o1 to o10 by its text, ignoring case. A value
        // outside "1" to "10" sets no image.
        if (data.get(position).getBet_no().equalsIgnoreCase("1")) {
            holder.diceNo.setImageDrawable(context.getResources().getDrawable(R.drawable.o1));
        } else if (data.get(position).getBet_no().equalsIgnoreCase("2")) {
            holder.diceNo.setImageDrawable(context.getResources().getDrawable(R.drawable.o2));
        } else if (data.get(position).getBet_no().equalsIgnoreCase("3")) {
            holder.diceNo.setImageDrawable(context.getResources().getDrawable(R.drawable.o3));
        }
        else if (data.get(position).getBet_no().equalsIgnoreCase("4")) {
            holder.diceNo.setImageDrawable(context.getResources().getDrawable(R.drawable.o4));
        }
        else if (data.get(position).getBet_no().equalsIgnoreCase("5")) {
            holder.diceNo.setImageDrawable(context.getResources().getDrawable(R.drawable.o5));
        }
        else if (data.get(position).getBet_no().equalsIgnoreCase("6")) {
            holder.diceNo.setImageDrawable(context.getResources().getDrawable(R.drawable.o6));
        }
        else if (data.get(position).getBet_no().equalsIgnoreCase("7")) {
            holder.diceNo.setImageDrawable(context.getResources().getDrawable(R.drawable.o7));
        }
        else if (data.get(position).getBet_no().equalsIgnoreCase("8")) {
            holder.diceNo.setImageDrawable(context.getResources().getDrawable(R.drawable.o8));
        }
        else if (data.get(position).getBet_no().equalsIgnoreCase("9")) {
            holder.diceNo.setImageDrawable(context.getResources().getDrawable(R.drawable.o9));
        }
        else if (data.get(position).getBet_no().equalsIgnoreCase("10")) {
            holder.diceNo.setImageDrawable(context.getResources().getDrawable(R.drawable.o10));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the row's views, looked up once when the holder is created, so each bind reuses them.
     */
    public class Viewholder extends RecyclerView.ViewHolder {
        TextView gameName, betId, hstry_dateTimeTxt, gamePointsTxt, betAmount, winOrLoseTxt, pointsWord;
        ImageView diceNo;
       LinearLayout pointLyt;
        View divider;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            diceNo = itemView.findViewById(R.id.diceNo);
            gameName = itemView.findViewById(R.id.gameName);
            hstry_dateTimeTxt = itemView.findViewById(R.id.hstry_dateTimeTxt);
            gamePointsTxt = itemView.findViewById(R.id.gamePointsTxt);
            winOrLoseTxt = itemView.findViewById(R.id.winOrLoseTxt);
            pointsWord = itemView.findViewById(R.id.pointsWord);
           pointLyt = itemView.findViewById(R.id.pointLyt);

        }
    }
}
