/*
 * Shows a supplier's return address, contact name and phone number. Supplier data can arrive
 * before or after the dialog is created. setSupplierInfo stores it and fills whichever text views
 * already exist, and onCreate reapplies any stored supplier once it has found the views. The Back,
 * B and D-pad centre keys all close the dialog.
 */
package com.ralsadex.appstore.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ralsadex.appstore.bean.ApiGameSupplier;
import com.ralsadex.gamecenter.R;

public class GoodsRefundAddresDialog extends AlertDialog {

	private ApiGameSupplier gameSupplier;

	private TextView goodsRefundAddrsDetail = null;
	private TextView goodsRefundAddrsName = null;
	private TextView goodsRefundAddrsPhoneNum = null;

	public GoodsRefundAddresDialog(Context context) {
		super(context, R.style.apDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_goodsrefund_addrs);
		goodsRefundAddrsDetail = (TextView) findViewById(R.id.goods_refund_addrs_detail);
		goodsRefundAddrsName = (TextView) findViewById(R.id.goods_refund_addrs_name);
		goodsRefundAddrsPhoneNum = (TextView) findViewById(R.id.goods_refund_addrs_phonenum);
		// Reapplies a supplier that was set before the dialog existed, while the text views were
		// still null.
		if (gameSupplier != null) {
			setSupplierInfo(gameSupplier);
		}
	}

	public void setSupplierInfo(ApiGameSupplier gameSupplier) {
		this.gameSupplier = gameSupplier;
		// A null supplier clears the stored one and leaves the displayed text unchanged.
		if (gameSupplier == null) {
			return;
		}
		if (goodsRefundAddrsDetail != null && gameSupplier != null) {
			goodsRefundAddrsDetail.setText(gameSupplier.getAddress());
		}
		if (goodsRefundAddrsName != null && gameSupplier != null) {
			goodsRefundAddrsName.setText(gameSupplier.getTitle());
		}
		if (goodsRefundAddrsPhoneNum != null && gameSupplier != null) {
			goodsRefundAddrsPhoneNum.setText(gameSupplier.getPhone());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_B:
		// Unlike the other dialogs in this package, D-pad centre also dismisses this one.
		case KeyEvent.KEYCODE_DPAD_CENTER:
			dismiss();
			handled = true;
			break;
		}
		if (!handled) {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

}
