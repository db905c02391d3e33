/*
 * Chooses the class that a response's JSON should be parsed into, from its cmd and optional type.
 * parseInfoClass first reads the JSON as a plain BaseInfo with Gson to get cmd and type. It stores
 * that object in current, then asks getInfoClass for the concrete class. A null class means the
 * cmd/type pair is not mapped. current is a single static field, so getCurrent returns whatever
 * the latest parseInfoClass call stored, whichever caller made it.
 */
package com.jalvero.scenevideoplay.mapping;

import com.google.gson.Gson;
import com.jalvero.scenevideoplay.info.BaseInfo;
import com.jalvero.scenevideoplay.info.banner.MainBanner;
import com.jalvero.scenevideoplay.info.chat.ChatInfo;
import com.jalvero.scenevideoplay.info.chat.ChatPushResponse;
import com.jalvero.scenevideoplay.info.collect.AddCollectResult;
import com.jalvero.scenevideoplay.info.collect.AllCollectEntity;
import com.jalvero.scenevideoplay.info.collect.DelCollectEntity;
import com.jalvero.scenevideoplay.info.define.GetDefineInfo;
import com.jalvero.scenevideoplay.info.friend.AddSuccessed;
import com.jalvero.scenevideoplay.info.friend.AttentionEntity;
import com.jalvero.scenevideoplay.info.friend.FriendDetail;
import com.jalvero.scenevideoplay.info.friend.FriendMessage;
import com.jalvero.scenevideoplay.info.friend.FriendsDel;
import com.jalvero.scenevideoplay.info.friend.FriendsInfo;
import com.jalvero.scenevideoplay.info.friend.NewFriend;
import com.jalvero.scenevideoplay.info.friend.PushDelFriend;
import com.jalvero.scenevideoplay.info.friend.PushNewFriend;
import com.jalvero.scenevideoplay.info.friend.SearchFriends;
import com.jalvero.scenevideoplay.info.gift.GiftInfo;
import com.jalvero.scenevideoplay.info.gift.GiftListInfo;
import com.jalvero.scenevideoplay.info.gift.GiftSendResultType_2;
import com.jalvero.scenevideoplay.info.gift.PushGiftInfo;
import com.jalvero.scenevideoplay.info.ks3.Ks3TokenInfo;
import com.jalvero.scenevideoplay.info.person.UserInfo;
import com.jalvero.scenevideoplay.info.pet.PetInfo;
import com.jalvero.scenevideoplay.info.pet.PetListInfo;
import com.jalvero.scenevideoplay.info.pet.PetPresentGift;
import com.jalvero.scenevideoplay.info.push.PushAttention;
import com.jalvero.scenevideoplay.info.push.PushRoomVip;
import com.jalvero.scenevideoplay.info.recharge.GoldEntity;
import com.jalvero.scenevideoplay.info.room.RoomInfo;
import com.jalvero.scenevideoplay.info.room.RoomList;
import com.jalvero.scenevideoplay.info.room.RoomResponse;
import com.jalvero.scenevideoplay.info.set.AreaReset;
import com.jalvero.scenevideoplay.info.set.AttentionVideoEntity;
import com.jalvero.scenevideoplay.info.set.BirthdayReset;
import com.jalvero.scenevideoplay.info.set.GetUserInfo;
import com.jalvero.scenevideoplay.info.set.HeadImgSet;
import com.jalvero.scenevideoplay.info.set.IdentitySet;
import com.jalvero.scenevideoplay.info.set.NickNameReset;
import com.jalvero.scenevideoplay.info.set.SexReset;
import com.jalvero.scenevideoplay.info.set.UserTaskData;
import com.jalvero.scenevideoplay.info.task.TaskOver;
import com.jalvero.scenevideoplay.info.video.ShortVideoDetail;
import com.jalvero.scenevideoplay.info.video.ShortVideoInfo;
import com.jalvero.scenevideoplay.info.video.ShortVideoResultDetail;
import com.jalvero.scenevideoplay.info.video.ShortVideoResultType_1;
import com.jalvero.scenevideoplay.info.video.ShortVideoResultType_2_3;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONObject;

