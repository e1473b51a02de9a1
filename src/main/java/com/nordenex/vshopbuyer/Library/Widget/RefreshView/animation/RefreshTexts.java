/*
 * Holds the refresh header's Chinese prompt strings as non-final public statics, so an assignment
 * changes what later updates display. formatLastUpdate prefixes a time with a last-updated label.
 */
package com.nordenex.vshopbuyer.Library.Widget.RefreshView.animation;

public class RefreshTexts {

    public static String releaseTip = "松开立即刷新";
    public static String pullTip = "下拉可以刷新";
    public static String refreshingTip = "正在刷新数据中...";
    public static String loadingMoreTip = "正在加载更多的数据...";
    public static String clickLoadMoreTip = "点击或上拉加载更多";
    public static String allLoadedTip = "已经全部加载完毕";
    public static String moreLabel = "更多";
    public static String noMoreLabel = "木有更多了";

    public static String formatLastUpdate(String time){
        return "最后更新: " + time;
    }
}
