/*
 * A confirmation screen with no data of its own. launch starts it with an empty intent, and
 * tapping either the cancel button or the close icon finishes it.
 */
package com.beltenor.xzccparent.ui.contacts;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.base.BaseActivity;

public class CommentFinishActivity extends BaseActivity {

    /**
     * Nothing needs loading, since the layout alone defines the screen.
     */
    @Override
    public void initData2() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_finish;
    }

    @OnClick({R.id.btn_cancel, R.id.iv_close})
    protected void clickEvent(View view) {
        int id = view.getId();
        // The id check repeats the ids listed in @OnClick, so a view added there but not here does
        // nothing when tapped.
        if (id == R.id.btn_cancel || id == R.id.iv_close) {
            finish();
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, CommentFinishActivity.class);
        context.startActivity(intent);
    }
}