/**
 * 门户，映射所有返回包类型
 */
public class InfoTypeRegistry {

    /**
     * Null until the first parseInfoClass call; each later call overwrites it.
     */
    private static BaseInfo current; // 最近一次解析出的BaseInfo

    /**
     * One Gson instance is shared by every parse.
     */
    private static Gson gson = new Gson();

    /**
     * Returns null for any cmd not listed, such as 1010, 1011 or 2004. For the cmds with
     * sub-switches, it also returns null for a type not listed.
     */
    public static Class getInfoClass(int cmd, Integer type) {
        // Logs the type on every lookup, including when it is null.
        LogUtils.d("............................................ type = " + type);
        Class<?> clazz = null;
        // type is an Integer and may be null. The 1003 and 1005 cases check for null first. The
        // 1002 and 1006 to 1012 cases read a null type as 0, which none of them lists.
        switch (cmd) {
            // cmd 1 maps to BaseInfo itself, so the header alone is the whole result.
            case 1:
                clazz = BaseInfo.class;
                break;
            case 1001:
                clazz = ChatInfo.class;
                break;
            case 1003:
                // With no type, 1003 is a gift. Types 1, 2, 5 and 6 select room list, room info,
                // gift list or gift-send result, and any other type gives null.
                if (type == null) {
                    clazz = GiftInfo.class;
                } else {
                    switch (type) {
                        case 1:
                            clazz = RoomList.class;
                            break;
                        case 2:
                            clazz = RoomInfo.class;
                            break;
                        case 5:
                            clazz = GiftListInfo.class;
                            break;
                        case 6:
                            clazz = GiftSendResultType_2.class;
                            break;
                    }
                }
                break;
            case 1002:
                // Only type 5 is special. Every other type, including unknown ones and none,
                // parses as UserInfo, so this cmd never gives null.
                switch (type == null ? 0 : type) {
                    case 5:
                        clazz = GetDefineInfo.class;
                        break;
                    default:
                        clazz = UserInfo.class;
                        break;
                }
                break;
            case 1004:
                clazz = RoomResponse.class;
                break;
            // Unlike 1003, a null type and any unlisted type both fall back to ShortVideoInfo, so
            // this cmd never gives null. For example, type 4 gives ShortVideoInfo and type 20
            // gives ShortVideoResultDetail.
            case 1005:
                if (type == null) {
                    clazz = ShortVideoInfo.class;
                } else {
                    switch (type) {
                        // Types 2 and 3 share one class by falling through, as do types 5 and 7
                        // below.
                        case 2:
                        case 3:
                            clazz = ShortVideoResultType_2_3.class;
                            break;
                        case 1:
                            clazz = ShortVideoResultType_1.class;
                            break;
                        case 5: //搜索获取  加载数据 （播放）
                        case 7://获取
                            clazz = ShortVideoDetail.class;
                            break;
                        case 20: // 获取视频详情
                            clazz = ShortVideoResultDetail.class;
                            break;
                        default:
                            clazz = ShortVideoInfo.class;
                            break;
                    }
                }
                break;
            case 1006:
                // Only types 1, 2 and 3 are mapped; the order of the cases has no effect. Null
                // (read as 0) and other types give null.
                switch (type == null ? 0 : type) {
                    case 1: //收藏视频
                        clazz = AddCollectResult.class;
                        break;
                    case 3: //收藏视频列表
                        clazz = AllCollectEntity.class;
                        break;
                    case 2: //删除收藏
                        clazz = DelCollectEntity.class;
                        break;
                }
                break;
            case 1007:
                // Types 8 and 10 are not listed, so they give null, like null and any type above
                // 11.
                switch (type == null ? 0 : type) {
                    case 1: //用户设置昵称
                        clazz = NickNameReset.class;
                        break;
                    case 2: //获取用户任务
                        clazz = UserTaskData.class;
                        break;
                    case 3: //设置用户偶像
                        clazz = IdentitySet.class;
                        break;
                    case 4://设置用户头像
                        clazz = HeadImgSet.class;
                        break;
                    case 5://设置用户性别
                        clazz = SexReset.class;
                        break;
                    case 6://设置用户生日
                        clazz = BirthdayReset.class;
                        break;
                    case 7://设置用户所在地
                        clazz = AreaReset.class;
                        break;
                    case 9: //获取用户信息
                        clazz = GetUserInfo.class;
                        break;
                    case 11://返回用户关注视频列表
                        clazz = AttentionVideoEntity.class;
                        break;
                }
                break;
            case 1008:
                // Type 3 is not listed, so cmd 1008 with type 3 gives null.
                switch (type == null ? 0 : type) {
                    case 1://好友申请
                        clazz = NewFriend.class;
                        break;
                    case 2://同意加好友返回
                        clazz = AddSuccessed.class;
                        break;
                    case 4://好友请求返回
                        clazz = FriendMessage.class;
                        break;
                }
                break;
            case 1009:
                // Types 1 to 5 each have a class; any other type gives null.
                switch (type == null ? 0 : type){
                    case 1://好友列表返回
                        clazz = FriendsInfo.class;
                        break;
                    case 2://删除好友返回
                        clazz = FriendsDel.class;
                        break;
                    case 3://搜索好友返回
                        clazz = SearchFriends.class;
                        break;
                    case 4://好友详情
                        clazz=FriendDetail.class;
                        break;
                    case 5://关注列表
                        clazz=AttentionEntity.class;
                        break;
                }
                break;
            case 1012:
                // Types 1 to 3 each have a class; any other type gives null.
                switch (type == null ? 0 : type){
                    case 1://宠物列表
                        clazz=PetListInfo.class;
                        break;
                    case 2://宠物详情
                        clazz=PetInfo.class;
                        break;
                    case 3://请求宠物食物
                        clazz=PetPresentGift.class;
                        break;
                }
                break;
            // cmds 1013 to 1015 ignore type and always give the same class.
            case 1013://ks3上传返回token
                clazz=Ks3TokenInfo.class;
                break;
            case 1014://MainBanner数据返回
                clazz=MainBanner.class;
                break;
            case 1015://充值功能返回
                clazz=GoldEntity.class;
                break;
            // All the 2xxx cmds ignore type. Values between the listed ones, such as 2004 or 2008,
            // reach default and give null.
            case 2001:
                clazz = PushGiftInfo.class;
                break;
            case 2002:
                clazz = ChatPushResponse.class;
                break;
            case 2003://推送新的好友
                clazz=PushNewFriend.class;
                break;
            case 2007://推送删除好友
                clazz=PushDelFriend.class;
                break;
            case 2009://任务中心
                clazz=TaskOver.class;
                break;
            case 2011://房主贵族变化
                clazz = PushRoomVip.class;
                break;
            case 2013://推送关注状态
                clazz=PushAttention.class;
                break;
            // An unknown cmd leaves clazz null.
            default:

                break;
        }
        return clazz;
    }

    /**
     * 通过json字符串，解析BaseInfo，解出实际类
     */
    public static Class parseInfoClass(JSONObject json){
        // json.toString() turns the org.json object back into text for Gson. Gson ignores fields
        // that BaseInfo does not declare. current is set before the lookup, so it changes even
        // when the lookup returns null.
        current = gson.fromJson(json.toString(), BaseInfo.class);
        return InfoTypeRegistry.getInfoClass(current.getCmd(),current.getType());
    }

    /**
     * Returns the header from the most recent parse, which may belong to a different response if
     * another parse has run since.
     */
    public static BaseInfo getCurrent() {
        return current;
    }
}
