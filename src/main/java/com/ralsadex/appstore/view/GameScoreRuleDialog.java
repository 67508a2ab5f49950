/*
 * Shows a dialog whose body is a WebView rendering an HTML string resource, with a confirm button
 * that closes it. onCreate builds the layout, fills the WebView and gives it focus. Focus moving
 * onto the button is handed to the shared FocusAnim, and leaving the button hides the focus image.
 * The Back and B keys also close the dialog.
 */
package com.ralsadex.appstore.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.ralsadex.appstore.utils.FocusAnim;
import com.ralsadex.gamecenter.R;

public class GameScoreRuleDialog extends AlertDialog {

    /**
     * Kept from the constructor because initLayout needs it to build the FocusAnim.
     */
    private Context mContext;
    private WebView contentView;
    private Button confirmBtn;
    private FocusAnim mFocusAnim;

    public GameScoreRuleDialog(Context context) {
        super(context,R.style.apDialog);
        this.mContext = context;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_game_score_rule);
        initLayout();
    }
    
    private void initLayout(){
        contentView = (WebView)findViewById(R.id.score_describe);
        confirmBtn = (Button)findViewById(R.id.confirm);
        
        FocusImageView focus = (FocusImageView)findViewById(R.id.record_focus);
        mFocusAnim = new FocusAnim(focus, mContext, false);
        
        contentView.getSettings().setDefaultTextEncodingName("utf-8");
        contentView.setBackgroundColor(0); // 设置背景颜色 透明  
        
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                GameScoreRuleDialog.this.dismiss();
            }
        });
        
        confirmBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus passes the button to FocusAnim.enterFocus; losing it only hides
                // the focus image.
                if (hasFocus) {
                    mFocusAnim.enterFocus(v);
                } else {
                    mFocusAnim.getFocusImageView().setVisibility(View.INVISIBLE);
                }
            }
        });
        
        // The HTML comes from a string resource. The MIME type already names UTF-8, so loadData is
        // given null for the encoding.
        String mHtml = this.getContext().getResources().getString(R.string.usermanger_get_score_use);
        String mimeType = "text/html; charset=UTF-8";
        contentView.loadData(mHtml, mimeType, null);
        // Initial focus goes to the WebView rather than to the confirm button.
        contentView.requestFocus();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        // Back and B both dismiss and consume the event; every other key falls through to
        // AlertDialog's default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_B:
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
