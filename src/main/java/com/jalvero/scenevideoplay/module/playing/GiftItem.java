package com.jalvero.scenevideoplay.module.playing;

import com.jalvero.scenevideoplay.info.gift.GiftListInfo;

import java.util.List;

/**
 * Built either with chat text, trumpet flag and vip, or with gift count, receiver name and a style
 * looked up by gift sid.
 */
public class GiftItem {

  private String name;
  private String chatText;
  private String giftNum;
  private String receiverName;
  private int vip;
  /**
   * Static and shared by all instances. Null until the gift list is loaded; a gift row built
   * before then has no style.
   */
  public static List<GiftListInfo.GiftArrEntity> giftList;
  private boolean trumpet;
  private boolean selected;
  private String tag;
  private String style;
  public GiftItem(String name, String chatText, int chatType,int vip) {
    this.vip = vip;
    this.name = name;
    this.chatText = chatText;
    // Only chatType 1 marks a trumpet.
    this.trumpet = (chatType == 1);
  }

  public GiftItem(String name,String giftNum, String receiverName,int giftSid) {
    this.name = name;
    this.giftNum = giftNum;
    this.receiverName = receiverName;
    // Takes the style of the first gift with the same sid; style stays null when none matches.
    if (giftList != null)
    for(GiftListInfo.GiftArrEntity gift:giftList){
      if(gift.getSid()==giftSid){
        this.style = gift.getStyle();
        break;
      }
    }
  }

  public void setVip(int vip) {
    this.vip = vip;
  }

  public int getVip(){
    return this.vip;
  }

  public String getReceiverName(){
    return receiverName;
  }

  public String getTag() {
    return tag;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public boolean isTrumpet() {
    return trumpet;
  }

  public String getChatText() {
    return chatText;
  }

  public void setChatText(String chatText) {
    this.chatText = chatText;
  }

  public String getGiftNum() {
    return giftNum;
  }

  public void setGiftNum(String giftNum) {
    this.giftNum = giftNum;
  }

  public String getStyle() {
    return style;
  }

  public void setStyle(String style) {
    this.style = style;
  }
}
