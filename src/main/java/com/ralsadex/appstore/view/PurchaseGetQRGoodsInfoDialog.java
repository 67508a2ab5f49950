/*
 * Shows an order dialog whose tip texts embed a goods description and whose image shows a QR code
 * built from a URL. The view fields are looked up in onCreate, so updateView and showQrPhoto only
 * take effect after the dialog has been created. Thirty seconds after the QR code is set,
 * showQrHelp slides the QR image and a help image to fixed screen positions, fades the help image
 * in, and swaps the second tip for the third and fourth tips. Back, B and D-pad centre close the
 * dialog.
 */
package com.ralsadex.appstore.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.appstore.utils.QrUtils;
import com.ralsadex.gamecenter.R;

public class PurchaseGetQRGoodsInfoDialog extends AlertDialog {
	private Context mContext;
    private ImageView orderQrImg;
    private ImageView orderQrHelp;
    private ImageView orderTip2Img;
    private ImageView orderTip3Img;
    private TextView mOrderTip1;
    private TextView orderTip2;
    private TextView orderTip3;
    private TextView orderTip4;
    
	public PurchaseGetQRGoodsInfoDialog(Context context){
    	super(context, R.style.apDialog);
    	mContext = context;
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.dialog_purchase_qr_getgoodsinfo);
        
        initGetGoodsInfoView();
    }
    
    private void initGetGoodsInfoView(){
    	
    	orderQrImg = (ImageView)findViewById(R.id.order_qr_img);
    	orderQrHelp = (ImageView)findViewById(R.id.order_qr_help);
    	orderTip2Img = (ImageView)findViewById(R.id.order_tip2_img);
    	
        mOrderTip1 = (TextView)findViewById(R.id.order_tip1);
        orderTip2 = (TextView)findViewById(R.id.order_tip2);
        orderTip3Img = (ImageView)findViewById(R.id.order_tip3_img);
        orderTip3 = (TextView)findViewById(R.id.order_tip3);
        orderTip4 = (TextView)findViewById(R.id.order_tip4);
        
    }
    
    /**
     * Both tip strings are format templates that receive the same goodsInfo argument; before
     * onCreate the views are null and the call does nothing.
     */
    public void updateView(String goodsInfo) {
        if (mOrderTip1 != null && orderTip2 != null) {
            mOrderTip1.setText(String.format(mContext.getString(R.string.order_tip1),goodsInfo));
            orderTip2.setText(String.format(mContext.getString(R.string.order_tip2), goodsInfo));
        }
    }
    
    /**
     * A failure while building or setting the QR bitmap is caught and printed, and in that case
     * the delayed help animation is not scheduled.
     */
    public void showQrPhoto(String url){
    	try {
			orderQrImg.setImageBitmap(QrUtils.createQrCode(url));
			// The no-argument Handler binds to the calling thread's Looper, so this must be called
			// from a thread that has one, such as the UI thread.
			new Handler().postDelayed(new Runnable(){   
	               public void run() {
	            	   showQrHelp();
	               }   
	            }, 30000);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    public void showQrHelp(){
    	Rect outRect = new Rect();
    	orderQrImg.getGlobalVisibleRect(outRect);
    	int offset1=mContext.getResources().getDimensionPixelSize(R.dimen.order_anim_offset1);
    	int offset2=mContext.getResources().getDimensionPixelSize(R.dimen.order_anim_offset2);
    	
    	// The end translation moves the QR image's left edge to offset1 in window coordinates,
    	// assuming it starts untranslated: with outRect.left 500 and offset1 120 it ends at
    	// translationX -380.
    	ObjectAnimator anim = ObjectAnimator.ofFloat(orderQrImg, "translationX", 0.0f, offset1-outRect.left);
    	anim.setDuration(400);
    	anim.setInterpolator(new AccelerateDecelerateInterpolator());
    	
    	// The help image is made visible before its rectangle is read, because a view that is not
    	// shown has no visible rect to measure.
    	if (orderQrHelp.getVisibility() != View.VISIBLE){
    		orderQrHelp.setVisibility(View.VISIBLE);
    	}
    	
    	Rect outRect2 = new Rect();
    	orderQrHelp.getGlobalVisibleRect(outRect2);
    	
    	// The help image overshoots toward offset2 over 2000 ms while its alpha rises from 0 to 1
    	// over 1700 ms, so it is fully opaque before the slide settles.
    	ObjectAnimator anim2 = ObjectAnimator.ofFloat(orderQrHelp, "translationX", 0.0f, offset2 - outRect2.left);
    	anim2.setInterpolator(new OvershootInterpolator());
    	anim2.setDuration(2000);
    	
    	ObjectAnimator anim3=ObjectAnimator.ofFloat(orderQrHelp,"alpha",0.0f,1.0f);
    	anim3.setDuration(1700);
    	
        AnimatorSet set = new AnimatorSet();
        set.playTogether(anim, anim2,anim3);
        set.addListener(new AnimatorListenerAdapter() {
        	@Override
        	public void onAnimationStart(Animator animation) {
        		// The tip texts switch as soon as the animations begin rather than when they
        		// finish.
        		updateTip();
        	}
        });
        set.start();
        
    }
    
    private void updateTip() {
        orderTip2.setVisibility(View.GONE);
        orderTip2Img.setVisibility(View.GONE);
        orderTip3Img.setVisibility(View.VISIBLE);
        orderTip3.setVisibility(View.VISIBLE);
        orderTip4.setVisibility(View.VISIBLE);
    }
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	switch(keyCode){
	    	case KeyEvent.KEYCODE_BACK:
			case KeyEvent.KEYCODE_B:
			case KeyEvent.KEYCODE_DPAD_CENTER:
				dismiss();
				break;
				default:
					return super.onKeyDown(keyCode, event);
    	}
    	// The three handled keys are consumed here; every other key falls through to the default
    	// dialog handling.
    	return true; 							
    }
}
