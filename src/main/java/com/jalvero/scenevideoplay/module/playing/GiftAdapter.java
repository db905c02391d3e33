/*
 * Shows gift entries as selectable rows, each with an icon, a name, a price and a background that
 * marks the chosen gift. The row position is stored as a tag on the item layout at bind time, and
 * the click handler reads it back to find its gift. A click clears the send state of every gift
 * and then marks the clicked one, so only one gift is selected, and the rows rebind with the new
 * backgrounds.
 */
package com.jalvero.scenevideoplay.module.playing;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.util.GlideLoader;
import com.jalvero.scenevideoplay.info.gift.GiftListInfo;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter {


  private List<GiftListInfo.GiftArrEntity> gifts;
  private Context context;

  public GiftAdapter(List<GiftListInfo.GiftArrEntity> gifts) {
    this.gifts = gifts;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Kept for onBindViewHolder, which needs it for the price string and for Glide.
    context = parent.getContext();
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popup_send_gift, parent, false);
    return new GiftViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final GiftViewHolder giftViewHolder = (GiftViewHolder) holder;
    giftViewHolder.getItemLayout().setTag(position);
    // The price and the gold label are joined with no separator.
    giftViewHolder.getPriceView().setText(gifts.get(position).getPrice()+context.getString(R.string.gold));
    giftViewHolder.getNameView().setText(gifts.get(position).getName());
    // The gift's style value is the image source; icon_gift shows while it loads and also if it
    // fails.
    Glide.with(context).load(GlideLoader.normalizeUrl(gifts.get(position).getStyle())).placeholder(R.mipmap.icon_gift).error(R.mipmap.icon_gift)
        .into(giftViewHolder.getGiftImage());
    // Send state 0 gives the plain pop_gift_shape_null background; any other value gives
    // pop_gift_shape.
    giftViewHolder.getItemLayout().setBackgroundResource(gifts.get(position).getIsSendState()==0?R.drawable.pop_gift_shape_null:R.drawable.pop_gift_shape);
    // The first item shows no divider line; a recycled holder shows it again on later rows.
    if (position == 0) {
      giftViewHolder.getLineView().setVisibility(View.GONE);
    } else {
      giftViewHolder.getLineView().setVisibility(View.VISIBLE);
    }
  }


  @Override
  public int getItemCount() {
    // A null list counts as empty.
    return gifts == null ? 0 : gifts.size();
  }


  /**
   * ViewHolder of a gift item.
   */
  private class GiftViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout itemLayout;
    private TextView lineView, nameView, priceView;
    private ImageView giftImage;

    public TextView getLineView() {
      return lineView;
    }

    public LinearLayout getItemLayout() {
      return itemLayout;
    }

    public TextView getNameView() {
      return nameView;
    }

    public TextView getPriceView() {
      return priceView;
    }

    public ImageView getGiftImage() {
      return giftImage;
    }


    public GiftViewHolder(View view) {
      super(view);
      lineView = (TextView) view.findViewById(R.id.tvLineVertical);
      nameView = (TextView) view.findViewById(R.id.tvGiftName);
      giftImage = (ImageView) view.findViewById(R.id.imgGift);
      priceView = (TextView) view.findViewById(R.id.tvGiftPrice);
      itemLayout = (LinearLayout) view.findViewById(R.id.layoutItem);
      itemLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          int position = (int) itemLayout.getTag();
          // Every gift is reset to 0 first, so the toggle below always sets the clicked gift to 1
          // and exactly one gift ends up marked.
          for (int i =0;i<gifts.size();i++){
            gifts.get(i).setIsSendState(0);
          }
          notifyDataSetChanged();
          gifts.get(position).setIsSendState(gifts.get(position).getIsSendState()==0?1:0);
          // Set at once on this row, so the clicked item changes without waiting for the rebind.
          itemLayout.setBackgroundResource(gifts.get(position).getIsSendState()==0?R.drawable.pop_gift_shape_null:R.drawable.pop_gift_shape);
        }
      });

    }


  }

}
