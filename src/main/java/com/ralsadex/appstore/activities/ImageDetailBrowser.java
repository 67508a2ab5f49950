/*
 * Shows full-screen images in a ViewPager, one page per URL in the static ImageArray.imageList,
 * starting at the "image_item" extra. The list is read directly from ImageArray, both here and in
 * the adapter, so it must be filled before this screen starts. Each page is an ImageView sized
 * from dimension resources that loads its URL through ImageLoader, with this activity as the
 * loading listener. The arrows and the "n/total" label follow the selected page. dispatchKeyEvent
 * swallows keys that would move past either end or vertically.
 */
package com.ralsadex.appstore.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralsadex.appstore.utils.ImageArray;
import com.ralsadex.gamecenter.R;

import java.util.List;

public class ImageDetailBrowser extends BaseActivity implements ImageLoadingListener {
    private ViewPager pager;

    private MyPagerAdapter adapter;

    private ImageLoader imageLoader;

    private DisplayImageOptions options;// 异步加载图片参数

    private List<String> imageList;

    private ImageView arrowLeftView;

    private ImageView arrowRightView;

    private TextView pageNumberView;

    /**
     * The defaults 1280 and 720 are replaced in onCreate by dimension resources before any page is
     * created.
     */
    private int pictureWidth = 1280;

    private int pictureHeight = 720;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.appstore_imagebrowser);
        Intent intent = getIntent();
        // The start page defaults to 0 and is not checked against the list size.
        int current = intent.getIntExtra("image_item", 0);

        pictureWidth = getResources().getDimensionPixelOffset(R.dimen.app_browser_image_widht);
        pictureHeight = getResources().getDimensionPixelOffset(R.dimen.app_browser_image_height);

        imageLoader = ImageLoader.getInstance();
        options =
                new DisplayImageOptions.Builder().displayer(new FadeInBitmapDisplayer(500))
                        .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                        .build();

        imageList = ImageArray.imageList;
        pager = (ViewPager) findViewById(R.id.view_pager);
        arrowLeftView = (ImageView) findViewById(R.id.left_arrow);
        arrowRightView = (ImageView) findViewById(R.id.right_arrow);
        pageNumberView = (TextView) findViewById(R.id.page_number);
        adapter = new MyPagerAdapter();
        pager.setAdapter(adapter);
        pager.setCurrentItem(current);
        int size = imageList.size();
        // The label is 1-based. For example, current 2 of 5 images shows "3/5".
        pageNumberView.setText(current + 1 + "/" + size);
        if (size > 1) {
            // size - current counts the pages from current onward. For example, with 5 images a
            // current of 3 gives 2, so the right arrow shows; a current of 4 gives 1, so it stays
            // as laid out.
            if (size - current > 1) {
                arrowRightView.setVisibility(View.VISIBLE);
            }
            if (current > 0) {
                arrowLeftView.setVisibility(View.VISIBLE);
            }
        } else {
            // With zero or one image, both arrows are hidden.
            arrowRightView.setVisibility(View.INVISIBLE);
            arrowLeftView.setVisibility(View.INVISIBLE);
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Re-evaluated on every page change: the left arrow hides on the first page, the
                // right arrow hides on the last page, and the label is redrawn.
                if (position == 0) {
                    arrowLeftView.setVisibility(View.INVISIBLE);
                } else {
                    arrowLeftView.setVisibility(View.VISIBLE);
                }

                if (position == ImageArray.imageList.size() - 1) {
                    arrowRightView.setVisibility(View.INVISIBLE);
                } else {
                    arrowRightView.setVisibility(View.VISIBLE);
                }

                pageNumberView.setText(position + 1 + "/" + ImageArray.imageList.size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // The loaded bitmap is set here explicitly. A failed cast is only printed and leaves the
        // placeholder background.
        try {
            ((ImageView) view).setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) {
    }

    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The count is read live from ImageArray, not from the imageList field.
            return ImageArray.imageList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is the ImageView itself, as returned by instantiateItem.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(ImageDetailBrowser.this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(pictureWidth, pictureHeight);
            view.setLayoutParams(params);
            // The default drawable is set as the background, so it shows until the bitmap is drawn
            // over it.
            view.setBackgroundResource(R.drawable.image_browser_default);
            imageLoader.displayImage(ImageArray.imageList.get(position), view, options, ImageDetailBrowser.this);

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 屏蔽上下键，以及首页左键和末页右键
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            // Consuming the event stops the pager and focus search from acting. On an empty list,
            // size - 1 is -1, so item 0 is already at or past the end and right is blocked.
            if ((keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP)
                    || (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && pager.getCurrentItem() == 0)
                    || (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && pager.getCurrentItem() >= ImageArray.imageList
                            .size() - 1)) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
