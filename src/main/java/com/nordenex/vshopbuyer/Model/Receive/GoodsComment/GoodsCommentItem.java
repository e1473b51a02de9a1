package com.nordenex.vshopbuyer.Model.Receive.GoodsComment;

import com.a.a.a.c_2;
import com.nordenex.vshopbuyer.Model.Receive.ReceiveBaseCommand;

import java.io.Serializable;

/**
 * One comment on a goods item; reply nests the same type, so a reply can itself hold a reply.
 */
public class GoodsCommentItem extends ReceiveBaseCommand implements Serializable{

    @c_2(a = "id")
    public String id;
    @c_2(a = "order_id")
    public String orderId;
    @c_2(a = "goods_id")
    public String goodsId;
    @c_2(a = "shop_id")
    public String shopId;
    @c_2(a = "uid")
    public String userId;
    @c_2(a = "comment")
    public String content;
    @c_2(a = "score")
    public String score;
    /**
     * Timestamp from the server, used as given without parsing.
     */
    @c_2(a = "addtime")
    public String addtime;//会返回时间戳，无需额外解析
    @c_2(a = "reply")
    public GoodsCommentItem reply;
    @c_2(a = "to_comment_id")
    public String toCommentId;
    @c_2(a = "cindex")
    public String cIndex;
    @c_2(a = "status")
    public String status;
    @c_2(a = "goods_title")
    public String goodsTitle;
    @c_2(a = "cover_b")
    public String goodsCoverB;

    @c_2(a = "nickname")
    public String nickname;
    /**
     * Id of the shop owner, kept apart from userId, the commenter.
     */
    @c_2(a = "shop_uid")
    public String shopOwnerId;
}
