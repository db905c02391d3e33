package com.jalvero.scenevideoplay.info.friend;

import com.jalvero.scenevideoplay.info.BaseInfo;

/**
 * Push 2007: a friend removed the user.
 */
public class PushDelFriend extends BaseInfo {
}
