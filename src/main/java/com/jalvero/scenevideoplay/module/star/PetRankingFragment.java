/*
 * Shows a pet's ranking list in a vertical RecyclerView and refreshes it from the ShowEntity
 * events that StarActivity posts on the default EventBus. setupRecyclerView, run from initViews,
 * creates the list the adapter is built with. onShowReceived then refreshes the rows by changing
 * that same list in place and notifying the adapter. The fragment receives events only between
 * attach and detach.
 */
package com.jalvero.scenevideoplay.module.star;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseFragment;
import com.jalvero.scenevideoplay.util.DividerItemDecoration;
import com.jalvero.scenevideoplay.info.pet.PetInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PetRankingFragment extends BaseFragment {

    @Bind(R.id.rvPetRanking)
    RecyclerView rvPetRanking;

    /**
     * Created once in setupRecyclerView; onShowReceived clears and refills this instance rather
     * than replacing it.
     */
    private List<PetInfo.ShowEntity.RankingEntity> rankings;
    private StarRankingAdapter rankingAdapter;
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_pet_ranking, container, false);
    }

    @Override
    protected void initViews() {
        setupRecyclerView();
    }

    /**
     * Runs on the UI thread, which also reads the list while laying out the rows. Each reply
     * replaces the rows of the one before.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowReceived(PetInfo.ShowEntity show){
        rankings.clear();
        for (PetInfo.ShowEntity.RankingEntity rankingEntity :show.getRanking()){
                rankings.add(rankingEntity);
        }

        // pad the list with empty entries up to 10 rows
        if (rankings.size() < 10){
            // The size is read once before the loop because each add grows the list. With 3
            // entries, 7 empty ones are added to reach 10 rows, whereas re-reading size() in the
            // loop condition would add only 3. A list of 10 or more is neither padded nor cut.
            int count = rankings.size();
            for (int i = 0; i < 10 - count; i ++){
                rankings.add(new PetInfo.ShowEntity.RankingEntity());
            }
        }

        rankingAdapter.setLeftHeadUrl(show.getActorIcon());

        // The order comes from RankingEntity's own comparison, which also decides where the empty
        // padding entries land.
        Collections.sort(rankings);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rankingAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setupRecyclerView(){
        rankings = new ArrayList<>();
        rvPetRanking.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPetRanking.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        rankingAdapter = new StarRankingAdapter(rankings);
        rvPetRanking.setAdapter(rankingAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }
}
