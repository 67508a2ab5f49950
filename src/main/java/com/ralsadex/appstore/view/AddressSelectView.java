/*
 * Runs the address-picking and checkout panel of the order flow. It loads the user's delivery
 * addresses through the login/pay task and lists them, with a footer row that opens the address
 * editor. The pay button posts a create-order request built from the chosen address, the product
 * from setProduce and the prices from setOrderInfo, then starts payment with the result.
 * requestOrderDetail later opens either the order-detail screen or the payment-failure screen. A
 * token error logs the user in and retries the same request. Every step casts the context to
 * OrderProcessActivity for loading dialogs and finishing, so the view has to be hosted by that
 * activity.
 */
package com.ralsadex.appstore.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.appstore.activities.OrderDetailActivity;
import com.ralsadex.appstore.activities.OrderProcessActivity;
import com.ralsadex.appstore.activities.PaidFailActivity;
import com.ralsadex.appstore.bean.ApiProduce;
import com.ralsadex.appstore.bean.ApiProductRuleRel;
import com.ralsadex.appstore.bean.OrderDetailBean;
import com.ralsadex.appstore.bean.StrategyInfoApi;
import com.ralsadex.appstore.entity.AddressInfo;
import com.ralsadex.appstore.entity.CreateOrderInfo;
import com.ralsadex.appstore.entity.GameUserInfo;
import com.ralsadex.appstore.entity.OrderInfo;
import com.ralsadex.appstore.utils.DimensManager;
import com.ralsadex.appstore.utils.ErrorCodeUtil;
import com.ralsadex.appstore.utils.FocusAnim;
import com.ralsadex.appstore.utils.GameLog;
import com.ralsadex.appstore.utils.JSONParser;
import com.ralsadex.appstore.utils.Offset;
import com.ralsadex.appstore.utils.URLUtils;
import com.ralsadex.appstore.utils.UserManager;
import com.ralsadex.sevencommon.widget.MyToast;
import com.ralsadex.gamecenter.R;
import com.ralsadex.usercenter.sdk.IAddressListener;
import com.ralsadex.usercenter.sdk.IPayListener;
import com.ralsadex.usercenter.sdk.LoginPayTask;
import com.ralsadex.usercenter.sdk.TradeInfo;
import com.ralsadex.usercenter.sdk.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Has two focus areas, the address list and the pay button. currentFocus tracks which one holds
 * focus so that D-pad keys can move between them, and preFocus lets recordFocus and resetFocus
 * restore that focus later.
 */
public class AddressSelectView extends RelativeLayout {

    /**
     * Footer row appended after the last address. Its list position equals dataList.size(), which
     * is how itemClickListener tells it apart from an address row.
     */
    private RelativeLayout mFootView;

    private Context mContext;
    private ListView mAddressList;
    private AddressAdapter mAdapter;
    /**
     * Read directly by the adapter. A successful fetch replaces the whole list with a newly parsed
     * one, and an empty fetch clears it; either way notifyDataSetChanged follows.
     */
    private List<AddressInfo> dataList;
    /**
     * Turns the create-order timestamp into the order time of the trade info. The timestamp is
     * passed as a Long, which SimpleDateFormat.format treats as milliseconds since the epoch.
     */
    private SimpleDateFormat dateFormat;
    private FocusImageView mFocus;
    private FocusAnim mFocusAnim;
    private TextView mGoodsTitle;
    private TextView mGoodsPrice;
    private TextView mGoodsNum;
    private Button mGoodsPay;
    private OrderInfo mOrderInfo;
    private ApiProduce apiProduce;
    private List<OrderDetailBean> mOrderDetailBeanList;
    private OrderDetailBean mOrderDetailBean;

    /**
     * Markers stored in currentFocus and preFocus; -1 in either field means no area has been
     * recorded.
     */
    private static final int FOCUS_IN_BTN = 1;
    private static final int FOCUS_IN_LIST = 2;
    private int currentFocus = -1;
    private int preFocus = -1;
    private CreateOrderInfo mCreateOrderInfo;
    private String mSelectAddress;

