/*
 * Lays out two prize cards, each hidden until setFirstItemData or setSecondItemData fills it. Both
 * setters go through setData. setData fills the title, picture, description, validity and
 * instructions from the result's award and shows an award icon for any status other than
 * NOT_AWARDED. It then branches on the award type: a material prize shows a QR bitmap from the
 * hosting activity plus the awarded code, while either virtual type hides the QR image and shows
 * the redeem code.
 */
package com.ralsadex.appstore.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralsadex.appstore.activities.MyGiftActivity;
import com.ralsadex.appstore.bean.NewPlayerWinningResult;
import com.ralsadex.gamecenter.R;

import org.apache.commons.lang3.StringUtils;

public class GiftPageView extends LinearLayout {

    private View firstGiftView;
    private View secondGiftView;
    public GiftPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public GiftPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftPageView(Context context) {
        this(context, null);
    }
    
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_gift_page, this);
        firstGiftView = findViewById(R.id.first_item);
        secondGiftView = findViewById(R.id.second_item);
        // INVISIBLE rather than GONE keeps each card's space reserved while it is still empty.
        firstGiftView.setVisibility(View.INVISIBLE);
        secondGiftView.setVisibility(View.INVISIBLE);
    }

    public void setFirstItemData(NewPlayerWinningResult results) {
        setData(results, firstGiftView);
        firstGiftView.setVisibility(View.VISIBLE);
    }

    public void setSecondItemData(NewPlayerWinningResult results) {
        setData(results, secondGiftView);
        secondGiftView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Fills the child views of one card; callers pass one of the two card views, and the same card
     * can be filled again.
     */
    private void setData(NewPlayerWinningResult result, View view) {

        TextView title = (TextView) view.findViewById(R.id.gift_item_title);
        ImageView icon = (ImageView) view.findViewById(R.id.gift_item_img);
        TextView decription = (TextView) view.findViewById(R.id.gift_item_text);

        TextView validity = (TextView) view.findViewById(R.id.gift_validity);
        TextView instructions = (TextView) view.findViewById(R.id.gift_instructions);
        ImageView qrview = (ImageView) view.findViewById(R.id.gift_qr_code);
        TextView award_code = (TextView) view.findViewById(R.id.award_code);
        ImageView tlvipicon = (ImageView) view.findViewById(R.id.award_icon);
        String awardedcode = result.getAwardedcode();
        String redeemcode = result.getRedeemcode();
        String status = result.getStatus();
        
        // The comparison ignores case, so "not_awarded" also hides the icon; a null or empty
        // status hides it too.
        if(StringUtils.isNotEmpty(status) && !status.equalsIgnoreCase("NOT_AWARDED")) {
            tlvipicon.setVisibility(View.VISIBLE);
        } else {
            tlvipicon.setVisibility(View.INVISIBLE);
        }

        title.setText(result.getNewsimplebigwheelgameaward().getName());
        ImageLoader.getInstance().displayImage(result.getNewsimplebigwheelgameaward().getPicurl(), icon);
        decription.setText(result.getNewsimplebigwheelgameaward().getDescription());
        String validtime = result.getNewsimplebigwheelgameaward().getValidtime();
        // An empty validity skips the update, so the view keeps whatever text it had.
        if(!StringUtils.isEmpty(validtime))
        validity.setText(Html.fromHtml("<font color=\"#fff800\">"+"有效期："+"</font>"+validtime));
        instructions.setText(result.getNewsimplebigwheelgameaward().getInstructions());
        // Types other than MATERIAL and the two virtual ones change neither the QR image nor the
        // code view.
        if (result.getNewsimplebigwheelgameaward().getType().equals("MATERIAL")) {
            // The cast requires this view to live in a MyGiftActivity, which supplies the QR
            // bitmap.
            qrview.setImageBitmap(((MyGiftActivity) getContext()).getQrBitmap());
            // An empty code leaves award_code's text and visibility as they were.
            if (StringUtils.isNotEmpty(awardedcode)) {
                award_code.setText(awardedcode);
                award_code.setVisibility(View.VISIBLE);
            }

        } else if (result.getNewsimplebigwheelgameaward().getType()
                .equals("VIRTUAL_MULTIPLE_USE") ||result.getNewsimplebigwheelgameaward().getType().equals("VIRTUAL_SINGLE_USE")) {
            qrview.setVisibility(View.GONE);
            if (StringUtils.isNotEmpty(redeemcode)) {
                award_code.setText(redeemcode);
                award_code.setVisibility(View.VISIBLE);
            }
        }
    }
}
