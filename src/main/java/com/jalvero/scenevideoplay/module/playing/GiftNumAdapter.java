/*
 * Lists quantity choices from strings, plus one extra last row that shows the current number,
 * which starts at "1". Each getView call inflates a new view, and the last row built is kept in
 * haveNumView so that getNum can read its text.
 */
package com.jalvero.scenevideoplay.module.playing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvero.scenevideoplay.R;

import java.util.List;

public class GiftNumAdapter extends BaseAdapter {
    private List<String> items;
    private String num;
    private TextView haveNumView;
    private TextView numView;
    private TextView numNameView;
    @Override
    public Object getItem(int i) {
        return getEntry(i);
    }

    public GiftNumAdapter(List<String> items) {

        this.items = items;
        num = "1";
    }

    @Override
    public int getCount() {
        // One more than the list size, for the number row.
        return items.size() + 1;
    }

    public String getEntry(int i) {
        return items.get(i);
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getNum() {
        // Null until getView has built the last row.
        return haveNumView==null?null:haveNumView.getText().toString();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (position>=items.size()){
            view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popup_gift_have, parent, false);
            haveNumView = (TextView) view.findViewById(R.id.tvGiftNum);
            haveNumView.setText(num);
        }else{
            view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popup_gift_nums, parent, false);
            numView = (TextView) view.findViewById(R.id.tvNum);
            numNameView = (TextView) view.findViewById(R.id.tvNumName);
            String entry = items.get(position);
            // "a;b" shows a as the number and b as the name. An entry with no ';', or one like
            // "x;" whose empty tail split drops, shows only the name in orange with the number
            // hidden.
            String[] parts=entry.split(";");
            if (parts.length==1){
                numNameView.setText(parts[0]);
                numView.setVisibility(View.GONE);
                numNameView.setTextColor(0xFFFB6D25);
            }else{
                numView.setText(parts[0]);
                numNameView.setText(parts[1]);
            }
        }

        return view;
    }
}