    /**
     * Tells go2Login which request to run again once login succeeds.
     */
    private static final int TOKEN_TO_CREATEORDER = 1;
    private static final int TOKEN_TO_ORDERDETAIL = 2;

    /**
     * Top offset and list position of the last selected address row. itemSelectedListener records
     * them so that back2ListFocus can restore the same scroll and focus.
     */
    private int y = -1;
    private int prePosition = 0;

    public AddressSelectView(Context context) {
        this(context, null);
    }

    public AddressSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddressSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dataList = new ArrayList<AddressInfo>();
        dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        mContext = context;
        init();
    }

    /**
     * Inflates the layout into this view itself, wires the list and button listeners, and starts
     * the address fetch. The footer is added before setAdapter, which older ListView versions
     * require for footers to show.
     */
    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.order_address_view, this);
        mFocus = (FocusImageView) findViewById(R.id.order_focus);
        mFocusAnim = new FocusAnim(mFocus, mContext, false);
        mAddressList = (ListView) findViewById(R.id.address_list);
        mGoodsTitle = (TextView) findViewById(R.id.goods_title);
        mGoodsTitle.setSelected(true);
        mGoodsNum = (TextView) findViewById(R.id.goods_num_display);
        mGoodsPrice = (TextView) findViewById(R.id.goods_total_price_display);
        mGoodsPay = (Button) findViewById(R.id.goods_to_pay);
        mFootView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.order_address_foot, null);
        mAddressList.addFooterView(mFootView);
        mAddressList.setOnFocusChangeListener(focusChangeListener);
        mAddressList.setOnItemClickListener(itemClickListener);
        mAddressList.setOnItemSelectedListener(itemSelectedListener);
        mGoodsPay.setOnClickListener(btnClickListener);
        mGoodsPay.setOnFocusChangeListener(btnFocusChangeListener);
        // Placeholder text of an address part that was never chosen; buildAddress drops any part
        // equal to it.
        mSelectAddress = mContext.getString(R.string.order_address_select);
        initAddress();
        mAdapter = new AddressAdapter();
        mAddressList.setAdapter(mAdapter);
    }

    /**
     * Runs only when a game user exists; otherwise nothing is fetched and no dialog is shown. It
     * opens the loading dialog and asks the login/pay task for addresses. Each callback switches
     * to the UI thread because it touches views. A non-empty result is parsed and the first row is
     * selected, an empty or null result clears the list with no selection, and a failure shows a
     * prompt. updateAddress or the failure branch closes the dialog.
     */
    public void initAddress() {
        UserManager userManager = UserManager.getInstance();
        GameUserInfo userInfo = userManager.getGameUserInfo();
        if (userInfo != null) {
            ((OrderProcessActivity) mContext).showLoadingDialog();
            final LoginPayTask loginPayTask = userManager.getLoginPayTask();
            loginPayTask.getDeliveryAddress(new IAddressListener() {
                @Override
                public void onGetSuccess(List<String> list) {
                    GameLog.d("order-trace", "list==" + list);
                    if (list != null && !list.isEmpty()) {
                        // list.toString() joins the strings into one bracketed, comma-separated
                        // text, and that single text is what the parser receives.
                        final List<AddressInfo> parsedList = JSONParser.parseAddressInfoList(list.toString());
                        ((OrderProcessActivity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The list is swapped and the adapter notified inside the same
                                // UI-thread runnable, so the adapter's count and its data change
                                // together.
                                dataList = parsedList;
                                updateAddress(true);
                            }
                        });
                    } else {
                        ((OrderProcessActivity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dataList.clear();
                                updateAddress(false);
                            }
                        });
                    }

                }

                @Override
                public void onGetFail() {
                    ((OrderProcessActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.makePrompt(mContext, mContext.getString(R.string.order_tip11)).show();
                            ((OrderProcessActivity) mContext).dismissLoadingDialog();
                        }
                    });
                }

                @Override
                public void onEditFinish() {

                }
            });
        }
    }

    /**
     * Keeps the product that requestCreateOrder, go2Pay and go2Failed read later. A null product
     * leaves the previously shown title in place.
     */
    public void setProduce(ApiProduce apiProduce) {
        this.apiProduce = apiProduce;
        if (apiProduce != null) {
            mGoodsTitle.setText(apiProduce.getBaseInfo().getTitle());
        }
    }

    /**
     * Records only the gain of focus. Losing it changes nothing here; the button listener
     * overwrites currentFocus when the button takes focus.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                currentFocus = FOCUS_IN_LIST;
            }
        }
    };

    /**
     * Separates the footer from address rows. For the footer, the address editor opens, and when
     * editing finishes the loading dialog shows while the addresses are fetched again. That fetch
     * handles results the same way initAddress does. The editor's own onGetSuccess only logs. An
     * exception from starting the editor shows a prompt and closes any dialog.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            // The footer follows the last address, so with 3 addresses at positions 0 to 2 the
            // footer is position 3. With no addresses the footer is position 0.
            int addressSize = dataList.size();
            // The footer row opens the address editor and reloads the list afterwards
            if (position == addressSize) {
                final LoginPayTask loginPayTask = UserManager.getInstance().getLoginPayTask();
                try {
                    loginPayTask.editDeliveryAddress(new IAddressListener() {

                        @Override
                        public void onGetSuccess(List<String> list) {
                            GameLog.d("order-trace", "onGetSuccess");
                        }

                        @Override
                        public void onGetFail() {
                            ((OrderProcessActivity) mContext).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    MyToast.makePrompt(mContext, mContext.getString(R.string.order_tip11)).show();
                                }
                            });
                        }

                        @Override
                        public void onEditFinish() {
                            GameLog.d("order-trace", "onEditFinish");
                            ((OrderProcessActivity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((OrderProcessActivity) mContext).showLoadingDialog(mContext.getString(R.string.order_tip15));
                                }
                            });
                            loginPayTask.getDeliveryAddress(new IAddressListener() {
                                @Override
                                public void onGetSuccess(List<String> list) {
                                    GameLog.d("order-trace", "list==" + list);
                                    if (list != null && !list.isEmpty()) {
                                        final List<AddressInfo> parsedList = JSONParser.parseAddressInfoList(list.toString());
                                        ((OrderProcessActivity) mContext).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                dataList = parsedList;
                                                updateAddress(true);
                                            }
                                        });
                                    } else {
                                        ((OrderProcessActivity) mContext).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                dataList.clear();
                                                updateAddress(false);
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onGetFail() {
                                    ((OrderProcessActivity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            MyToast.makePrompt(mContext, mContext.getString(R.string.order_tip11)).show();
                                            ((OrderProcessActivity) mContext).dismissLoadingDialog();
                                        }
                                    });
                                }

                                @Override
                                public void onEditFinish() {

                                }

                            });
                        }
                    });
                } catch (Exception e) {
                    ((OrderProcessActivity) mContext).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            MyToast.makePrompt(mContext, mContext.getString(R.string.order_tip13)).show();
                            ((OrderProcessActivity) mContext).dismissLoadingDialog();
                        }
                    });
                    e.printStackTrace();
                }
            } else {
                // Marks the clicked address as the one to order with. The notify call redraws
                // every row so that only this row shows the checkmark.
                mAdapter.setCurrentItem(position);
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Moves the focus frame onto the newly selected row and remembers where that row sits, for
     * back2ListFocus.
     */
    private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // When no row view comes with the selection, the previously recorded position and
            // offset are kept.
            if (view != null) {
                mFocusAnim.enterFocus(view);
                y = view.getTop();
                prePosition = position;
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    private View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            requestCreateOrder();
        }
    };

    /**
     * Sets currentFocus to the button. The frame animates onto the button unless preFocus already
     * names the button: resetFocus requests button focus while preFocus is still FOCUS_IN_BTN and
     * then places the frame itself, before clearing preFocus.
     */
    private View.OnFocusChangeListener btnFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                currentFocus = FOCUS_IN_BTN;
                if (preFocus != FOCUS_IN_BTN) {
                    mFocusAnim.enterFocus(v);
                }
            }
        }
    };

    /**
     * Handles only key-down events. Up or left from the button returns focus to the list, and
     * right from the list moves it to the button; both cases are consumed. Every other key, and
     * every key-up, goes to the normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean intercept = true;
        int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (currentFocus == FOCUS_IN_BTN) {
                        back2ListFocus();
                        return intercept;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (currentFocus == FOCUS_IN_LIST) {
                        go2BtnFocus();
                        return intercept;
                    }
                    break;
                default:
                    break;

            }
        }
        intercept = super.dispatchKeyEvent(event);
        return intercept;
    }

    /**
     * Restores list focus on the row last reported by itemSelectedListener, at its old top offset,
     * then moves the frame onto that row's child view. The child index is relative to the first
     * visible row: prePosition 5 with first visible 3 gives child 2.
     */
    public void back2ListFocus() {
        mAddressList.requestFocus();
        int firstvisible = mAddressList.getFirstVisiblePosition();
        int index = prePosition - firstvisible;
        mAddressList.setSelectionFromTop(prePosition, y);
        View view = mAddressList.getChildAt(index);
        mFocusAnim.enterFocus(view);
    }

    private void go2BtnFocus() {
        mGoodsPay.requestFocus();
    }

    /**
     * Counts only addresses; the ListView adds the footer row itself. mCurrentItem is the chosen
     * address position, and -1 means none is chosen.
     */
    private class AddressAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private int mCurrentItem = -1;

        public AddressAdapter() {
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // Returns 0 for a null or empty list, so only the footer row is shown.
            if (dataList != null && !dataList.isEmpty()) {
                return dataList.size();
            }
            return 0;
        }

        @Override
        public AddressInfo getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through the ViewHolder kept in the view tag. Only the row equal to
         * mCurrentItem shows the checkmark.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.order_address_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // setData runs before the comparison below. A default address adopted inside setData
            // therefore shows its checkmark in the same drawing pass.
            holder.setData(getItem(position), position);
            if (mCurrentItem == position) {
                holder.updateSelect(true);
            } else {
                holder.updateSelect(false);
            }
            return convertView;
        }

        public void setCurrentItem(int position) {
            mCurrentItem = position;
        }

        public int getCurrentItem() {
            return mCurrentItem;
        }
    }

    class ViewHolder {
        private ImageView addressSelected;
        private TextView addressName;
        private TextView addressPhone;
        private TextView addressContent;

        public ViewHolder(View view) {
            addressSelected = (ImageView) view.findViewById(R.id.order_address_selected);
            addressName = (TextView) view.findViewById(R.id.order_address_name);
            addressPhone = (TextView) view.findViewById(R.id.order_address_phone);
            addressContent = (TextView) view.findViewById(R.id.order_address_content);
        }

        /**
         * Fills one row. The address text is built the same way as the text sent with the order,
         * so the row shows what will be submitted.
         */
        public void setData(AddressInfo info, int position) {
            addressName.setText(info.getReceiver());
            addressPhone.setText(info.getPhone());
            String address = buildAddress(info);
            addressContent.setText(address);
            // Preselect the default address while nothing is selected yet
            if (info.getDefaut() == 1) {
                // updateAddress sets item 0 after a successful load, so this only takes effect
                // while the selection is still -1.
                if (mAdapter.getCurrentItem() == -1) {
                    mAdapter.setCurrentItem(position);
                }
            }

        }

        /**
         * INVISIBLE rather than GONE keeps the checkmark's space, so row layout does not shift
         * when the selection moves.
         */
        public void updateSelect(boolean select) {
            if (select) {
                addressSelected.setVisibility(View.VISIBLE);
            } else {
                addressSelected.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * With addresses, the first row is chosen. Without any, the selection becomes -1, which makes
     * requestCreateOrder show a prompt instead of sending. The list scrolls back to the top, and
     * the loading dialog opened by initAddress or the edit flow is closed.
     */
    private void updateAddress(boolean hasAddress) {
        if (hasAddress) {
            mAdapter.setCurrentItem(0);
        } else {
            mAdapter.setCurrentItem(-1);
        }
        mAdapter.notifyDataSetChanged();
        mAddressList.setSelection(0);
        ((OrderProcessActivity) mContext).dismissLoadingDialog();
    }

    /**
     * Builds the trade from the created order and starts the SDK payment, but only when SDK user
     * info exists; otherwise nothing is sent. The activity is marked as paying and the dialog
     * message changes before the payment call. Trade success only logs, a trade failure opens the
     * failure screen, and the QR callbacks do nothing.
     */
    private void go2Pay(CreateOrderInfo createOrderInfo) {
        UserManager userMgr = UserManager.getInstance();
        UserInfo userInfo = userMgr.getUserInfo();
        if (userInfo != null) {
            TradeInfo tradeInfo = new TradeInfo();
            tradeInfo.setapp_pkgname(mContext.getPackageName());
            tradeInfo.setout_trade_no(createOrderInfo.getPaymentId());
            // The creation time arrives as text; Long.valueOf turns it into a number that
            // dateFormat can format.
            tradeInfo.setorder_time(dateFormat.format(Long.valueOf(createOrderInfo.getCreateTime())));
            tradeInfo.setproduct_name(apiProduce.getBaseInfo().getTitle());
            tradeInfo.setproduct_desc("description");
            tradeInfo.settime_expire(String.valueOf(1440));
            // The amount is converted to hundredths and rounded to the nearest one. For
            // example, 12.5 becomes 1250.
            tradeInfo.settotal_amount((int) Math.round(createOrderInfo.getPaymentPrice() * 100.0));
            tradeInfo.setnotify_url(URLUtils.PAYMENT_NOTIFY_URL);
            tradeInfo.setmerchant_code("YOUR_MERCHANT_CODE");

            ((OrderProcessActivity) mContext).setPaying(true);
            ((OrderProcessActivity) mContext).updateLoadingDialogMessage(mContext.getString(R.string.order_tip22));
            LoginPayTask payTask = userMgr.getLoginPayTask();
            payTask.userPay(new IPayListener() {

                @Override
                public void onTradeSuccess() {
                    GameLog.d("order-trace", "onTradeSuccess");
                }

                @Override
                public void onTradeFail(String reason) {
                    go2Failed();
                }

                @Override
                public void onQRCodeSuccess(String qrCode) {
                }

                @Override
                public void onQRCodeFail(String reason) {
                }
            }, tradeInfo, userInfo);
        }
    }

    /**
     * Fills the shared order info with the product id, the title and the created order, plus the
     * order number when an order detail was fetched. It passes this to the failure screen as the
     * "orderinfo" extra, then closes the dialog and finishes the host activity. The order number
     * is only present on the requestOrderDetail path.
     */
    private void go2Failed() {
        Intent intent = new Intent(mContext, PaidFailActivity.class);
        mOrderInfo.setId(apiProduce.getId());
        mOrderInfo.setTitle(apiProduce.getBaseInfo().getTitle());
        mOrderInfo.setCreateOrderInfo(mCreateOrderInfo);
        if (mOrderDetailBean != null) {
            mOrderInfo.setOrderNo(mOrderDetailBean.getOrderNo());
        }
        intent.putExtra("orderinfo", mOrderInfo);
        mContext.startActivity(intent);
        ((OrderProcessActivity) mContext).dismissLoadingDialog();
        ((OrderProcessActivity) mContext).finish();
    }

    /**
     * Joins province, city, area and detail with no separators. A part is dropped when it is null,
     * the literal "undefined", or the placeholder text. For example, province "A", a null city, an
     * area equal to the placeholder and detail "B" give "AB".
     */
    private String buildAddress(AddressInfo info) {
        String provice = info.getProvince();
        if (provice == null || provice.equals("undefined") || provice.equals(mSelectAddress)) {
            provice = StringUtils.EMPTY;
        }
        String city = info.getCity();
        if (city == null || city.equals("undefined") || city.equals(mSelectAddress)) {
            city = StringUtils.EMPTY;
        }
        String area = info.getArea();
        if (area == null || area.equals("undefined") || area.equals(mSelectAddress)) {
            area = StringUtils.EMPTY;
        }
        String detail = info.getDetail();
        if (detail == null || detail.equals("undefined") || detail.equals(mSelectAddress)) {
            detail = StringUtils.EMPTY;
        }
        String address = new StringBuilder(provice).append(city).append(area).append(detail).toString();
        return address;
    }

    /**
     * With no address chosen, this shows a prompt and sends nothing. Otherwise it builds one order
     * object holding the address, a single item, the total price and fixed fields, and posts it as
     * the "order" form parameter with the user's token. The outer catch covers only building and
     * starting the request. Failures in that stage are printed, with no prompt and no dialog.
     */
    private void requestCreateOrder() {
        try {
            RequestParams requestParams = new RequestParams(URLUtils.CREATE_ORDER);
            JSONObject orderObj = new JSONObject();

            JSONObject addressObj = new JSONObject();
            int position = mAdapter.getCurrentItem();
            if (position == -1) {
                MyToast.makePrompt(mContext, mContext.getString(R.string.order_tip8)).show();
            } else {
                AddressInfo addressInfo = mAdapter.getItem(position);
                String address = buildAddress(addressInfo);
                addressObj.put("address", address);
                addressObj.put("name", addressInfo.getReceiver());
                addressObj.put("phone", addressInfo.getPhone());
                addressObj.put("zipCode", addressInfo.getZip());
                orderObj.put("address", addressObj);
                orderObj.put("channelId", "weixin");

                JSONArray itemsArray = new JSONArray();
                JSONObject itemObj = new JSONObject();
                itemObj.put("goodsAmount", mOrderInfo.getNumber());
                itemObj.put("goodsNo", apiProduce.getId());

                // The spec id comes from the rule attached to the order info; a missing id is sent
                // as an empty string.
                ApiProductRuleRel ruleRel = mOrderInfo.getRuleRel();

                itemObj.put("paymentPrice", mOrderInfo.getUnitPrice());
                String reluId = ruleRel.getId();
                if (reluId == null) {
                    reluId = StringUtils.EMPTY;
                }
                itemObj.put("specId", reluId);
                itemsArray.put(itemObj);
                orderObj.put("items", itemsArray);
                orderObj.put("orderNote", StringUtils.EMPTY);
                // The order total and the item's unit price are the values setOrderInfo took from
                // the last strategy entry.
                orderObj.put("paymentPrice", mOrderInfo.getTotalPrice());
                orderObj.put("projectCode", "tgame");
                requestParams.addParameter("order", orderObj.toString());
                requestParams.addParameter("token", UserManager.getInstance().getToken());
                ((OrderProcessActivity) mContext).showLoadingDialog(mContext.getString(R.string.order_tip6));
                x.http().post(requestParams, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        GameLog.d("order-trace", "requestCreateOrder##" + s);
                        // An empty response body is ignored entirely and the dialog stays open.
                        if (StringUtils.isNotEmpty(s)) {
                            try {
                                JSONObject mainObj = new JSONObject(s);
                                String errorCode = mainObj.getString("errcode");
                                // On success, the result object is parsed into mCreateOrderInfo,
                                // which requestOrderDetail later reads for its payment id, and
                                // payment starts. A token error logs in again and retries this
                                // request. The listed errors show a prompt and close the dialog.
                                switch (ErrorCodeUtil.getErrorCode(errorCode)) {
                                    case ErrorCodeUtil.SUCCESS_CODE:
                                        JSONObject resultObj = mainObj.getJSONObject("result");
                                        mCreateOrderInfo = JSONParser.parseCreateOrderInfo(resultObj.toString());
                                        go2Pay(mCreateOrderInfo);
                                        break;
                                    case ErrorCodeUtil.TOKEN_ERROR_CODE:
                                        go2Login(TOKEN_TO_CREATEORDER);
                                        break;
                                    case ErrorCodeUtil.GOODS_NOT_FIND_CODE:
                                        MyToast.makePrompt(mContext, mContext.getString(R.string.order_tip20)).show();
                                        ((OrderProcessActivity) mContext).dismissLoadingDialog();
                                        break;
                                    case ErrorCodeUtil.INVENTORY_NO_ENOUGH_CODE:
                                        MyToast.makePrompt(mContext, mContext.getString(R.string.order_tip19)).show();
                                        ((OrderProcessActivity) mContext).dismissLoadingDialog();
                                        break;
                                    case ErrorCodeUtil.UNKNOW_ERROR:
                                        MyToast.makePrompt(mContext, mContext.getString(R.string.order_tip9)).show();
                                        ((OrderProcessActivity) mContext).dismissLoadingDialog();
                                        break;

                                    // Any other code leaves the dialog showing and does nothing
                                    // further.
                                    default:
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                MyToast.makePrompt(mContext, mContext.getString(R.string.order_tip9)).show();
                                ((OrderProcessActivity) mContext).dismissLoadingDialog();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        throwable.printStackTrace();
                        MyToast.makePrompt(mContext, mContext.getString(R.string.order_tip9)).show();
                        ((OrderProcessActivity) mContext).dismissLoadingDialog();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {
                        MyToast.makePrompt(mContext, mContext.getString(R.string.order_tip10)).show();
                        ((OrderProcessActivity) mContext).dismissLoadingDialog();
                    }

                    @Override
                    public void onFinished() {
                        GameLog.d("order-trace", requestParams);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the prices from the last strategy entry; with three entries, index 2 is used. It
     * writes the total and unit price back into the order info, where requestCreateOrder reads
     * them. A negative total disables the pay button and changes its label. The quantity is shown
     * whether or not strategies exist.
     */
    public void setOrderInfo(OrderInfo orderInfo) {
        mOrderInfo = orderInfo;
        if (mOrderInfo != null) {
            List<StrategyInfoApi> strategyList = mOrderInfo.getStrategyList();
            if (strategyList != null && !strategyList.isEmpty()) {
                StrategyInfoApi strategyInfoApi = strategyList.get(strategyList.size() - 1);
                double totalPrice = strategyInfoApi.getPrice();
                double unitPrice = strategyInfoApi.getUnitPrice();
                mOrderInfo.setTotalPrice(totalPrice);
                mOrderInfo.setUnitPrice(unitPrice);
                mGoodsPrice.setText("\uffe5" + totalPrice);
                if (totalPrice < 0) {
                    mGoodsPay.setEnabled(false);
                    mGoodsPay.setText(mContext.getString(R.string.order_tip16));
                }
            }
            mGoodsNum.setText(new StringBuilder().append(mOrderInfo.getNumber()).toString());
        }

    }

    /**
     * Saves the current focus area so that a later resetFocus can return to it.
     */
    public void recordFocus() {
        preFocus = currentFocus;
    }

    /**
     * When the button was recorded, this refocuses the button, places the frame at a fixed scaled
     * offset, and clears the record. When nothing was recorded, it places the frame on the first
     * visible list row at another fixed offset. A recorded list focus changes nothing, and
     * preFocus keeps that value.
     */
    public void resetFocus() {
        if (preFocus != -1 && preFocus == FOCUS_IN_BTN) {
            mGoodsPay.requestFocus();
            Offset offset2 = new Offset();
            offset2.left = DimensManager.convertToPixels(1287.000f);
            offset2.top = DimensManager.convertToPixels(743.000f);
            mFocusAnim.initFocusOffset(mGoodsPay, offset2);
            preFocus = -1;
        } else if (preFocus == -1) {
            View focusChild = mAddressList.getChildAt(0);
            if (focusChild != null) {
                Offset offset2 = new Offset();
                offset2.left = DimensManager.convertToPixels(75.000f);
                offset2.top = DimensManager.convertToPixels(254.000f);
                mFocusAnim.initFocusOffset(focusChild, offset2);
            }
        }
    }

    /**
     * Looks up the order by the payment id from the create-order result, so it depends on
     * requestCreateOrder having succeeded first. Only the first returned order is checked. Status
     * "WP" opens the failure screen; any other status opens the order-detail screen with the order
     * number and finishes the host activity. A token error logs in again and retries; a
     * cancellation does nothing.
     */
    public void requestOrderDetail() {
        RequestParams requestParams = new RequestParams(URLUtils.REQUST_FIND_ORDER_URL);
        requestParams.addQueryStringParameter("token", UserManager.getInstance().getToken());
        requestParams.addQueryStringParameter("paymentId", mCreateOrderInfo.getPaymentId());
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                GameLog.d("order-trace", "requestOrderDetails##" + s);
                if (StringUtils.isNotEmpty(s)) {
                    try {
                        JSONObject mainObj = new JSONObject(s);
                        String errorCode = mainObj.getString("errcode");
                        switch (ErrorCodeUtil.getErrorCode(errorCode)) {
                            case ErrorCodeUtil.SUCCESS_CODE:
                                JSONArray resultArray = mainObj.getJSONArray("result");
                                mOrderDetailBeanList = JSONParser.parseOrderDetailBeanList(resultArray.toString());
                                if (mOrderDetailBeanList != null && !mOrderDetailBeanList.isEmpty()) {
                                    mOrderDetailBean = mOrderDetailBeanList.get(0);
                                    if (mOrderDetailBean != null) {
                                        // A null status throws here and lands in the catch below,
                                        // which shows the error prompt and closes the dialog.
                                        if (mOrderDetailBean.getStatus().equalsIgnoreCase("WP")) {
                                            go2Failed();
                                        } else {
                                            ((OrderProcessActivity) mContext).dismissLoadingDialog();
                                            Intent intent = new Intent(mContext, OrderDetailActivity.class);
                                            intent.putExtra("orderNo", mOrderDetailBean.getOrderNo());
                                            mContext.startActivity(intent);
                                            ((OrderProcessActivity) mContext).finish();
                                        }
                                    }
                                }
                                break;
                            case ErrorCodeUtil.TOKEN_ERROR_CODE:
                                go2Login(TOKEN_TO_ORDERDETAIL);
                                break;
                            case ErrorCodeUtil.UNKNOW_ERROR:
                                MyToast.makePrompt(mContext, mContext.getString(R.string.order_tip21)).show();
                                ((OrderProcessActivity) mContext).dismissLoadingDialog();
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MyToast.makePrompt(mContext, mContext.getString(R.string.order_tip21)).show();
                        ((OrderProcessActivity) mContext).dismissLoadingDialog();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                throwable.printStackTrace();
                MyToast.makePrompt(mContext, mContext.getString(R.string.order_tip21)).show();
                ((OrderProcessActivity) mContext).dismissLoadingDialog();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                GameLog.d("order-trace", requestParams);
            }
        });
    }

    /**
     * Logs in through UserManager. On success, state chooses which request runs again; an unknown
     * state does nothing. A failure shows its reason only when one is given, and onError is
     * ignored.
     */
    protected void go2Login(final int state) {
        UserManager.getInstance().login(mContext, new UserManager.LoginCallback() {
            @Override
            public void onLoginSuccessed(GameUserInfo userInfo) {
                switch (state) {
                    case TOKEN_TO_CREATEORDER:
                        requestCreateOrder();
                        break;
                    case TOKEN_TO_ORDERDETAIL:
                        requestOrderDetail();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLoginFailed(String reason) {
                if (!TextUtils.isEmpty(reason))
                    MyToast.makePrompt(mContext, reason).show();
            }

            @Override
            public void onError() {
            }
        });
    }


}
