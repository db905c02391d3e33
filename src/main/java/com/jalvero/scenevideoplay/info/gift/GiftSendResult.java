/*
 * A plain holder with one boolean that is false unless set. toString gives, for example,
 * GiftSendResult{result=true}.
 */
package com.jalvero.scenevideoplay.info.gift;

/**
 * Not a BaseInfo; GiftSendResultType_2 nests it as its result body: whether the gift was sent.
 */
public class GiftSendResult {
    private boolean result;

    public boolean isResult() {
        return result;
    }

    @Override
    public String toString() {
        return "GiftSendResult{result=" + result + "}";
    }
}
