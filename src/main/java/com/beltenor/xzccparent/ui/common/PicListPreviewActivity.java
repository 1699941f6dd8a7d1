/*
 * A bare activity that supplies its layout and binds a RecyclerView; initData2 does nothing, so
 * the list gets no adapter or data.
 */
package com.beltenor.xzccparent.ui.common;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.base.BaseActivity;

public class PicListPreviewActivity extends BaseActivity {



    @BindView(R.id.list)
    RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_list_preview;
    }

    @Override
    public void initData2() {

    }



}
