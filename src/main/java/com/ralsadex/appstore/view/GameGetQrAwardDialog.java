/*
 * Shows a dialog holding a QR code generated from a fixed text constant, and closes it on the back
 * or B key. onCreate inflates the layout and finds the views before building the QR bitmap, so the
 * image view exists when the bitmap is set.
 */
package com.ralsadex.appstore.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.appstore.utils.QrUtils;
import com.ralsadex.gamecenter.R;

public class GameGetQrAwardDialog extends AlertDialog {
	private final String TAG = GameGetQrAwardDialog.class.getName();
	/**
	 * Text that showQrPhoto encodes into the QR image.
	 */
	private final String WEB_ADDRESS = "http://baike.baidu.com/link?url=ZstSink-i8dtIlhPyh_QXzIS2fRnyQUcxMO-e0RTY1t3rtv8oNg4wj62OjIXv6jmK0FmdZz1CdKfqwlpGDBBixf6tBwBN8hCfNy1pgVdMRqkq5S2Rp6zImvjFeJTr9Td";
	private ImageView qrBmp;
	private TextView textQrReminder;
	private Bitmap logoQrIconBitmap;
	private Bitmap awardQrBitmap;

	public GameGetQrAwardDialog(Context context) {
		super(context, R.style.apDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_qr_award);
		initView();
		showQrPhoto();
	}

	private void initView() {
		textQrReminder = (TextView) findViewById(R.id.text_qr_reminder);
		qrBmp          = (ImageView) findViewById(R.id.qr_bmp);
		
	}

	/**
	 * Any exception from QR generation is printed and swallowed; the image stays empty while the
	 * dialog still shows.
	 */
	private void showQrPhoto() {
		try {
			awardQrBitmap = QrUtils.createColorQrCode(WEB_ADDRESS);
			qrBmp.setImageBitmap(awardQrBitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * BACK and B both dismiss the dialog and consume the key; all other keys get the default
	 * handling.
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
