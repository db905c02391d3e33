/*
 * Shows a list of noble items in a RecyclerView, each with an image and a tag text, and marks one
 * item as selected. The selected flag lives in the NobleItem objects, not in the views. bindHolder
 * selects item 0 when nothing is selected and picks the background from the flag. A tap on an
 * item's icon calls selectItem, which moves the flag and asks RecyclerView to rebind both
 * positions, and then the optional OnItemClickListener is told.
 */
package com.jalvero.scenevideoplay.module.recharge;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.List;

public class NobleDisplayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class NobleItem {
        private int imageRes;
        /**
         * Holds a string resource id, which bindHolder passes to TextView.setText(int), not the
         * text itself.
         */
        private int tagText;
        private boolean selected;

        public NobleItem(int imageRes, int tagText) {
            this.imageRes = imageRes;
            this.tagText = tagText;
        }

        public int getImageRes() {
            return imageRes;
        }

        public int getTagText() {
            return tagText;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class NobleDisplayHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.imgVipDisplay)
        ImageView imgVipDisplay;
        @Bind(R.id.tvVipTag)
        TextView tvVipTag;
        @Bind(R.id.btnNobleIcon)
        PercentLinearLayout btnNobleIcon;

        public NobleDisplayHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private List<NobleItem> items;
    private OnItemClickListener listener;

    /**
     * The list is stored as given, so selection changes are written into the caller's NobleItem
     * objects.
     */
    public NobleDisplayAdapter(List<NobleItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates NobleDisplayHolder instances.
        bindHolder((NobleDisplayHolder) holder, position);
    }

    public NobleDisplayHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_display_noble, parent, false);
        return new NobleDisplayHolder(view);
    }

    public void bindHolder(NobleDisplayHolder holder, final int position) {
        holder.imgVipDisplay.setImageResource(items.get(position).imageRes);
        holder.tvVipTag.setText(items.get(position).tagText);
        // Gives a default choice the first time position 0 is bound with nothing selected. On
        // later binds the flag is already set, so this is skipped.
        if (position == 0 && findSelectedIndex() == -1) {
            items.get(0).setSelected(true);
        }
        holder.imgVipDisplay.setBackgroundResource(items.get(position).selected ? R.drawable.shap_vip_bg1_s : R.drawable.shap_vip_bg1);
        holder.btnNobleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(position);
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Linear scan that returns the first selected index, or -1 when no item is selected. For
     * example, flags false, true, false give 1.
     */
    private int findSelectedIndex() {
        for (int i = 0, n = items.size(); i < n; i++) {
            if (items.get(i).selected) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Expects an item to be selected already, as bindHolder's default for position 0 arranges. It
     * clears that flag, sets the new one, then notifies both positions so their backgrounds are
     * rebound. Tapping the selected item clears and resets the same flag, so it stays selected.
     */
    private void selectItem(int position) {
        int selectedIndex = findSelectedIndex();
        items.get(selectedIndex).setSelected(false);
        items.get(position).setSelected(true);
        notifyItemChanged(selectedIndex);
        notifyItemChanged(position);
    }

    /**
     * Passing null stops notifications, since the click handler checks for null before calling.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
