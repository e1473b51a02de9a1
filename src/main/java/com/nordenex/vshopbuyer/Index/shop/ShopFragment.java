/*
 * Shows one shop: a header with its avatar and name above a paged list of its goods, with a share
 * popup and scroll tracking. Loading runs as a chain. onViewCreated calls loadShopInfo,
 * ShopInfoCallback fills the header and calls loadGoods, and GoodsListCallback fills the first
 * page. Each onLoadMore then fetches the page named by nextPage through GoodsMoreCallback. The
 * callbacks write straight into this fragment's package-private fields, and the three requests are
 * kept so onDestroyView can pass them to ApiRequestHelper.cancelAll.
 */
package com.nordenex.vshopbuyer.Index.shop;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenex.vshopbuyer.business.ImageLoaderHelper;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.Widget.ActionBar.TopView;
import com.nordenex.vshopbuyer.Library.Widget.ProgressView;
import com.nordenex.vshopbuyer.Library.Widget.RefreshView.RefreshListView;
import com.nordenex.vshopbuyer.Library.Widget.RefreshView.listener.LoadMoreListener;
import com.nordenex.vshopbuyer.Library.util.DensityUtil;
import com.nordenex.vshopbuyer.Model.Receive.Goods.Goods;
import com.nordenex.vshopbuyer.Model.Receive.Public.ShopInfo;
import com.nordenex.vshopbuyer.Navigator;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.address.ShopApi;
import com.nordenex.vshopbuyer.image.api.ApiRequestHelper;

import java.util.ArrayList;

public class ShopFragment extends BaseFragment implements View.OnClickListener, LoadMoreListener{
  public static final String TAG = ShopFragment.class.getName();

  /**
   * Read from the "enShopId" argument in onCreate; stays null if the fragment has no arguments.
   */
  private String shopId;
  ProgressView progressView;
  RefreshListView listView;
  ImageView avatarView;
  TextView nameView;
  private View headerView;
  private TopView topView;
  ShopInfo shopInfo;

  private NetRequest shopInfoRequest;
  private NetRequest goodsRequest;
  private NetRequest moreGoodsRequest;

  /**
   * Key for the next page of goods, copied from each reply; null before the first page, and empty
   * or null once the last page is reached.
   */
  String nextPage;
  /**
   * Shared with GoodsAdapter by reference: the callbacks clear and append here, so the adapter
   * always shows what this list holds.
   */
  final ArrayList<Goods> goodsList = new ArrayList<>();
  /**
   * Null until the first goods page arrives; GoodsListCallback replaces it on each first-page
   * load.
   */
  GoodsAdapter goodsAdapter;

  /**
   * Puts the id into the arguments under "enShopId", the key onCreate reads back, so the id is
   * kept when the system recreates the fragment.
   */
  public static ShopFragment newInstance(String shopId) {
    Bundle args = new Bundle();
    args.putString("enShopId", shopId);
    ShopFragment shopFragment = new ShopFragment();
    shopFragment.setArguments(args);
    return shopFragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      shopId = args.getString("enShopId");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_shop, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    progressView = (ProgressView) view.findViewById(R.id.progress_view);
    progressView.setTryAgainListener(new ShopRetryListener(this));
    listView = (RefreshListView) view.findViewById(R.id.list_view);
    // initHeader needs listView, and it adds the header before any adapter is set, since an
    // adapter is set only once the first goods page arrives.
    initHeader();
    topView = (TopView) view.findViewById(R.id.top_view);
    // 计算出切换阈值。
    Point screenSize = Navigator.getScreenSize(this);
    // The scroll offset at which progress reaches 1 is the smaller of the screen width and half
    // the screen height; for example, 1080 by 1920 gives min(1080, 960) = 960.
    final float threshold = Math.min(screenSize.x, screenSize.y * 0.5f);
    listView.setExtraOnScrollListener(new ShopScrollListener(this, threshold));
    // Starts the header state at zero scroll before any scroll event arrives.
    applyScrollOffset(0.0f);
    listView.setOnGetMoreDateListene(this);
    // Only shop info is requested here; the goods are requested by its callback once it succeeds.
    loadShopInfo();
  }

