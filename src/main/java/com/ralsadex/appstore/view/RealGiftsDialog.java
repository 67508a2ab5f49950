/*
 * Shows a won physical prize: its name, a picture loaded by the image loader from a URL, and a QR
 * code built from the award's code string. The award can be supplied before or after the dialog is
 * created. onCreate fills the views from an award that is already stored, and setAwardResult
 * refreshes whichever views already exist.
 */
package com.ralsadex.appstore.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralsadex.appstore.bean.SimpleBigWheelGameAward;
import com.ralsadex.appstore.utils.QrUtils;
import com.ralsadex.gamecenter.R;

public class RealGiftsDialog extends AlertDialog {
	private TextView giftNameView ;
	private TextView awardCodeView ;
	private ImageView giftPicView ;
	private ImageView qrCodeView;
	private SimpleBigWheelGameAward sbwgAward;
	public RealGiftsDialog(Context context) {
		super(context, R.style.upgradeDialog);
	}
    @Override
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.dialog_real_gifts);
    	giftNameView = (TextView)findViewById(R.id.real_gift_name);
    	awardCodeView = (TextView)findViewById(R.id.real_gift_award_code);
    	qrCodeView = (ImageView)findViewById(R.id.qr_code);
    	giftPicView = (ImageView)findViewById(R.id.real_gift_pic);
    	if(sbwgAward!=null){
        	giftNameView.setText(sbwgAward.getName());
            ImageLoader.getInstance().displayImage(sbwgAward.getPicurl(), giftPicView);
            qrCodeView.setImageBitmap(QrUtils.createQrCode(sbwgAward.getQrcode()));
    	}
    }
    
    public void setAwardResult( SimpleBigWheelGameAward awardItem){
       	// A null award is ignored, so the previously stored award and its views stay as they are.
       	if(awardItem!=null){
	   	sbwgAward = awardItem;
    	if(giftNameView!=null)giftNameView.setText(sbwgAward.getName());
    	if(qrCodeView!=null)qrCodeView.setImageBitmap(QrUtils.createQrCode(sbwgAward.getQrcode()));
    	if(giftPicView!=null)ImageLoader.getInstance().displayImage(sbwgAward.getPicurl(), giftPicView);
       	}
    }
}
