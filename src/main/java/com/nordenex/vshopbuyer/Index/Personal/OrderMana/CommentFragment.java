/*
 * Lets the user rate and comment on each item of one order, then submits all ratings in a single
 * request. The order id arrives in the arguments, the order is fetched when the view is created,
 * and a submit click serializes every BuyerGoods in orderInfo.goodsList into JSON for the
 * ORDER_COMMENT endpoint. CommentAdapter binds a list of BuyerGoods to rows and writes star and
 * text edits straight back into those objects, so edits show up in any JSON built from them. The
 * request field holds only the latest request, and onDestroyView cancels it.
 */
package com.nordenex.vshopbuyer.Index.Personal.OrderMana;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.Widget.ProgressView;
import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Library.util.KeyboardAdjuster;
import com.nordenex.vshopbuyer.Library.util.ToastUtils;
import com.nordenex.vshopbuyer.Model.Receive.BuyerOrder.OrderInfo;
import com.nordenex.vshopbuyer.Model.Receive.Goods.BuyerGoods;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.business.ImageLoaderHelper;
import com.nordenex.vshopbuyer.address.OrderApi;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.TypedNetRequest;
import com.nordenex.vshopbuyer.image.api.ApiRequestHelper;
import com.nordenex.vshopbuyer.image.api.ApiUrls;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = CommentFragment.class.getName();

    /**
     * The orderId is stored under the OrderId key, which onCreate reads back; without arguments
     * orderId stays null.
     */
    public static CommentFragment newInstance(String orderId) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putString("OrderId", orderId);
        fragment.setArguments(args);
        return fragment;
    }

    private String orderId;
    OrderInfo orderInfo;
    private NetRequest request;
    ProgressView progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderId = getArguments().getString("OrderId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_personal_order_mana_comment, container, false);
        KeyboardAdjuster.attach(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.submit).setOnClickListener(this);
        progressView = (ProgressView) view.findViewById(R.id.progress_view);
        progressView.setTryAgainListener(new CommentRetryClickListener(this));
        loadOrder();
    }

    final void loadOrder() {
        // Storing the request lets onDestroyView cancel this load if no later request has replaced
        // it.
        request = OrderApi.getOrderInfo(orderId, new OrderInfoListener(this));
    }

    @Override
    public void onClick(View v) {
        // The dialog is shown before the JSON is built; on a build failure it is closed and the
        // method returns after the toast.
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.show();

        String comJson;
        try {
            // buildCommentJson needs orderInfo and its goodsList to be set; if either is null, the
            // NullPointerException lands in this catch and counts as a failed comment.
            comJson = buildCommentJson();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("评价失败");
            progressDialog.dismiss();
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("orderid", orderId);//订单id
        params.put("com_json", comJson);//评价json

        // progressDialog is handed to CommentSubmitListener instead of being dismissed here, so it
        // stays up while the request runs; storing the request lets onDestroyView cancel the
        // submit.
        request = new TypedNetRequest<>(
                ApiUrls.ORDER_COMMENT,
                params,
                new OrderBaseResultTypeToken(this).getType(),
                new CommentSubmitListener(this, progressDialog)
        );
        request.enqueue();
    }

    /**
     * Builds a JSON array with one object per goods item holding goods_id, comment and score; two
     * items give a two-element array and an empty list gives []. org.json drops a key whose value
     * is null, so an item with a null comment has no comment key.
     */
    private String buildCommentJson() throws Exception {
        List<BuyerGoods> goodsList = orderInfo.goodsList;
        JSONArray array = new JSONArray();
        for (BuyerGoods goods : goodsList) {
            JSONObject object = new JSONObject();
            object.put("goods_id", goods.goodsId);
            object.put("comment", goods.comment);
            object.put("score", goods.score);
            array.put(object);
        }
        return array.toString();
    }

    @Override
    public void onDestroyView() {
        // Cancels whichever request was stored last, the order load or the submit, before the view
        // is torn down.
        ApiRequestHelper.cancel(request);
        super.onDestroyView();
    }

    /**
     * Binds a list of BuyerGoods to comment rows and is itself the star listener for every row;
     * edits are written into the BuyerGoods objects it was given, not into copies.
     */
    public static final class CommentAdapter extends BaseAdapter implements StarContainer.OnStarChangeListener {

        private final List<BuyerGoods> goodsList;
        private final Context context;

        public CommentAdapter(Context context, List<BuyerGoods> goodsList) {
            this.context = context;
            this.goodsList = goodsList;
        }

        @Override
        public int getCount() {
            return goodsList.size();
        }

        public BuyerGoods getGoods(int position) {
            return goodsList.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getGoods(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each inflated row gets its own holder, text watcher and star listener just once;
            // recycled rows reuse them through the R.id.item_holder tag.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.fragment_home_personal_order_mana_comment_list_item, null);

                holder.coverImage = (ImageView) convertView.findViewById(R.id.imageView);
                holder.commentEdit = (EditText) convertView.findViewById(R.id.comment);
                holder.starContainer = (StarContainer) convertView.findViewById(R.id.starContainer);

                holder.commentEdit.addTextChangedListener(new CommentTextWatcher(holder.commentEdit));
                holder.starContainer.setOnStarChangeListener(this);
                convertView.setTag(R.id.item_holder, holder);
            } else {
                holder = (ViewHolder) convertView.getTag(R.id.item_holder);
            }

            final BuyerGoods item = getGoods(position);
            convertView.setTag(R.id.item, item);
            // Item tags are updated before setStarNum and setText, because both can fire the row's
            // listeners, which write into whatever item the tag holds; if the tags were set later,
            // a recycled row would write into its former item.
            holder.starContainer.setTag(item);
            holder.commentEdit.setTag(item);
            // Recycled rows still show the stars of their former item, so the item sets them.
            holder.starContainer.setStarNum(item.score);

            holder.commentEdit.setText(item.comment);
            ImageLoaderHelper.getInstance().displayImage(item.coverM, holder.coverImage);

            return convertView;
        }

        @Override
        public void onStarChanged(StarContainer container, int starNum) {
            // Called from setStarNum only when the clamped count changes, so an item score of 0
            // bound into a row showing 5 stars is stored back as 1, while bound into a row already
            // showing 1 it stays 0.
            BuyerGoods goods = (BuyerGoods) container.getTag();
            goods.score = starNum;
        }

        private final class ViewHolder {
            public ImageView coverImage;
            public EditText commentEdit;
            public StarContainer starContainer;
        }

        /**
         * Holds the EditText rather than an item and reads its tag on each change, so after
         * rebinding the text goes to the newly bound item.
         */
        private static class CommentTextWatcher implements TextWatcher {
            private final EditText editText;

            public CommentTextWatcher(EditText editText) {
                this.editText = editText;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                BuyerGoods tag = (BuyerGoods) editText.getTag();
                tag.comment = s.toString();
            }

        }

    }//评论适配器
}
