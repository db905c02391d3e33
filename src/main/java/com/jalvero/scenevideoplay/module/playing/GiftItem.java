package com.jalvero.scenevideoplay.module.playing;

import com.jalvero.scenevideoplay.info.gift.GiftListInfo;

import java.util.List;

/**
 * Built either with subtitle, enabled and count, or with icon, description and a style looked up
 * by sid.
 */
public class GiftItem {

  private String name;
  private String subtitle;
  private String iconUrl;
  private String description;
  private int count;
  /**
   * Static and shared by all instances. Null until the gift list is loaded; a gift row built
   * before then has no style.
   */
  public static List<GiftListInfo.GiftArrEntity> giftList;
  private boolean enabled;
  private boolean selected;
  private String tag;
  private String style;
  public GiftItem(String name, String subtitle, int enabled,int count) {
    this.count = count;
    this.name = name;
    this.subtitle = subtitle;
    // Only 1 means enabled.
    this.enabled = (enabled == 1);
  }

  public GiftItem(String name,String iconUrl, String description,int sid) {
    this.name = name;
    this.iconUrl = iconUrl;
    this.description = description;
    // Takes the style of the first gift with the same sid; style stays null when none matches.
    if (giftList != null)
    for(GiftListInfo.GiftArrEntity gift:giftList){
      if(gift.getSid()==sid){
        this.style = gift.getStyle();
        break;
      }
    }
  }

  public void setCount(int count) {
    this.count = count;
  }

  public int getCount(){
    return this.count;
  }

  public String getDescription(){
    return description;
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

  public boolean isEnabled() {
    return enabled;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public String getStyle() {
    return style;
  }

  public void setStyle(String style) {
    this.style = style;
  }
}
