/*
 * Displays one points change: a signed amount drawn with a vertical color gradient, its date and a
 * source description, plus a confirm button that closes the dialog. Data can be given through
 * updateView before or after the dialog is shown. Before onCreate the views are null, so the info
 * is only stored, and onCreate applies it once the views are found.
 */
package com.ralsadex.appstore.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralsadex.appstore.bean.UserIntegralInfo;
import com.ralsadex.gamecenter.R;

public class GameScoreDetailDialog extends AlertDialog {
	private Button confirmBtn;
	private TextView scoreSize;
	private TextView sizeContent;
	private TextView scoreTime;
	private UserIntegralInfo userIntegralInfo;
	/**
	 * Gradient end and start colors, read from resources in onCreate and used by the shader on
	 * scoreSize.
	 */
	private int colorEnd;
	private int colorStart;
	
	public GameScoreDetailDialog(Context context) {
		super(context, R.style.apDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_score_detail);
		
		initLayout();
		confirmBtn = (Button) findViewById(R.id.confirm_btn);
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		// Focus starts on the button, so its click, which dismisses the dialog, can be reached
		// without moving focus.
		confirmBtn.requestFocus();
		scoreSize = (TextView) findViewById(R.id.score_size);
		colorEnd = getContext().getResources().getColor(
				R.color.record_num_color_end);
		colorStart = getContext().getResources().getColor(
				R.color.record_num_color_start);
		
		// The shader is built in a posted runnable because the text view's height is zero until it
		// is laid out; the gradient runs from colorStart at the top to colorEnd at the bottom.
		scoreSize.post(new Runnable() {
			@Override
			public void run() {
				Shader shader = new LinearGradient(0f, 0f,0f, scoreSize
						.getHeight(), colorStart, colorEnd,
						Shader.TileMode.CLAMP);
				scoreSize.getPaint().setShader(shader);
			}
		});
		// Applies info that was passed to updateView before the views existed.
		if(userIntegralInfo != null){
			updateView(userIntegralInfo);
		}
	}
	
	private void initLayout(){
		scoreSize = (TextView) findViewById(R.id.score_size);
		sizeContent = (TextView) findViewById(R.id.score_des_detail);
		scoreTime = (TextView) findViewById(R.id.time_des_detail);
	}
	
	/**
	 * Stores the info even when it is null; each view is set only if it has already been found, so
	 * a call before onCreate only stores the info.
	 */
	public void updateView(UserIntegralInfo userIntegralInfo){
		this.userIntegralInfo = userIntegralInfo;
		if(userIntegralInfo != null){
			// An add change shows with a plus sign and any other type with a minus sign, so 15
			// with type add gives +15 and otherwise -15.
			int num = (int) userIntegralInfo.getIntegralInfoNum();
			if(scoreTime != null){
				scoreTime.setText(userIntegralInfo.getChangeDate());
			}
			if(scoreSize != null){
				scoreSize.setText(userIntegralInfo.getChangeType().equals("add") ? ("+"+num) : ("-"+num));
			}
			if(sizeContent != null){
				sizeContent.setText(userIntegralInfo.getIntegralSourceDesc());
			}
		}
	}
	
	/**
	 * BACK and B dismiss the dialog and consume the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_B:
			dismiss();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
