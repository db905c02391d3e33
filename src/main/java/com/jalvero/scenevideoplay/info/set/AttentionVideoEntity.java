/*
 * Wraps a list of followed videos whose element type is the nested
 * AllCollectEntity.ResultEntity.ArrEntity, so these items share a type with that collection
 * listing.
 */
package com.jalvero.scenevideoplay.info.set;

import com.jalvero.scenevideoplay.info.BaseInfo;
import com.jalvero.scenevideoplay.info.collect.AllCollectEntity;

import java.util.List;

public class AttentionVideoEntity extends BaseInfo {

    private List<AllCollectEntity.ResultEntity.ArrEntity> followVideo;

    public void setFollowVideo(List<AllCollectEntity.ResultEntity.ArrEntity> followVideo) {
        this.followVideo = followVideo;
    }

    public List<AllCollectEntity.ResultEntity.ArrEntity> getFollowVideo() {
        return followVideo;
    }

}
