/*
 * Connects Google Play in-app billing to the game's payment server. The constructor creates a
 * BillingAppGooglePay whose listener receives purchase updates. googlePlay starts a purchase for a
 * SKU tagged with the caller's order id. Each update in PURCHASED state goes to googlePay, which
 * posts the encrypted purchase JSON and its signature, with an MD5 parameter signature, to the
 * server. After a parseable response, googlePay consumes the purchase. onDestroy releases the
 * billing manager.
 */
package com.talrevex.game;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.talrevex.game.GoogleInApp.BillingAppGooglePay;
import com.talrevex.game.SdkUtils.AESEncodeUtils;
import com.talrevex.game.SdkUtils.FacebookUploadEventTools;
import com.talrevex.game.SdkUtils.Md5ToolWithUtil;
import com.talrevex.game.SdkUtils.NetworkRequestTools;
import com.talrevex.game.SdkUtils.NetworkRequestCallBack;
import com.talrevex.game.SdkUtils.OutputWithLog;
import com.talrevex.game.SdkUtils.TalreVexUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TalreVexGamePay {

    /**
     * Set to true in init before the billing manager exists, so googlePlay's check passes as soon
     * as the constructor returns.
     */
    private boolean iap_is_ok = false;
    /**
     * These fields are overwritten for each purchase in an update batch, so after a batch they
     * describe the last purchase in the list.
     */
    private Purchase mPurchase;
    private String transactionId="";
    private String encodeTransactionId="";
    private String signature="";
    private String originalJson="";
    private int payStyle;
    private Activity activity;
    private String orderId;
    /**
     * Holds the constructor's activity; googlePay reads it for the version name, the package name
     * and the Facebook purchase event.
     */
    private Context context;
    BillingAppGooglePay mBillingGoogleManager;
    public TalreVexGamePay(Activity activity) {
        super();
        OutputWithLog.k("iiugpay-iigampay==初始化BEGIN");
        // Assigned before init so context is already set when a purchase callback reaches
        // googlePay.
        this.context = activity;
        init(activity);
        OutputWithLog.k("iiugpay-iigampay==初始化END");

    }
    public void init(Activity mActivity) {
        iap_is_ok =  true;

        //谷歌
        mBillingGoogleManager = new BillingAppGooglePay(mActivity, new BillingAppGooglePay.BillingUpdatesListener() {

            @Override
            public void onBillingClientSetupFinished() {
                OutputWithLog.d("andUIReady-----version purcahse 2.5");
            }

            /**
             * 处理谷歌返回的购买结果，已购买的订单交给服务器验证
             */
            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {

                OutputWithLog.d("update purchase size====" + purchases.size());
                // Every purchase in the batch is examined. Only PURCHASED ones are sent for
                // verification; pending or other states are only logged and are not consumed here.
                if(purchases.size() > 0){
                    for (Purchase purchase : purchases) {
                        OutputWithLog.d("stats=====" + purchase.getPurchaseState());
                        OutputWithLog.d("id====" + purchase.getOriginalJson());

                        OutputWithLog.i("谷歌支付结果: " + purchase);

                        payStyle = 1;
                        if(purchase != null){
                            mPurchase = purchase;
                            transactionId = purchase.getOrderId();
                            signature = purchase.getSignature();
                            originalJson = purchase.getOriginalJson();
                            int purchaseState = purchase.getPurchaseState();
                            OutputWithLog.i("支付成功  purchaseState="+purchaseState);
                            if(Purchase.PurchaseState.PURCHASED == purchaseState){
                                OutputWithLog.k("谷歌支付成功结果: " + purchase);
                                googlePay(purchase);

                            }else {
                                OutputWithLog.i("其他情况");
                            }
                        }


                    }
                }

            }


            @Override
            public void onConsumeFinished(BillingResult result, String purchaseToken) {
                // The consume result is only logged; nothing retries a failed consume.
                OutputWithLog.d("Consumption finished. Purchase token: %s, result: %s"+ purchaseToken + result.getResponseCode());

                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    OutputWithLog.d("Consumption successful. Provisioning.");
                }else {
                    OutputWithLog.d("Error while consuming: %1$s"+ result.getResponseCode());
                }

                OutputWithLog.d("End consumption flow.");

            }

        });

    }

    /**
     * 发起谷歌商品购买
     * */
    public void  googlePlay(Activity activity, String orderId,String sku){
        OutputWithLog.k("Iiugamepay-googlepay==BEGIN");
        // 查看订单
        mBillingGoogleManager.queryPurchases();
        this.activity = activity;
        this.orderId = orderId;
        OutputWithLog.d("orderId==" + this.orderId);
        OutputWithLog.k("packname=" + activity.getPackageName());
        if(iap_is_ok){
            // The caller's orderId is passed with the SKU so the billing flow carries the game
            // order alongside the product.
            mBillingGoogleManager.initiatePurchaseFlow(sku, this.orderId);
        } else {
            OutputWithLog.k("google初始化失败");
        }
        OutputWithLog.k("Iiugamepay-googlepay==END");


    }


    /**
     * 向服务器验证谷歌订单，然后消耗掉已购买的商品
     * */

    private void googlePay(Purchase purchase){
        if(purchase == null){
            OutputWithLog.i("正常支付： 查询谷歌订单是否正确，purchase为空 ");
        }else {
            String jsonPurchase = purchase.toString();
            // A toString equal to the bare "Purchase. Json: " prefix, or one of 30 characters or
            // fewer, is treated as empty and dropped without a server call or consumption.
            if ("Purchase. Json: ".equals(jsonPurchase) || jsonPurchase.length() <= 30) {
                OutputWithLog.d("Purchase. Json:  is empty,parse not value ");
                return;
            }

            String paySign  = purchase.getSignature();
            String json = purchase.getOriginalJson();
            if(null == paySign){
                OutputWithLog.d( "purchase Sign is empty" );
                return;
            }

            if(null == json){
                OutputWithLog.d( "purchase json is empty" );
                return;
            }


            // paramSign is added last, so the MD5 signature covers only the five entries already
            // in the map and not itself.
            HashMap<String, String> map = new HashMap<>();
            map.put("gameId", TalreVexUtil.getInstance().GAME_ID);
            // If encryption throws, aes returns "" and the request is still sent with an empty
            // Receive_data.
            map.put("Receive_data",aes(json));
            map.put("version",getVersionName(context));
            map.put("paySign",paySign);
            map.put("packname",context.getPackageName());
            map.put("paramSign", Md5ToolWithUtil.getSignByString(map, TalreVexUtil.getInstance().CLIENT_SECRET));
            NetworkRequestTools.post(TalreVexUtil.getInstance().GOOGLE_PAY, map, new NetworkRequestCallBack() {
                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws when "Status" is missing, and the catch below then
                        // skips consumption.
                        String status = jsonObject.getString("Status");
                        // Status "1" means the server credited the purchase, and the amount is
                        // reported to Facebook tracking. A missing "amount" also throws and skips
                        // consumption.
                        if(status.equals("1")){
                            // 充值成功
                            String number = jsonObject.getString("amount");
                            OutputWithLog.k("amount = " + number);
                            FacebookUploadEventTools.getInstance().payTrack(context,"",number,"");

                        }
                        OutputWithLog.d("google pay的充值订单消耗处理");
                        // Consumption runs for any status value, not only "1", as long as the
                        // response parsed.
                        mBillingGoogleManager.consumeAsync(purchase);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network error leaves the purchase unconsumed.
                    OutputWithLog.i("检查谷歌订单网络连接错误");
                }
            });
        }

    }


    /**
     * 获取版本名
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        try {

            // Only versionName is read. If the package lookup fails, the method returns "".
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getApplicationContext().getPackageName(), PackageManager.GET_SIGNATURES);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Returns "" when encoding throws any exception.
     */
    private String aes(String json){
        try {
            return new AESEncodeUtils().encode(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }



    public void onDestroy(){
        // The billing manager is released only if init created it.
        if (mBillingGoogleManager != null) {
            mBillingGoogleManager.destroy();
        }
    }


}
