/*
 * Hosts the pet detail screen. When the service is ready it requests the pet's info using the
 * dogSid intent extra, and it handles each reply in onInfoReceived. A PetInfo reply is stored for
 * StarInfoFragment to read back, and its ShowEntity is posted on EventBus for the ranking list. A
 * gift list reply fills the gift popup, and a successful gift result raises the love count. The
 * popup is built lazily by showGiftWindow, which also requests the gift list, and a selection in
 * it sends a gift request for the current pet.
 */
package com.jalvero.scenevideoplay.module.star;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseActivity;
import com.jalvero.scenevideoplay.info.BaseInfo;
import com.jalvero.scenevideoplay.info.gift.GiftListInfo;
import com.jalvero.scenevideoplay.info.pet.PetInfo;
import com.jalvero.scenevideoplay.info.pet.PetPresentGift;
import com.jalvero.scenevideoplay.ppw.GiftPopupWindow;
import com.lidroid.xutils.util.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class StarActivity extends BaseActivity implements StarInfoFragment.StarInfoListener {

    private GiftPopupWindow giftWindow;

    private PetInfo petInfo;
    private StarInfoFragment infoFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_star;
    }


    @Override
    public void onInfoReceived(BaseInfo info) {
        // The three type checks are independent, so a reply of any other type passes through all
        // of them and is ignored.
        if (info instanceof PetInfo){
            // This must be assigned before updateView, which reads it back through getPetInfo.
            petInfo = (PetInfo) info;
            infoFragment.updateView();
            EventBus.getDefault().post(petInfo.getShow());
        }

        if (info instanceof GiftListInfo){
            GiftListInfo giftInfo = (GiftListInfo) info;
            // requestGiftList is called only right after the popup is created, which is what lets
            // this reply find the popup's adapter.
            giftWindow.getGiftAdapter().setGiftList(giftInfo.getGiftArr());
        }

        if (info instanceof PetPresentGift){
            if (((PetPresentGift) info).isResult()){//礼品赠送成功
                showSuccessToast(getString(R.string.present_gift_success));
                // The exp the gift gave is added to the love count only when the server reports
                // success.
                infoFragment.addLoveNum(((PetPresentGift) info).getExp());//更新爱心
            }
        }
    }

    @Override
    public PetInfo getPetInfo() {
        return petInfo;
    }

    /**
     * Called from the info fragment's gift button. The popup is built and the gift list requested only
     * on the first call; later calls just show the same popup.
     */
    @Override
    public void showGiftWindow() {
          if (giftWindow == null){
              giftWindow = new GiftPopupWindow(StarActivity.this, true);

              requestGiftList();
              //按确定键之后，赠送礼品给萌宠
              giftWindow.setGiftSelectListener(new GiftPopupWindow.GiftSelectListener() {
                  @Override
                  public void onGiftSelected(String giftSid, String num) {
                      LogUtils.d(".......................giftSid = " + giftSid + "------num = " + num);
                      // The pet to give to is known only once its info has arrived.
                      if (petInfo == null) {
                          return;
                      }
                      sendGiftRequest(petInfo.getShow().getSid(), giftSid, num);
                  }

                  @Override
                  public boolean canSend() {
                      return checkLogin();
                  }
              });
          }
        giftWindow.showPopup();
    }

    @Override
    public void onServiceReady() {
        // An intent without the extra falls back to sid 0, which is still sent in the request.
        int dogSid = getIntent().getIntExtra("dogSid", 0);
        requestDogInfo(dogSid);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        findInfoFragment();
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public int getTitleIconRes() {
        return R.mipmap.pet_list;
    }

    private void findInfoFragment(){
        // The info fragment is declared in the layout and only looked up here; PetInfo and
        // gift-result replies both use this reference.
        infoFragment = (StarInfoFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentStarInfo);
    }

    private void requestGiftList(){
        JSONObject object = new JSONObject();
        // Each request is a JSON string handed to postJsonEvent. A JSONException while building it
        // is printed, and no request is sent.
        try {
            object.put("cmd", 1003);
            object.put("type", 5);
            postJsonEvent(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //请求萌宠资料
    private void requestDogInfo(int dogSid){
        JSONObject object = new JSONObject();
        try {
            object.put("cmd", 1012);
            object.put("type", 2);
            object.put("dogSid", dogSid);
            postJsonEvent(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //赠送萌宠礼物
    private void sendGiftRequest(int dogSid, String giftSid, String num){
        // Uses the same cmd as requestDogInfo and differs only in its type and gift fields; the
        // quantity stays the string the popup passed in.
        JSONObject object = new JSONObject();
        try {
            object.put("cmd", 1012);
            object.put("dogSid", dogSid);
            object.put("giftSid", giftSid);
            object.put("num", num);
            object.put("type", 3);
            postJsonEvent(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
