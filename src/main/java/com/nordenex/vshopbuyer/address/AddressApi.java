/*
 * Wraps the buyer's shipping-address endpoints and the bundled region table. Each of the five
 * request methods fills a map of string parameters and builds a TypedNetRequest from an ApiUrls
 * endpoint, a result Type and the caller's callback. It enqueues the request at once and hands it
 * back. The two loaders read the same raw resource, a nested JSON object of provinces, cities and
 * districts keyed by code with each name under "n". One turns it into a province tree, the other
 * into a flat code lookup. On failure the tree loader returns null, while the map loader keeps
 * what it had read.
 */
package com.nordenex.vshopbuyer.address;

import android.content.Context;
import android.text.TextUtils;

import com.nordenex.vshopbuyer.Library.util.ToastUtils;
import com.nordenex.vshopbuyer.Index.Personal.address.manage.area.AreaItem;
import com.nordenex.vshopbuyer.Model.Receive.Address.Address;
import com.nordenex.vshopbuyer.Model.Receive.BaseDataResult;
import com.nordenex.vshopbuyer.Model.Receive.BaseResult;
import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.image.NetRequest;
import com.nordenex.vshopbuyer.image.TypedNetRequest;
import com.nordenex.vshopbuyer.image.api.ApiCallback;
import com.nordenex.vshopbuyer.image.api.ApiUrls;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Has only static methods and no fields, so calls share no state and need no order between them.
 */
public class AddressApi {


    /**
     * 获取地址列表
     */
    public static NetRequest loadAddressList(ApiCallback<BaseDataResult<List<Address>>> callback) {
        // The list call sends an empty parameter map.
        HashMap<String, String> params = new HashMap<>();
        // The Type from AddressListType is paired with a callback typed
        // BaseDataResult<List<Address>>, so the two describe the same result shape and must change
        // together.
        NetRequest request = new TypedNetRequest<BaseDataResult<List<Address>>>(
                ApiUrls.ADDRESS_LIST, params, new AddressListType().getType(), callback);
        // The request is enqueued before it is returned, so the caller receives one already
        // started rather than one to start itself.
        request.enqueue();
        return request;
    }

    /**
     * 添加地址
     * @param username      收件人姓名
     * @param phone         收件人电话号码
     * @param detail        收件人详细地址（门牌号）
     * @param province      收件人所在省
     * @param city          收件人所在市
     * @param district      收件人所在区县
     * @param isDefault     是否默认地址
     */
    public static NetRequest addAddress(String username, String phone, String detail,
                                  String province, String city, String district,
                                        boolean isDefault,
                                        ApiCallback<BaseResult> callback) {

        HashMap<String, String> params = new HashMap<>();
        // username, phone, detail and province are put even when null or empty; only city and
        // district are optional.
        params.put("username", username);
        params.put("phone", phone);
        params.put("detail", detail);
        params.put("province", province);
        // TextUtils.isEmpty is true for null and for "", so either value leaves the key out
        // entirely instead of sending an empty string; a province-only address sends neither city
        // nor district.
        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
        }
        if (!TextUtils.isEmpty(district)) {
            params.put("district", district);
        }
        // Every parameter value is a String, so the flag goes out as "1" for true and "0" for
        // false.
        params.put("is_default", isDefault ? "1" : "0");

