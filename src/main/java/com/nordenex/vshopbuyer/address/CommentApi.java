/*
 * Requests the comments of one video by enqueuing a single TypedNetRequest. The request is
 * returned to the caller, while the parsed BaseDataResult<CommentListByTime> arrives through the
 * ApiCallback.
 */
package com.nordenex.vshopbuyer.address;

import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.buyerVideoComment.CommentListByTime;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.TypedNetRequest;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiUrls;

import java.util.HashMap;

public class CommentApi {
    /**
     * enVideoId is sent under the key en_video_id, and it is the only value that varies between
     * calls.
     */
    public static final NetRequest getCommentsByVideo(String enVideoId, ApiCallback<BaseDataResult<CommentListByTime>> callback) {
        HashMap<String, String> map = new HashMap<>();
        // Time range and limit wide enough to fetch all comments of the video
        map.put("stime", "-1");
        map.put("etime", "99999999");
        map.put("climit", "99999999");
        map.put("en_video_id", enVideoId);
        NetRequest request = new TypedNetRequest<>(ApiUrls.COMMENTS_BY_VIDEO, map, new CommentListType().getType(), callback);
        request.enqueue();
        return request;
    }
}
