/*
 * Lists inquiries in an ArrayAdapter, with one chat_rooms_list_row per inquiry showing its text in
 * two views, its unread count and a time from CityUtility.getTimeStamp measured against the
 * constructor's date. Items are kept in inquiryList. add appends to both that list and
 * ArrayAdapter's own store, while getCount and getItem read only inquiryList, so only items passed
 * through this add() are shown.
 */
package com.ixrirex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.bishaguide.R;
import com.app.bishaguide.model.MyInquiries;
import com.ixrirex.util.CityUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class zMyInquiriesNewAdapter extends ArrayAdapter<MyInquiries> {
    private List<MyInquiries> inquiryList = new ArrayList<>();
    private Context context;
    /**
     * Each getView call overwrites these with the views of the row it just built, so they refer to
     * the last row created.
     */
    public TextView name, message, timestamp, count;
    private TextView chatText;
    /**
     * Static and reset to the current date, as yyyy-MM-dd, by each constructor.
     */
    private static String today;

    @Override
    public void add(MyInquiries object) {
        inquiryList.add(object);
        // Also calling super keeps ArrayAdapter's store in step and lets it notify observers of
        // the change when notifyOnChange is on, which is the default.
        super.add(object);
    }

    public zMyInquiriesNewAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.context = context;
        Calendar cal = Calendar.getInstance();
        today = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }

    public int getCount() {
        return this.inquiryList.size();
    }

    public MyInquiries getItem(int index) {
        return this.inquiryList.get(index);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        MyInquiries myInquiriesObj = getItem(position);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not reused.
        convertView = inflater.inflate(R.layout.chat_rooms_list_row, parent, false);
        this.name = convertView.findViewById(R.id.name);
        this.message = convertView.findViewById(R.id.message);
        this.timestamp = convertView.findViewById(R.id.timestamp);
        this.count = convertView.findViewById(R.id.count);



        name.setText(myInquiriesObj.inquiry);
        message.setText(myInquiriesObj.inquiry);
        // String.valueOf is needed because setText(int) would treat the count as a string resource
        // id.
        count.setText(String.valueOf(myInquiriesObj.unreadCount));
        // Passes the static today value set by the most recent constructor.
        timestamp.setText(CityUtility.getTimeStamp(myInquiriesObj.last_update_at, today));

        return convertView;
    }
}
