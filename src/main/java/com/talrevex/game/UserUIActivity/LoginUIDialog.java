/*
 * Shows a full-screen, non-cancelable login dialog as soon as it is constructed, and offers three
 * ways to sign in: account name and password, Facebook, and guest by device id. Each path builds a
 * parameter map holding the game id, adds a paramSign computed over that map with the client
 * secret, and posts it to its own server URL through NetworkRequestTools. All three paths handle
 * success the same way: when Status is "1" they read Sdkuid, pass it to the UserLoginListener,
 * store it through TalreVexUtil, send the tracking events and dismiss the main dialog. Any other
 * status shows the server's msg in a toast.
 */
package com.talrevex.game.UserUIActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.talrevex.game.ListenerApiCallback.UserLoginListener;
import com.talrevex.game.SdkUtils.FacebookUploadEventTools;
import com.talrevex.game.SdkUtils.LoadingDialogUtil;
import com.talrevex.game.SdkUtils.Md5ToolWithUtil;
import com.talrevex.game.SdkUtils.NetworkRequestTools;
import com.talrevex.game.SdkUtils.NetworkRequestCallBack;
import com.talrevex.game.SdkUtils.OutputWithLog;
import com.talrevex.game.SdkUtils.ToastInAppTools;
import com.talrevex.game.SdkUtils.TalreVexUtil;
import com.talrevex.game.TalreVexGameSdk;
import com.talrevex.usdklib.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUIDialog {

	public Button btn_login;

	public Activity mActivity;

	public Dialog mDialog;

	/**
	 * Loading spinner shown while the account login request runs; it is closed on both response
	 * and error.
	 */
	public Dialog loginDialog;

	/**
	 * Loading spinner opened by the guest button before GuestLogin runs; GuestLogin closes it on
	 * each of its exit paths.
	 */
	public Dialog vistorDialog;

	public Dialog facebookDialog;

	public EditText edt_general_name;

	public EditText edt_psw;


	public Button btn_log_user_service;

	public Button  fbButton;


	public Button VistorBtn;


	public UserLoginListener mloginListener;

	public ToastInAppTools toastTools;

	/**
	 * UgameKey holds the client secret, which only feeds the signature and is never put into a
	 * request map; Ugameid is sent as gameId; loadingStr is the spinner text.
	 */
	public String UgameKey, Ugameid,loadingStr;


	public LoginUIDialog(Activity ctx, UserLoginListener loginListener) {

		// 保存当前activity
		this.mActivity = ctx;
		// 保存登录回调接口
		this.mloginListener = loginListener;

		toastTools = new ToastInAppTools();

		this.Ugameid = TalreVexUtil.getInstance().GAME_ID;
		this.UgameKey = TalreVexUtil.getInstance().CLIENT_SECRET;

		// The UI is built and shown here, so creating the object is enough to put the dialog on
		// screen; the id and key are assigned first because the click handlers read them.
		LoginUI();

	}

	/**
	 * 登录界面初始化
	 */
	public void LoginUI() {

		mDialog = new Dialog(mActivity, R.style.Dialog_Fullscreen); // 创建自定义样式dialog

		mDialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
		
		// Keeps the keyboard hidden when the dialog opens and pans the window instead of resizing
		// it when the keyboard appears.
		mDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		// This must come before setContentView, because Android rejects window feature requests
		// once content has been set.
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		mDialog.setContentView(R.layout.user_login_dialog);
		
		loadingStr = TalreVexUtil.getInstance().getLoadingName();
		
		fbButton = mDialog.findViewById(R.id.btn_fb_login);

		VistorBtn  = mDialog.findViewById(R.id.btn_vistor_login);
		// 登陆帐号
		edt_general_name = mDialog
				.findViewById(R.id.edt_general_name);
		// 登陆密码
		edt_psw = mDialog.findViewById(R.id.edt_psw);

		// Runs only after both EditTexts have been looked up, since it writes the saved values
		// into them.
		initUserLogin();
		// 登陆按钮
		btn_login = mDialog.findViewById(R.id.btn_login);

		fbButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FacebookLoginWithToken();
			}
		});


		VistorBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The spinner is opened here rather than in GuestLogin, so GuestLogin relies on
				// vistorDialog already being set when it closes it.
				vistorDialog = LoadingDialogUtil.showLoadingTips(mActivity,loadingStr);
				GuestLogin();
			}
		});

		btn_login.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取用户输入的字符串进行判断登录动作
				getLoginResult();
			}
		});

		// With cancel disabled, back presses do not close the dialog; only a successful login path
		// calls dismiss.
		mDialog.setCancelable(false);

		// Skips showing when the activity is finishing, since a dialog window cannot attach to an
		// activity that is going away.
		if (!mActivity.isFinishing()) {

			mDialog.show();

		}
	}

	public void initUserLogin() {

		SharedPreferences setting = mActivity.getSharedPreferences("login", Activity.MODE_PRIVATE);

		String name = setting.getString("userName", "");
		String pwd = setting.getString("userPwd", "");

		// These thresholds match the minimum lengths in getLoginResult, so a stored value too
		// short to pass validation is not prefilled.
		if (name.length() >= 4) {
			edt_general_name.setText(name);
		}
		if (pwd.length() >= 6) {
			edt_psw.setText(pwd);
		}

	}

	/**
	 * Only the name is persisted and any stored password entry is removed, so initUserLogin later
	 * reads a blank userPwd and leaves the password field empty; commit writes synchronously.
	 */
	public void saveSdkUserInfo(String name, String pwd) {

		SharedPreferences setting = mActivity.getSharedPreferences("login", Activity.MODE_PRIVATE);
		Editor editor = setting.edit();
		editor.putString("userName", name);
		editor.remove("userPwd");
		editor.commit();
	}

	/**
	 * 判断用户输入是否正确进行当前界面的跳转或保持在当前界面
	 * 
	 * */
	public void getLoginResult() {

		Map<String, String> map = new HashMap<String, String>();

		map.put("gameId", Ugameid);

		// 获取用户输入的登陆帐号
		String userName = edt_general_name.getText().toString().trim();

		// 获取密码
		String pwd = edt_psw.getText().toString().trim();

		// Checks run on trimmed input. A name shorter than 4 characters, or a password outside 6
		// to 16 characters (for example "abc12", length 5), shows a tip and returns before any
		// spinner or request starts.
		if (userName.length() < 4) {

			String tipsStr = TalreVexUtil.getInstance().getStringResource(R.string.user_input_username_tips);
			toastTools.toast(mActivity, tipsStr);

			return;
		} else if (pwd.length() < 6 || pwd.length() > 16) {

			
			String tipsStr = TalreVexUtil.getInstance().getStringResource(R.string.user_input_pwd_tips);
			toastTools.toast(mActivity,tipsStr);

			return;
		}

		// 登录等待动画开始
		loginDialog = LoadingDialogUtil.showLoadingTips(mActivity,loadingStr);


        // The password passes through aesEncode before it goes into the map, so the signature
        // covers the encoded form rather than the typed text.
        String EncryPwd = TalreVexUtil.getInstance().aesEncode(pwd);

		map.put("userName", userName);
		map.put("pwd", EncryPwd);
		// paramSign is added last so the signature is computed over gameId, userName and pwd; any
		// entry put after it would not be covered.
		map.put("paramSign", Md5ToolWithUtil.getSignByString(map, UgameKey));

		// 开始请求接口地址，并且获取返回结果OKhttp,并跳转界面更新ui
		NetworkRequestTools.post(TalreVexUtil.getInstance().LOGINURL,
				map,
				new NetworkRequestCallBack() {

					@Override
					public void onResponse(String result, int code) {
						
						OutputWithLog.d("result===" + result);
						// The spinner is closed before the null check, so an empty response cannot
						// leave it on screen.
						LoadingDialogUtil.closeDialog(loginDialog);

						if (result == null) {
							return;
						}
						try {
							JSONObject json = new JSONObject(result);
							// getString throws JSONException when Status, Sdkuid or msg is absent,
							// and the catch below turns that into a toast.
							if (json.getString("Status").equals("1")) {
								
								String sdkUid = json.getString("Sdkuid");
								// Success回调给游戏方对象
								mloginListener.Success(sdkUid);
								TalreVexUtil.getInstance().saveGameSdkUserId(sdkUid);
								//facebook事件统计
							    FacebookUploadEventTools.getInstance().registrationTrack(mActivity, sdkUid, "");
							    FacebookUploadEventTools.getInstance().loginTrack(mActivity, sdkUid, "");
							    //保持用户的帐号密码
								saveSdkUserInfo(userName, pwd);
								
								mDialog.dismiss();

							} else {
								String msg = json.getString("msg");
								toastTools.toast(mActivity, msg);
							}
						} catch (JSONException e) {
							toastTools.toast(mActivity,e.getMessage());
							
						}
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						LoadingDialogUtil.closeDialog(loginDialog);
						toastTools.toast(mActivity,e.getMessage());
					}

				});

	}

	/**
	 * Takes the Graph API reply, pulls token_for_business from it and exchanges that at
	 * FACEBOOK_BINDING_VERIFY for an SDK user id; unlike the other two paths, no spinner is shown
	 * or closed here.
	 */
	private void parseFBLoginJson(String result) {
		Map<String, String> fbMap = new HashMap<String, String>();
		fbMap.put("gameId", Ugameid);
		try {
			JSONObject jsonRoot = new JSONObject(result);
			String fbUserAccessToken = jsonRoot.getString("token_for_business");
			fbMap.put("token", fbUserAccessToken);
			fbMap.put("paramSign", Md5ToolWithUtil.getSignByString(fbMap, UgameKey));

			// 请求方式： post
			NetworkRequestTools.post(TalreVexUtil.getInstance().FACEBOOK_BINDING_VERIFY, fbMap, new NetworkRequestCallBack() {

				@Override
				public void onResponse(String response, int code) {
					OutputWithLog.i("关联Facebook返回结果： " + response);
					if (response == null) {
						return;
					}
					try {
						JSONObject json = new JSONObject(response);
						if (json.getString("Status").equals("1")) {
							
							String uid = json.getString("Sdkuid");
							
							TalreVexUtil.getInstance().saveGameSdkUserId(uid);
							
							mloginListener.Success(uid);
							
							FacebookUploadEventTools.getInstance().registrationTrack(mActivity, uid, "");
							FacebookUploadEventTools.getInstance().loginTrack(mActivity, uid, "");

							mDialog.dismiss();
						} else {
							String msg = json.getString("msg");
							toastTools.toast(mActivity, msg);
						}
					} catch (JSONException e) {
						toastTools.toast(mActivity, e.getMessage());
					}
				}

				@Override
				public void onError(Call call, Exception e, int id) {
					toastTools.toast(mActivity, e.getMessage());
				}
			});

		} catch (JSONException e) {
			toastTools.toast(mActivity, e.getMessage());
		}
	}

	public void loginWithFacebook() {

		// Called from the login callback once the Facebook SDK holds a fresh access token; that
		// token is sent to the Graph API to request the business-scoped token.
		String facebookUrl = TalreVexUtil.getInstance().FACEBOOK_GRAPH_URL + "me?fields=token_for_business&access_token="
				+ AccessToken.getCurrentAccessToken().getToken();
		// 不记录access token
		OutputWithLog.d("LOin-loin4fb-facebookUrl");

		NetworkRequestTools.get(facebookUrl, new NetworkRequestCallBack() {

			@Override
			public void onResponse(String result, int code) {
				
				OutputWithLog.k("LogDialog->loginfb,返回=" + result);
				// 解析数据
				parseFBLoginJson(result);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				toastTools.toast(mActivity, e.getMessage());
			}
		});
	}


	/**
	 * Entry point for the Facebook button. A cached, unexpired access token goes straight to the
	 * Graph request; otherwise the SDK login flow starts and its result reaches loginWithFacebook
	 * through the callback below.
	 */
	public void FacebookLoginWithToken(){

		if (AccessToken.getCurrentAccessToken() != null
				&& !AccessToken.getCurrentAccessToken().isExpired()) {

			String facebookUrl = TalreVexUtil.getInstance().FACEBOOK_GRAPH_URL + "me?fields=token_for_business&access_token="
					+ AccessToken.getCurrentAccessToken().getToken();

			// 不记录access token
			OutputWithLog.d("access_token request");

			NetworkRequestTools.get(facebookUrl, new NetworkRequestCallBack() {

				@Override
				public void onResponse(String response, int code) {

					OutputWithLog.k("fb登录的response=" + response);

					parseFBLoginJson(response);
				}

				@Override
				public void onError(Call call, Exception e, int id) {

					OutputWithLog.k("facebook第二次登录 onError,exception"
							+ e);
					toastTools.toast(mActivity, e.getMessage());
				}
			});
		} else {

			LoginManager.getInstance().logInWithReadPermissions(mActivity,
					Arrays.asList("email", "public_profile"));
			OutputWithLog.k("注册facebook callback");
			// The callback is bound to TalreVexGameSdk.callbackManager, so the login result only
			// arrives if that manager receives the activity result.
			LoginManager.getInstance().registerCallback(TalreVexGameSdk.callbackManager, new FacebookCallback<LoginResult>() {

				@Override
				public void onSuccess(LoginResult loginResult) {
					loginWithFacebook();

				}

				@Override
				public void onCancel() {

					OutputWithLog.d("facebook login cancel");

				}

				@Override
				public void onError(FacebookException error) {

					OutputWithLog.d("facebook login error" + error);

					toastTools.toast(mActivity, error.getMessage());
				}
			});
		}
	}


	public void GuestLogin(){
         String deviceInfo = TalreVexUtil.getInstance().getGameDeviceId(mActivity);
		      // An empty device id stops the guest login before any request is made, and the
		      // spinner opened by the guest button is closed.
		      if("".equals(deviceInfo)){
		    	  toastTools.toast(mActivity,"network error");
		    	  LoadingDialogUtil.closeDialog(vistorDialog);
		          return;
		      }

		Map<String, String> vistorMap = new HashMap<String, String>();
		     vistorMap.put("gameId",Ugameid);
		     vistorMap.put("deviceId",deviceInfo);
		     // Signed the same way as the other requests: gameId and deviceId are put first, then
		     // paramSign is computed over them.
		     vistorMap.put("paramSign", Md5ToolWithUtil.getSignByString(vistorMap, UgameKey));

			NetworkRequestTools.post(TalreVexUtil.getInstance().GUESTLOG,vistorMap,new NetworkRequestCallBack() {

			@Override
			public void onResponse(String response, int code) {

				LoadingDialogUtil.closeDialog(vistorDialog);

				if (response == null) {
					return;
				}
				try {
					JSONObject json = new JSONObject(response);
					if (json.getString("Status").equals("1")) {
						String sdkUid = json.getString("Sdkuid");
						mloginListener.Success(sdkUid);
						TalreVexUtil.getInstance().saveGameSdkUserId(sdkUid);

						FacebookUploadEventTools.getInstance().registrationTrack(mActivity, sdkUid, "");
						FacebookUploadEventTools.getInstance().loginTrack(mActivity, sdkUid, "");

						mDialog.dismiss();
					} else {
						String msg = json.getString("msg");
						toastTools.toast(mActivity, msg);
					}
				} catch (JSONException e) {
					toastTools.toast(mActivity, e.getMessage());
				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				LoadingDialogUtil.closeDialog(vistorDialog);
				toastTools.toast(mActivity, e.getMessage());
			}

		});

	}



}
