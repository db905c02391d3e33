/*
 * Same fields as ChatInfo; the class adds nothing but a distinct type.
 */
package com.jalvero.scenevideoplay.info.chat;

public class ChatResponse extends ChatInfo{
}
