/*
 * Lets the user pick a quantity with the D-pad: each right press adds one, each left press
 * subtracts one, and the count is written to a text view. The count starts at 2 and has no lower
 * or upper bound in this code. The confirm button and the back key both just dismiss the dialog;
 * the chosen count is kept in a private field and no accessor exposes it.
 */
package com.ralsadex.appstore.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.gamecenter.R;

public class PurchaseGoodsNumDialog extends AlertDialog {
	private int goods_nums=2;
	private TextView purchaseGoodsSelectnum=null;
	private Button confirmBtn=null;
	private ImageView purchaseLeftDirect=null;
	private ImageView purchaseRightDirect=null;
	private LinearLayout  purchaseNumLayout1=null;
	public PurchaseGoodsNumDialog(Context context){
    	super(context, R.style.apDialog);
    }
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_purchase_goods_num);
        purchaseGoodsSelectnum=(TextView)findViewById(R.id.purchase_goods_selectnum);
        purchaseRightDirect=(ImageView)findViewById(R.id.purchase_right_direct);
        purchaseLeftDirect=(ImageView)findViewById(R.id.purchase_left_direct);
        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PurchaseGoodsNumDialog.this.dismiss();
			}
		});
        
        purchaseNumLayout1=(LinearLayout)findViewById(R.id.purchase_num_layout1);
        // Focus goes to the number row so that left and right key presses reach this dialog
        // instead of moving focus to the confirm button.
        purchaseNumLayout1.requestFocus();
        purchaseRightDirect.setBackgroundResource(R.drawable.purchase_right_direct_focus);
        purchaseLeftDirect.setBackgroundResource(R.drawable.purchase_left_direct_focus);
        
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	// Back is matched on every action, so both its down and its up event call dismiss.
    	if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
    		dismiss();
            return true;         
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
        	if(event.getAction() == KeyEvent.ACTION_DOWN) {
        		// Only ACTION_DOWN changes the count; the matching ACTION_UP goes to the default
        		// dispatch.
        		goods_nums++;
        		// The label is rewritten only when the new count is nonzero, so stepping from 1
        		// down to 0 leaves "1 " on screen while the field holds 0.
        		if(goods_nums!=0)
        		purchaseGoodsSelectnum.setText(goods_nums+" ");
        		return true;
        	}
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
        	if(event.getAction() ==KeyEvent.ACTION_DOWN) {
        		goods_nums--;
        		if(goods_nums!=0)
        		purchaseGoodsSelectnum.setText(goods_nums+" ");
        		return true;
        	}
        }
        return super.dispatchKeyEvent(event);  
    }
}
