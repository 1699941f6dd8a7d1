/*
 * Tests the after-sales progress detail screen: a finished application shows its record with no
 * actions, an open one takes a new message, and an open one can be withdrawn. openApplication
 * makes a fresh application through ApiClient, so the message and withdraw tests each work on
 * their own record. open routes to the detail with that id and waits for a text that appears only
 * once it has loaded, and dialogOf finds the message sheet or the confirm dialog. Each step waits
 * on the backend's answer before asserting.
 */
package com.beltenor.xzccparent.ui.saleserv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.IdBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiClient;
import app.api.ChatManager;
import testsupport.Backend;
import testsupport.Views;

/** A4: an application's progress, leaving a message and withdrawing it. */
@RunWith(RobolectricTestRunner.class)
public class SaleServProgressDetailActivityTest {
    @Rule
    public Backend backend = new Backend();

    /** As a row of the progress list opens it. */
    private SaleServProgressDetailActivity open(String id, String shown) {
        // param_type 0 and the application id in param_order_id are the extras that open sends.
        ARouter.getInstance().build("/xzjy/sale_serv/progress_detail")
                .withInt("param_type", 0).withString("param_order_id", id).navigation();
        Intent intent = Backend.started();
        SaleServProgressDetailActivity detail = Robolectric.buildActivity(SaleServProgressDetailActivity.class, intent).setup().get();
        // The caller passes a text that appears only after loading, such as the message count or
        // the state.
        Backend.await(() -> Views.shows(detail, shown));
        return detail;
    }

    /** An open application on 传承营·第一期, made through the app's client. */
    private String openApplication() throws Exception {
        // openApplication logs in itself, so tests that call it need no separate login.
        backend.loginAs("13800000001", "abc12345", 0);
        // An AtomicReference carries the id out of the callback, since an anonymous class can only
        // capture effectively final locals.
        AtomicReference<String> id = new AtomicReference<>();
        ApiClient.submitSaleServ("od1", "st2", "希望转到周末班", "", new ChatManager.UserInfoCallback<IdBean>() {
            @Override
            public void success(IdBean t) {
                id.set(t.getId());
            }

            @Override
            public void fail(String e) {
                // A failed submit becomes an AssertionError with the backend's message.
                throw new AssertionError(e);
            }
        });
        // The id is null until success has stored it, so this holds the test until the submit is
        // answered.
        Backend.await(() -> id.get() != null);
        return id.get();
    }

    private static Dialog dialogOf(SaleServProgressDetailActivity detail) {
        // Idling first attaches the dialog shown by the click before the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                return ((DialogFragment) f).getDialog();
            }
        }
        // Unlike sheet in the apply test, a missing dialog fails at once instead of returning
        // null.
        throw new AssertionError("no dialog");
    }

    @Test
    public void aFinishedApplicationShowsItsRecordOnly() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        // A finished application has two messages on record, so the count text marks the load.
        SaleServProgressDetailActivity detail = open("as-1", "2 条留言");
        assertTrue(Views.shows(detail, "已完成"));
        assertTrue(Views.shows(detail, "请问可以转到周六上午吗？"));
        assertTrue(Views.shows(detail, "转班"));
        // Once the application is finished, neither withdraw nor add-message is offered.
        assertEquals(View.GONE, detail.findViewById(R.id.revoke).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.addRemarks).getVisibility());
    }

    @Test
    public void aMessageIsAddedToTheApplication() throws Exception {
        // A new application starts with no messages.
        SaleServProgressDetailActivity detail = open(openApplication(), "0 条留言");
        detail.findViewById(R.id.addRemarks).performClick();
        Dialog chat = dialogOf(detail);
        ((EditText) chat.findViewById(R.id.edit)).setText("请尽快处理");
        chat.findViewById(R.id.submit).performClick();
        // Waits for any toast, then checks it is the send-success text.
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // The count rising to one shows the screen reloaded the messages after sending.
        Backend.await(() -> Views.shows(detail, "1 条留言"));
        assertTrue(Views.shows(detail, "请尽快处理"));
    }

    @Test
    public void withdrawingClosesTheApplication() throws Exception {
        String id = openApplication();
        SaleServProgressDetailActivity detail = open(id, "处理中");
        // Withdraw asks for confirmation in a dialog first.
        detail.findViewById(R.id.revoke).performClick();
        Dialog confirm = dialogOf(detail);
        confirm.findViewById(R.id.confirm).performClick();
        // Confirming finishes the screen, and the test waits for that before opening the id again.
        Backend.await(detail::isFinishing);

        // Opening the same id again shows the withdrawn state and no withdraw button.
        SaleServProgressDetailActivity again = open(id, "已撤回");
        assertEquals(View.GONE, again.findViewById(R.id.revoke).getVisibility());
    }

    @Test
    public void aMessageSheetClosedBeforeTheAnswerLeavesTheScreenWorking() throws Exception {
        SaleServProgressDetailActivity detail = open(openApplication(), "0 条留言");
        detail.findViewById(R.id.addRemarks).performClick();
        Dialog chat = dialogOf(detail);
        ((EditText) chat.findViewById(R.id.edit)).setText("请尽快处理");
        chat.findViewById(R.id.submit).performClick();
        // The sheet is closed right after submit, before the answer arrives.
        chat.findViewById(R.id.back).performClick();
        // The count still updates, so the answer is handled after the sheet is gone.
        Backend.await(() -> Views.shows(detail, "1 条留言"));
    }
}
