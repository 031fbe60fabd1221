/*
 * Builds a full-screen update prompt from the game_check_update layout when constructed, but does
 * not show it. Each of the two tip methods fills in the message and both button labels, wires the
 * buttons and shows the dialog as non-cancelable. The two methods differ only in what the cancel
 * button does.
 */
package com.talrevex.game.UserUIActivity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talrevex.usdklib.R;

public class UpdateCheckDialog {
	
	public TextView message;
	
	public TextView btn_ok;
	
	public TextView btn_cancel;
	
    public Dialog mDialog;
    
    public Activity mcontext;
	
	public UpdateCheckDialog(Activity ctx){
		
		mcontext = ctx;
		
		// The dialog is created but not shown; one of the tip methods must be called to display
		// it.
		initUpdateUI();
		
	}
	
	public void initUpdateUI(){
		
        mDialog = new Dialog(mcontext,R.style.Dialog_Fullscreen); // 创建自定义样式dialog
		
		mDialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnim; 
		
		mDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		mDialog.setContentView(R.layout.game_check_update);
		
		message = this.mDialog.findViewById(R.id.message);
		
		btn_ok= this.mDialog.findViewById(R.id.btn_ok);
		
		btn_cancel= this.mDialog.findViewById(R.id.btn_cancel);
		
	}
	
	public void CancelTips(final String mes,final String btnOk,final String btnCancel,String packname){

		// Text is set through runOnUiThread, which runs at once when already on the UI thread and
		// posts otherwise; the listeners and show below run on the calling thread.
		mcontext.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			
				message.setText(mes);
				
				btn_ok.setText(btnOk);
				
				btn_cancel.setText(btnCancel);
				
				
			}
		});
		
		// Both buttons only dismiss the dialog, so this prompt lets the player continue either
		// way.
		btn_ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			mDialog.dismiss();
				
			}
		});
		
		btn_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
			mDialog.dismiss();
				
			}
		});
		
		mDialog.setCancelable(false);
		
		
		if(!mcontext.isFinishing()) {
		
		mDialog.show();
		
		}
	
		
		
	}
	
public void updateInfoTips(final String mes,final String btnOk,final String btnCancel,String packname){
	    
		mcontext.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			
				message.setText(mes);
				
				btn_ok.setText(btnOk);
				
				btn_cancel.setText(btnCancel);
				
				
				
			}
		});
		
		// Here cancel finishes the activity and then ends the whole process with System.exit(0),
		// so declining the prompt leaves the app.
		btn_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
			mcontext.finish();
			
			System.exit(0);
				
			}
		});
		
		btn_ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
			mDialog.dismiss();
				
			}
		});
		
		mDialog.setCancelable(false);
		
		
		if(!mcontext.isFinishing()) {
		
		mDialog.show();
		
		}
			
	}

}
