/*
 * Gson model for one review of a goods item, tied to its order, goods and shop. A reply is parsed
 * as a nested item of this same type. Several Java names differ from their JSON keys, so the
 * @SerializedName values are what must match the server.
 */
package com.nordenex.vshopbuyer.Model.Receive.GoodsComment;

import com.google.gson.annotations.SerializedName;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;

public class GoodsCommentItem extends ReceiveBaseCommand implements Serializable{

    @SerializedName("id")
    public String id;
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("goods_id")
    public String goodsId;
    @SerializedName("shop_id")
    public String shopId;
    /**
     * JSON key uid maps to userId.
     */
    @SerializedName("uid")
    public String userId;
    /**
     * The review text comes from the JSON key comment.
     */
    @SerializedName("comment")
    public String content;
    @SerializedName("score")
    public String score;
    @SerializedName("addtime")
    public String addtime;//会返回时间戳，无需额外解析
    /**
     * Same type nested, so a reply can itself carry a reply field.
     */
    @SerializedName("reply")
    public GoodsCommentItem reply;
    @SerializedName("to_comment_id")
    public String toCommentId;
    @SerializedName("cindex")
    public String cIndex;
    @SerializedName("status")
    public String status;
    @SerializedName("goods_title")
    public String goodsTitle;
    @SerializedName("cover_b")
    public String goodsCoverB;

    @SerializedName("nickname")
    public String nickname;
    /**
     * JSON key shop_uid; named shopOwnerId on the Java side.
     */
    @SerializedName("shop_uid")
    public String shopOwnerId;
}
