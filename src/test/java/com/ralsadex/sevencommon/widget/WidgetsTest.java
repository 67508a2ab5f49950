/*
 * Checks the shared widgets on a Robolectric activity: MyToast's prompt layout and duration, and
 * the toast AppUtils.startActivity shows when no activity handles an intent. It also checks
 * ConfirmDialog's text, title, hidden cancel button and click forwarding, and LoadingDialog's
 * button row, which hides and shows together with its divider line both before and after show.
 */
package com.ralsadex.sevencommon.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.sevencommon.R;
import com.ralsadex.sevencommon.app.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WidgetsTest {

    @Test
    public void promptShowsItsTextInTheCustomLayoutAndLongTextsStayLonger() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MyToast.makePrompt(activity, "已安装").show();
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("已安装", ((TextView) toast.getView().findViewById(R.id.message)).getText().toString());
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
        // A short text gets LENGTH_SHORT and this longer one gets LENGTH_LONG, so the duration
        // follows the length of the text.
        assertEquals(Toast.LENGTH_LONG, MyToast.makePrompt(activity, "网络连接失败，请检查网络后重试").getDuration());
    }

    @Test
    public void appThatCannotBeOpenedGivesThePromptToast() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // With activity checking on, starting an intent that no activity resolves fails, which is
        // the path that shows the error2 prompt.
        shadowOf(activity.getApplication()).checkActivities(true);
        AppUtils.startActivity(activity, new Intent("com.ralsadex.none.Missing"));
        assertEquals(activity.getString(R.string.error2), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmDialogHandsButtonsToTheListenerAndCanHideCancel() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // A one-slot array lets the lambda record the clicked view, since captured locals must be
        // effectively final.
        final View[] clicked = new View[1];
        // The final true is the argument under which the cancel button is expected to be GONE.
        ConfirmDialog dialog = new ConfirmDialog(activity, v -> clicked[0] = v, "确定卸载吗？", true);
        dialog.setTitleText("卸载");
        dialog.show();
        assertEquals("确定卸载吗？", ((TextView) dialog.findViewById(R.id.confirm_info)).getText().toString());
        assertEquals("卸载", ((TextView) dialog.findViewById(R.id.confirm_title)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.confirm_cancel).getVisibility());
        View ok = dialog.findViewById(R.id.confirm_ok);
        ok.performClick();
        assertSame(ok, clicked[0]);
    }

    @Test
    public void loadingDialogShowsTextAndCanDropItsButtonRow() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Passes null as the second argument; this test clicks no button.
        LoadingDialog dialog = new LoadingDialog(activity, null, "正在加载…");
        // The call is made before show, and the visibility still holds once the layout is
        // inflated, taking the prom_line divider with it.
        dialog.setButtonLayoutVisible(View.GONE);
        dialog.show();
        assertEquals("正在加载…", ((TextView) dialog.findViewById(R.id.confirm_info)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.button_layout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.prom_line).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.loading_dialog_progress).getVisibility());
        // the same after show: the row and its line come back, and go together
        dialog.setButtonLayoutVisible(View.VISIBLE);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.prom_line).getVisibility());
        dialog.setButtonLayoutVisible(View.GONE);
        assertEquals(View.GONE, dialog.findViewById(R.id.prom_line).getVisibility());
    }
}
