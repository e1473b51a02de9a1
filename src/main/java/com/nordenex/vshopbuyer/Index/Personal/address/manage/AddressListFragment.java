/*
 * Shows the user's saved addresses in a RecyclerView and lets the user add, edit, delete or set
 * the default address. In pick mode the user instead chooses one and hands it back.
 * AddressListLoadCallback refills the addresses list, which the fragment and its AddressAdapter
 * share. Row buttons go through the adapter's onClick to edit, delete and set-default requests;
 * their callbacks update that list, dismiss progressDialog and may reload through onReady.
 * Arguments must come from newInstance, since onCreateView reads the type and the pick callback
 * from them.
 */
package com.nordenex.vshopbuyer.Index.Personal.address.manage;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenex.vshopbuyer.Index.Personal.address.manage.area.AreaItem;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.Library.Widget.ActionBar.ActionBar;
import com.nordenex.vshopbuyer.Library.Widget.ProgressView;
import com.nordenex.vshopbuyer.Library.Widget.dialog.ProgressDialog;
import com.nordenex.vshopbuyer.Model.Receive.Address.Address;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.address.AddressApi;
import com.nordenex.vshopbuyer.image.api.ApiRequestHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressListFragment extends BaseFragment implements View.OnClickListener {

    public static final String CLASS_NAME = AddressListFragment.class.getName();

    /**
     * Bundle keys written by newInstance and read back in onCreateView.
     */
    public static final String TYPE_KEY = "TYPE";

    public static final String CALLBACK_KEY = "ADDRESS_PICKER_CALLBACK";

    /**
     * TYPE_NORMAL keeps the row buttons active; TYPE_PICK disables them and makes a row tap return
     * the address.
     */
    public static final int TYPE_NORMAL = 0;

    public static final int TYPE_PICK = 1;

    RecyclerView recyclerView;

    private ActionBar actionBar;

    ProgressView progressView;

    /**
     * The same list instance is passed to the adapter, so callbacks that change adapter.addresses
     * change this list too.
     */
    final List<Address> addresses = new ArrayList<>();

    private AddressAdapter adapter;

    /**
     * The three pending requests are kept so onDestroyView can cancel them together.
     */
    private NetRequest listRequest;

    private NetRequest deleteRequest;

    private NetRequest defaultRequest;

    private HashMap<String, AreaItem> addressCache;

    private int type = TYPE_NORMAL;

    /**
     * Read from the arguments and may be null; AddressClickListener checks for that before calling
     * it.
     */
    AddressPickCallback pickCallback;

    /**
     * Shared by delete and set-default. Each action replaces it, and the callbacks dismiss
     * whatever dialog the field holds when their answer arrives.
     */
    ProgressDialog progressDialog;

    /**
     * The callback goes into the Bundle as a Serializable, which is why AddressPickCallback
     * implements Serializable.
     */
    public static AddressListFragment newInstance(int type, AddressPickCallback callback) {
        Bundle bundle = new Bundle();
        bundle.putInt(AddressListFragment.TYPE_KEY, type);
        bundle.putSerializable(CALLBACK_KEY, callback);
        AddressListFragment fragment = new AddressListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_personal_acc_mana_addre_mana, container, false);

        Bundle bundle = getArguments();
        // getArguments must be non-null here, which newInstance ensures. A missing type key reads
        // as 0, which is TYPE_NORMAL.
        type = bundle.getInt(TYPE_KEY);
        pickCallback = (AddressPickCallback) bundle.getSerializable(CALLBACK_KEY);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) getView().findViewById(R.id.recyclerView);
        progressView = (ProgressView) view.findViewById(R.id.progress_view);
        actionBar = (ActionBar) view.findViewById(R.id.action_bar);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // The adapter gets the fragment's own list, not a copy.
        adapter = new AddressAdapter(activity, addresses);
        recyclerView.setAdapter(adapter);

        if (type == TYPE_PICK) {
            actionBar.setTitile("选择地址");
        }

        view.findViewById(R.id.add_address).setOnClickListener(this);

        // This first load runs without showing the progress view; onReady shows it before
        // reloading.
        loadAddresses();
    }

    /**
     * DeleteAddressCallback and SaveAddressCallback call this to refresh the whole list after a
     * change.
     */
    @Override
    public void onReady() {
        progressView.showProgress();
        loadAddresses();
    }

    public void loadAddresses() {
        // Each call replaces the stored request, so onDestroyView cancels only the latest list
        // load.
        listRequest = AddressApi.loadAddressList(new AddressListLoadCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_address :
                // After a save, SaveAddressCallback finds this fragment by CLASS_NAME and calls
                // onReady.
                showFragment(new AddAddressFragment());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        ApiRequestHelper.cancelRequest(listRequest, deleteRequest, defaultRequest);
        super.onDestroyView();
    }

    /**
     * One listener instance serves the delete button, default icon and row layout of every row.
     * The Address each acts on comes from the view tag set in onBindViewHolder.
     */
    final class AddressAdapter extends RecyclerView.Adapter<AddressViewHolder> implements View.OnClickListener {

        // Enclosing fragment, reached by the click listener and request callbacks
        final AddressListFragment owner = AddressListFragment.this;

        private final Context context;

        final List<Address> addresses;

        public AddressAdapter(Context context, List<Address> addresses) {
            this.context = context;
            this.addresses = addresses;
        }

        @Override
        public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.fragment_home_personal_acc_mana_addre_mana_list_item, null);
            AddressViewHolder holder = new AddressViewHolder(itemView);
            // setOnClickListener makes a view clickable, so the pick-mode branch below must run
            // after these calls to switch clickability off again.
            holder.deleteButton.setOnClickListener(this);
            holder.defaultImage.setOnClickListener(this);
            holder.itemLayout.setOnClickListener(this);

            // In pick mode the child views are made non-clickable so taps fall through to
            // itemView, whose AddressClickListener returns the address. In normal mode itemView
            // has no listener and the children handle taps.
            if (type == TYPE_PICK) {
                holder.deleteButton.setClickable(false);
                holder.defaultImage.setClickable(false);
                holder.itemLayout.setClickable(false);

                itemView.setOnClickListener(new AddressClickListener(this));
            } else {
                holder.deleteButton.setClickable(true);
                holder.defaultImage.setClickable(true);
                holder.itemLayout.setClickable(true);

                itemView.setOnClickListener(null);
            }

            return holder;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.is_default :
                    setDefaultAddress(v);
                    break;

                case R.id.delete :
                    deleteAddress(v);
                    break;

                case R.id.layout:
                    editAddress(v);
                    break;
            }
        }

        /**
         * Opens AddressUpdateFragment with the Address bound to the tapped row.
         */
        private void editAddress(View view) {
            Address address = (Address) view.getTag(R.id.item);

            showFragment(AddressUpdateFragment.newInstance(address));
        }

        /**
         * Shows a progress dialog and keeps the request in deleteRequest. On success,
         * DeleteAddressCallback removes the address and reloads.
         */
        private void deleteAddress(View view) {
            Address address = (Address) view.getTag(R.id.item);
            progressDialog = new ProgressDialog(context);
            progressDialog.show();
            deleteRequest = AddressApi.deleteAddress(address.id, new DeleteAddressCallback(this, address));
        }

        /**
         * Same pattern as deleteAddress, but SetDefaultCallback moves the default flag locally
         * instead of reloading.
         */
        private void setDefaultAddress(View view) {
            Address address = (Address) view.getTag(R.id.item);
            progressDialog = new ProgressDialog(context);
            progressDialog.show();
            defaultRequest = AddressApi.setDefaultAddress(address.id, new SetDefaultCallback(this, address));
        }

        @Override
        public void onBindViewHolder(AddressViewHolder holder, int position) {
            Address address = addresses.get(position);

            holder.nameText.setText(address.username);
            holder.phoneText.setText(address.phone);
            holder.addressText.setText(formatAddress(address));

            // isDefault is a string. Only "1" counts as default; any other value, including null,
            // shows the normal drawable.
            if ("1".equals(address.isDefault)) {
                holder.defaultImage.setBackgroundResource(R.drawable.btn_address_chossed);
            } else {
                holder.defaultImage.setBackgroundResource(R.drawable.btn_address_normal);
            }

            // Every tappable view of the row carries the Address, because each listener reads it
            // from the view that was tapped.
            holder.deleteButton.setTag(R.id.item, address);
            holder.defaultImage.setTag(R.id.item, address);
            holder.itemLayout.setTag(R.id.item, address);
            holder.itemView.setTag(R.id.item, address);
        }

        /**
         * Builds the text once and caches it in address.fullAddress, skipping empty parts; a
         * non-empty fullAddress is returned unchanged. For example, province "P", no city,
         * district "D" and detail "X" give "P D X". With no detail, the text ends with a space.
         */
        private String formatAddress(Address address) {
            if (TextUtils.isEmpty(address.fullAddress)) {
                address.fullAddress = "";
                
                if (!TextUtils.isEmpty(address.provinceName)) {
                    address.fullAddress += address.provinceName;
                    address.fullAddress += " ";
                }

                if (!TextUtils.isEmpty(address.cityName)) {
                    address.fullAddress += address.cityName;
                    address.fullAddress += " ";
                }

                if (!TextUtils.isEmpty(address.districtName)) {
                    address.fullAddress += address.districtName;
                    address.fullAddress += " ";
                }

                if (!TextUtils.isEmpty(address.detail)) {
                    address.fullAddress += address.detail;
                }
            }

            return address.fullAddress;
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }
    }

    private static final class AddressViewHolder extends RecyclerView.ViewHolder {

        private View deleteButton;

        private TextView nameText;

        private TextView phoneText;

        private TextView addressText;

        private ImageView defaultImage;

        private View itemLayout;

        public AddressViewHolder(View itemView) {
            super(itemView);

            deleteButton = itemView.findViewById(R.id.delete);
            nameText = (TextView) itemView.findViewById(R.id.username);
            phoneText = (TextView) itemView.findViewById(R.id.phone);
            addressText = (TextView) itemView.findViewById(R.id.address);
            defaultImage = (ImageView) itemView.findViewById(R.id.is_default);
            itemLayout = itemView.findViewById(R.id.layout);
        }
    }

    /**
     * Must be Serializable because newInstance puts it into the fragment's arguments Bundle; the
     * host supplies onAddressPicked.
     */
    public static abstract class AddressPickCallback implements Serializable {

        public abstract void onAddressPicked(Address address);
    }

}
