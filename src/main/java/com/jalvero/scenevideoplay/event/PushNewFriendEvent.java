/*
 * Empty type with no fields or methods, so only its class carries meaning.
 */
package com.jalvero.scenevideoplay.event;

public class PushNewFriendEvent {
}
