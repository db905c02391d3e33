package com.jalvero.scenevideoplay.info.gift;

/**
 * Not a BaseInfo; one element of GiftAllResult's gift list. No screen reads its fields.
 */
public class BaseGift {
}
