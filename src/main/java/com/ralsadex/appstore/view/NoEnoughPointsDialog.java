/*
 * Dialog in the upgradeDialog style that shows a fixed layout and closes when its confirm button
 * is clicked.
 */
package com.ralsadex.appstore.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ralsadex.gamecenter.R;

public class NoEnoughPointsDialog extends AlertDialog{


	public NoEnoughPointsDialog(Context context){
		super(context, R.style.upgradeDialog);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_no_enough_points);
		View mButton = findViewById(R.id.confirm_btn);
		mButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
	}
	
	
	

}