        NetRequest request = new TypedNetRequest<BaseResult>(
                ApiUrls.ADDRESS_ADD, params, new PlainResultType().getType(), callback);
        request.enqueue();
        return request;

    }

    /**
     * 修改地址
     * @param id            地址ID
     * @param username      收件人姓名
     * @param phone         收件人电话号码
     * @param detail        收件人详细地址（门牌号）
     * @param province      收件人所在省
     * @param city          收件人所在市
     * @param district      收件人所在区县
     * @param isDefault     是否默认地址
     */
    public static NetRequest updateAddress(String id, String username, String phone,
                                        String detail, String province,
                                        String city, String district,
                                        boolean isDefault,
                                        ApiCallback<BaseResult> callback) {

        HashMap<String, String> params = new HashMap<>();
        // Same fields and optional-key rules as addAddress, plus the address under the key "id".
        params.put("id", id);
        params.put("username", username);
        params.put("phone", phone);
        params.put("detail", detail);
        params.put("province", province);
        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
        }
        if (!TextUtils.isEmpty(district)) {
            params.put("district", district);
        }
        params.put("is_default", isDefault ? "1" : "0");

        NetRequest request = new TypedNetRequest<BaseResult>(
                ApiUrls.ADDRESS_UPDATE, params, new PlainResultType().getType(), callback);
        request.enqueue();
        return request;

    }

    /**
     * 删除地址
     * @param addressId     地址ID
     * @param callback      结果
     */
    public static NetRequest deleteAddress(String addressId, ApiCallback<BaseResult> callback) {

        HashMap<String, String> params = new HashMap<>();
        // Delete and set-default name the address "address_id", while updateAddress uses "id";
        // keep each key as it is when editing.
        params.put("address_id", addressId);

        NetRequest request = new TypedNetRequest<BaseResult>(
                ApiUrls.ADDRESS_DELETE, params, new PlainResultType().getType(), callback);
        request.enqueue();

        return request;
    }

    /**
     * 设置默认收货地址
     * @param addressId     地址ID
     * @param callback      结果
     */
    public static NetRequest setDefaultAddress(String addressId, ApiCallback<BaseResult> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("address_id", addressId);

        NetRequest request = new TypedNetRequest<BaseResult>(
                ApiUrls.ADDRESS_SET_DEFAULT, params, new PlainResultType().getType(), callback);
        request.enqueue();

        return request;
    }


    /**
     * 加载地址列表数据，出错或没有省份数据时返回 null
     */
    public static ArrayList<AreaItem> loadAreaList(
            Context context) {
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        // Stays null until parsing starts and is reset to null on empty data or any failure, so
        // callers get either the whole tree or null.
        ArrayList<AreaItem> provinceAreaItem = null;

        try {
            is = context.getResources().openRawResource(R.raw.address);
            // Decoding is fixed to UTF-8 so names read the same whatever the device default
            // charset is.
            isr = new InputStreamReader(is, "UTF-8");
            br = new BufferedReader(isr);
            StringBuffer sb = new StringBuffer();
            String provinceJsonString = null;
            // readLine drops line breaks, so the lines are joined into one string; JSON needs no
            // newlines between tokens.
            while ((provinceJsonString = br.readLine()) != null) {
                sb.append(provinceJsonString);
            }
            // Example: {"11":{"n":"A","c":{"1101":{"n":"B","d":{"110101":{"n":"C"}}}}}} yields one
            // province A holding city B holding district C, each item carrying its key as code.
            JSONObject provinceJsonObject = new JSONObject(sb.toString());
            String provinceAreaItemCode;
            Iterator provinceAreaItemCodes = provinceJsonObject.keys();
            provinceAreaItem = new ArrayList<>();
            // An empty top-level object takes the else branch and yields null, not an empty list.
            if (provinceAreaItemCodes.hasNext()) {
                while (provinceAreaItemCodes.hasNext()) {
                    provinceAreaItemCode = (String) provinceAreaItemCodes.next();
                    JSONObject provinceJsonItem = provinceJsonObject.getJSONObject(provinceAreaItemCode);
                    AreaItem provinceItem = new AreaItem();
                    provinceItem.setCode(provinceAreaItemCode);
                    provinceItem.setName(provinceJsonItem.getString("n"));
                    provinceAreaItem.add(provinceItem);


                    // getJSONObject throws when "c" is missing or not an object; the catch then
                    // discards the whole tree, not only this province.
                    JSONObject cityJsonObject = provinceJsonItem.getJSONObject("c");
                    String cityAreaItemCode;
                    Iterator cityJsonItemCodes = cityJsonObject.keys();
                    // The children list is created only when at least one city exists, so a
                    // province whose "c" is {} keeps whatever children AreaItem holds by default.
                    if (cityJsonItemCodes.hasNext()) {
                        provinceItem.setChildren(new ArrayList<AreaItem>());
                        List<AreaItem> cityAreaItem = provinceItem.getChildren();
                        while (cityJsonItemCodes.hasNext()) {
                            cityAreaItemCode = (String) cityJsonItemCodes.next();
                            JSONObject cityJsonItem = cityJsonObject.getJSONObject(cityAreaItemCode);
                            AreaItem cItem = new AreaItem();
                            cItem.setCode(cityAreaItemCode);
                            cItem.setName(cityJsonItem.getString("n"));
                            cityAreaItem.add(cItem);


                            Object districtObj = cityJsonItem.opt("d");
                            // A city whose "d" value is absent or not a JSON object is kept with no
                            // district children; the continue skips only the district step, so the
                            // city is already in the list.
                            if (!(districtObj instanceof JSONObject)) {
                                continue;
                            }
                            JSONObject districtJsonObject = (JSONObject) districtObj;
                            Iterator districtJsonIterator = districtJsonObject.keys();

                            String districtAreaItemCode;
                            // As with provinces, a city whose "d" object is empty gets no children
                            // list set.
                            if (districtJsonIterator.hasNext()) {
                                cItem.setChildren(new ArrayList<AreaItem>());
                                List<AreaItem> districtAreaItem = cItem.getChildren();
                                while (districtJsonIterator.hasNext()) {
                                    districtAreaItemCode = (String) districtJsonIterator.next();
                                    // Each district must be an object with a string "n"; otherwise
                                    // getJSONObject or getString throws and the whole load fails.
                                    JSONObject districtAreaJsonItem = districtJsonObject.getJSONObject(districtAreaItemCode);
                                    AreaItem districtItem = new AreaItem();
                                    districtItem.setCode(districtAreaItemCode);
                                    districtItem.setName(districtAreaJsonItem.getString("n"));
                                    districtAreaItem.add(districtItem);
                                }
                            }
                        }
                    }
                }
            } else {
                // 没有省份数据
                provinceAreaItem = null;
            }
        } catch (Exception e) {
            // Any read or parse failure ends here and the partly built tree is dropped.
            e.printStackTrace();
            provinceAreaItem = null;
        } finally {
            // The nested finally blocks make each later close run even when an earlier close
            // throws IOException.
            try {
                br.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                try {
                    isr.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                } finally {
                    try {
                        is.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return provinceAreaItem;
    }

    /**
     * 加载地址数据-Map，以地区编码为键；出错时返回已读取的部分
     */
    public static HashMap<String, AreaItem> loadAreaMap(Context context) {
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        // Created before the try so entries added before an exception still reach the caller.
        HashMap<String, AreaItem> areaMap = new HashMap<>();
        try {
            is = context.getResources().openRawResource(R.raw.address);
            isr = new InputStreamReader(is, "UTF-8");
            br = new BufferedReader(isr);
            StringBuffer sb = new StringBuffer();
            String provinceJsonString = null;
            while ((provinceJsonString = br.readLine()) != null) {
                sb.append(provinceJsonString);
            }
            JSONObject provinceJsonObject = new JSONObject(sb.toString());
            String provinceAreaItemCode;
            Iterator provinceAreaItemCodes = provinceJsonObject.keys();

            // No empty check here: an empty resource object yields an empty map, not null.
            while (provinceAreaItemCodes.hasNext()) {
                provinceAreaItemCode = (String) provinceAreaItemCodes.next();
                JSONObject provinceJsonItem = provinceJsonObject.getJSONObject(provinceAreaItemCode);
                AreaItem provinceItem = new AreaItem();
                provinceItem.setCode(provinceAreaItemCode);
                provinceItem.setName(provinceJsonItem.getString("n"));
                // Provinces, cities and districts share one map with no level prefix, so a code
                // used at two levels keeps only the item put last. With the example above the map
                // holds three entries keyed "11", "1101" and "110101".
                areaMap.put(provinceAreaItemCode, provinceItem);

                // Unlike the tree loader, a failure here keeps every entry already put, including
                // this province.
                JSONObject cityJsonObject = provinceJsonItem.getJSONObject("c");
                String cityAreaItemCode;
                Iterator cityJsonItemCodes = cityJsonObject.keys();
                while (cityJsonItemCodes.hasNext()) {
                    cityAreaItemCode = (String) cityJsonItemCodes.next();
                    JSONObject cityJsonItem = cityJsonObject.getJSONObject(cityAreaItemCode);
                    AreaItem cItem = new AreaItem();
                    cItem.setCode(cityAreaItemCode);
                    cItem.setName(cityJsonItem.getString("n"));
                    areaMap.put(cityAreaItemCode, cItem);

                    // A missing or non-object "d" is allowed; the city stays in the map with no
                    // district entries added.
                    Object districtObj = cityJsonItem.opt("d");
                    if (!(districtObj instanceof JSONObject)) {
                        continue;
                    }
                    JSONObject districtJsonObject = (JSONObject) districtObj;
                    Iterator districtJsonIterator = districtJsonObject.keys();

                    String districtAreaItemCode;
                    while (districtJsonIterator.hasNext()) {
                        districtAreaItemCode = (String) districtJsonIterator.next();
                        JSONObject districtAreaJsonItem = districtJsonObject.getJSONObject(districtAreaItemCode);
                        AreaItem districtItem = new AreaItem();
                        districtItem.setCode(districtAreaItemCode);
                        districtItem.setName(districtAreaJsonItem.getString("n"));
                        // Items in the map get no children, so the lookup carries names and codes
                        // only, not the tree links.
                        areaMap.put(districtAreaItemCode, districtItem);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The exception message is shown through ToastUtils, then the map is returned with
            // whatever entries were added before the failure.
            ToastUtils.showToast(e.getMessage());
        } finally {
            try {
                br.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                try {
                    isr.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                } finally {
                    try {
                        is.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return areaMap;
    }

}
