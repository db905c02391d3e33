/*
 * Fills a RecyclerView with pets from a list of PetListInfo.ShowEntity, with one StarPetViewHolder
 * per item. Each bind loads the pet icon with Glide as a center-cropped bitmap, sets the name, and
 * attaches a click handler to the cell's frame. A click reports the pet's sid to the
 * OnPetClickListener registered through setOnPetClickListener and does nothing while none is set.
 * The list is held by reference, not copied.
 */
package com.jalvero.scenevideoplay.module.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.info.pet.PetListInfo;
import com.jalvero.scenevideoplay.util.GlideLoader;
import com.zhy.android.percent.support.PercentFrameLayout;

import java.util.List;

public class StarPetAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<PetListInfo.ShowEntity> pets;
    private OnPetClickListener listener;

    public StarPetAdapter(Context context, List<PetListInfo.ShowEntity> pets) {
        this.context = context;
        this.pets = pets;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StarPetViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_star_pet, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The adapter is declared with the raw holder type, so every holder is cast here;
        // onCreateViewHolder only ever creates a StarPetViewHolder, which is what makes the cast
        // hold.
        StarPetViewHolder sph = (StarPetViewHolder) holder;
        PetListInfo.ShowEntity showEntity = pets.get(position);
        // user_head_big stands in while the icon loads and also when the load fails; the URL first
        // goes through GlideLoader.normalizeUrl.
        Glide.with(context)
                .load(GlideLoader.normalizeUrl(showEntity.getDogIcon()))
                .asBitmap()
                .centerCrop()
                .placeholder(R.mipmap.user_head_big)
                .error(R.mipmap.user_head_big)
                .into(sph.starPet);
        sph.petName.setText(showEntity.getDogName());

        sph.btnMainStarPet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The sid is read from pets at click time, using the position that was
                    // captured at bind time.
                    listener.onPetClick(pets.get(position).getSid());
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return pets.size();
    }

    public void setOnPetClickListener(OnPetClickListener listener) {
        this.listener = listener;
    }

    public interface OnPetClickListener {
        void onPetClick(int sid);
    }


    static class StarPetViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.star_pet)
        ImageView starPet;
        @Bind(R.id.pet_name)
        TextView petName;
        @Bind(R.id.btnMainStarPet)
        PercentFrameLayout btnMainStarPet;

        StarPetViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