  final void loadShopInfo() {
    shopInfoRequest = ShopApi.getShopInfo(shopId, 
      new ShopInfoCallback(this));
  }

  final void loadGoods() {
    // A null page key asks for the first page.
    goodsRequest = ShopApi.getGoodsList(shopId, null, new GoodsListCallback(this));
  }

  private void initHeader() {
    // Inflated with no parent, so the list it is added to gives the header its layout.
    headerView = LayoutInflater.from(activity)
        .inflate(R.layout.fragment_shop_list_header, null);
    avatarView = (ImageView) headerView.findViewById(R.id.avatar);
    nameView = (TextView) headerView.findViewById(R.id.name);
    headerView.findViewById(R.id.more).setOnClickListener(this);
    headerView.findViewById(R.id.back).setOnClickListener(backClickListener);
    listView.addHeaderView(headerView);
  }

  /**
   * 列表滚动时回调，目前不做处理。
   * @param progress 滚动距离与切换阈值的比例。
   */
  void applyScrollOffset(float progress) {
  }

  @Override
  public void onLoadMore() {
    // Continues from the key that the last reply gave.
    moreGoodsRequest = ShopApi.getGoodsList(shopId, nextPage,
        new GoodsMoreCallback(this));
  }

  @Override
  public void onClick(View v) {
    // Opens the share popup anchored to the header's "more" view, shifted up by 10 dp converted to
    // pixels.
    new ShopShareAction(this, activity).showAt(v, 0, -DensityUtil.dpToPx(activity, 10.0F));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // A request that has not been started yet is still null when passed here.
    ApiRequestHelper.cancelAll(shopInfoRequest, goodsRequest, moreGoodsRequest);
  }

  /**
   * Binds goods rows to item views; a click on a row opens that goods' detail page by its enId.
   */
  final class GoodsAdapter extends BaseAdapter implements View.OnClickListener {
    private final ArrayList<Goods> goods;

    private final Context context;

    public GoodsAdapter(Context context, ArrayList<Goods> goods) {
      this.context = context;
      this.goods = goods;
    }

    @Override
    public int getCount() {
      return goods.size();
    }

    @Override
    public Object getItem(int position) {
      return getGoods(position);
    }

    public Goods getGoods(int position) {
      return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
      // The position doubles as the id, so ids change when the list changes.
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      // A row view is inflated only when none is recycled; its click listener and ViewHolder are
      // set once here and reused for every later position the view shows.
      if (convertView == null) {
        convertView = LayoutInflater.from(context)
            .inflate(R.layout.fragment_shop_list_item, null);
        convertView.setOnClickListener(this);
        holder = new ViewHolder();
        holder.cover = (ImageView) convertView.findViewById(R.id.imageView);
        holder.title = (TextView) convertView.findViewById(R.id.title);
        holder.price = (TextView) convertView.findViewById(R.id.price);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      Goods goods = getGoods(position);
      holder.title.setText(goods.title);
      // The price is shown as "￥" followed by salePrice, joined as is.
      holder.price.setText("￥" + goods.salePrice);
      ImageLoaderHelper.getInstance().displayImage(goods.coverM, holder.cover);
      // Stored under R.id.item on every bind, not only on inflation, so a click on a recycled view
      // opens the goods it now shows; the plain tag keeps the ViewHolder.
      convertView.setTag(R.id.item, goods);
      return convertView;
    }

    @Override
    public void onClick(View v) {
      Goods goods = (Goods) v.getTag(R.id.item);
      Navigator.showGoodsDetail(ShopFragment.this, goods.enId);
    }

    private final class ViewHolder {
      public ImageView cover;
      public TextView title;
      public TextView price;
    }

  }

}
