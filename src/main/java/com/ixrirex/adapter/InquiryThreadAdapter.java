/*
 * Shows a chat thread of Message objects in a RecyclerView. It picks a self or other layout by
 * comparing each sender's id with the user id given to the constructor. Binding shows the text, or
 * a Picasso-loaded image when the text looks like an image URL, then a "name, time" line, and a
 * place label for messages that are neither self nor from the original user. getItemViewType also
 * sets message.isSelf, which onBindViewHolder reads, so binding relies on the type having been
 * worked out first for that position.
 */
package com.ixrirex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.bishaguide.R;
import com.app.bishaguide.model.Message;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class InquiryThreadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static String TAG = InquiryThreadAdapter.class.getSimpleName();
    private Context mContext;
    private ArrayList<com.app.bishaguide.model.Message> messageArrayList;
    /**
     * Static, so all instances and getTimeStamp share it. Each constructor resets it to the
     * current date, as yyyy-MM-dd.
     */
    private static String today;
    /**
     * Negative, so it cannot clash with the other view types, which are item positions starting at
     * 0.
     */
    private int SELF = -1;
    private String userId;

    /**
     * Case-insensitive: an http or https address without spaces, with ".png" or another image
     * extension in it, counts as an image. A plain text that names such a file does not.
     */
    private boolean isImage(String uri){
       // The message text must be non-null, because it is dereferenced here.
       String lowUri = uri.toLowerCase();

        if(lowUri.matches("https?://\\S+\\.(jpg|jpeg|png|gif)\\S*")){
            return true;
        }else {
            return false;
        }

    }
    // ViewHolder class
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView message, timestamp, showplace;
        ImageView theimage;

        public ViewHolder(View view) {
            super(view);
            message = view.findViewById(R.id.message);
            timestamp = view.findViewById(R.id.timestamp);
            theimage = view.findViewById(R.id.theimage);
            showplace = view.findViewById(R.id.showplace);

        }
    }


    public InquiryThreadAdapter(Context mContext, ArrayList<com.app.bishaguide.model.Message> messageArrayList, String userId) {
        this.mContext = mContext;
        this.messageArrayList = messageArrayList;
        this.userId = userId;

        Calendar cal = Calendar.getInstance();
        today = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView;

        // view type is to identify where to render the chat message
        // left or riht
        if (viewType == SELF) {
            // self message
            itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.chat_item_self, viewGroup, false);
        } else {
            // others message
            itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.chat_item_other, viewGroup, false);
        }

        return new ViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // isSelf is set on the shared model object and is never set back to false here.
        com.app.bishaguide.model.Message message = messageArrayList.get(position);
        // equals is called on the sender's id, so that id must be non-null, while userId may be
        // null.
        if (message.getUser().getId().equals(userId)) {
            // self message
            message.isSelf=true;
            return SELF;
        }

        // Each other-user message returns its own position as its type, so a recycled other-layout
        // holder is only reused for that same position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        com.app.bishaguide.model.Message message = messageArrayList.get(position);

        // Both branches set both views' visibility because holders are recycled, and a holder that
        // last showed an image must hide it for text.
        if (isImage(message.getMessage())){
            ((ViewHolder) holder).message.setVisibility(View.GONE);
            ((ViewHolder) holder).theimage.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(message.getMessage()).into(((ViewHolder) holder).theimage);

        }else {
            ((ViewHolder) holder).message.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).message.setText(message.getMessage());
            ((ViewHolder) holder).theimage.setVisibility(View.GONE);
        }


        // Formatting and date

        String timestamp = getTimeStamp(message.getCreatedAt());
        // For example, a name "A" and a time "02:05 PM" give "A, 02:05 PM". An unparsable time
        // leaves "A, ".
        if (message.getUser().getName() != null) {
            timestamp = message.getUser().getName() + ", " + timestamp;
        }

        ((ViewHolder) holder).timestamp.setText(timestamp);

        TextView showplace = ((ViewHolder) holder).showplace;

        // Visibility is set in every case so a recycled row does not keep a previous message's
        // label state; the label shows only for other users who are not the original user.
        if (message.isSelf || message.isOriginalUser) {
            showplace.setVisibility(View.GONE);
        }else {
            if (!message.isOriginalUser) {
                showplace.setVisibility(View.VISIBLE);
            }
        }

    }


    @Override
    public int getItemCount() {
        return messageArrayList.size();
    }



    /**
     * Returns "" if dateStr does not match yyyy-MM-dd HH:mm:ss. Its date is compared with
     * today's. A match prints the time alone, e.g. 14:05 as "02:05 PM". Otherwise the day and
     * month are added.
     */
    public static String getTimeStamp(String dateStr) {
        // Parses and formats with the device's default locale and time zone.
        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateObj= null;
        String newDateStr="";

        try {
            dateObj = curFormater.parse(dateStr);
            SimpleDateFormat newDateFormat;

            String messageDate = new SimpleDateFormat("yyyy-MM-dd").format(dateObj);
            // today is set only by a constructor. If none has run, it is null and every message
            // takes the longer format.
            if(messageDate.equals(today)){
                newDateFormat = new SimpleDateFormat("hh:mm a");
            }else{
                // LLL is the stand-alone short month name, giving the day number, the month
                // abbreviation and then the 12-hour time.
                newDateFormat = new SimpleDateFormat("dd LLL, hh:mm a");
            }

             newDateStr= newDateFormat.format(dateObj);



        } catch (ParseException e) {
            e.printStackTrace();
        }

        return newDateStr;
    }
}
