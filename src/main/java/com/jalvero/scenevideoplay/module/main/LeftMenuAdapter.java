/*
 * Builds the rows of the left menu RecyclerView from the MenuItemManager singleton, which is read
 * fresh on every count and every bind. Each row shows the item's icon, text image and right icon,
 * plus a badge and a line whose visibility depends on the position. Row clicks are forwarded by
 * position to the OnMenuClickListener set through setOnMenuClickListener, and they are dropped
 * while no listener is set.
 */
package com.jalvero.scenevideoplay.module.main;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.config.MenuItemManager;

/**
 * Adapter for the main menu List.
 */
public class LeftMenuAdapter extends RecyclerView.Adapter<ViewHolder> {


    private MenuItemManager menuData;
    private OnMenuClickListener listener;

    public LeftMenuAdapter() {
        menuData = MenuItemManager.getInstance();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Both RecyclerView callbacks delegate to public methods, so createHolder and bindHolder
        // can also be called directly.
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        bindHolder(viewHolder, i);
    }

    /**
     * 创建并返回新holder
     */
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_left_menu, parent, false));
    }

    /**
     * 填充holder的值
     */
    public void bindHolder(ViewHolder holder, final int position) {
        // position indexes getMenuItems() directly and must be below getItemCount().
        MenuItemManager.MenuItem item = menuData.getMenuItems().get(position);
        holder.imgMenuMark.setImageResource(item.getIconRes());
        holder.imgMenuName.setImageResource(item.getTextRes());
        holder.imgMenuRight.setImageResource(item.getRightIconRes());
        if (item.getBadgeText() != null) {
            holder.tvMenuRight.setText(item.getBadgeText());
        } else {
            // A null badge text falls back to the string 0, so a recycled holder never keeps
            // another item's badge.
            holder.tvMenuRight.setText("0");
        }
        // Show the badge for the first item only.
        if (position == 0) {
            holder.tvMenuRight.setVisibility(View.VISIBLE);
        } else {
            holder.tvMenuRight.setVisibility(View.GONE);
        }
        // Position 5, the sixth row, is the only one whose line is shown; every other row hides
        // it, and that includes recycled holders.
        if (position == 5) {
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.GONE);
        }
        holder.btnMainMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forward the click to the listener.
                if (listener != null) {
                    // The position passed here is the one captured when the holder was bound; it
                    // is not read again at click time.
                    listener.onMenuClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The menu list is counted live each time, so changes in MenuItemManager appear only after
        // the adapter is notified.
        return menuData.getMenuItems().size();
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    /**
     * The interface for handling the item selection.
     */
    public interface OnMenuClickListener {
        void onMenuClick(int position);
    }
}
