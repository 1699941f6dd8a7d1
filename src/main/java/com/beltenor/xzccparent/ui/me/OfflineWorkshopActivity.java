/*
 * Hosts a WorkShopListFragment, created with argument 1, in the f_content container.
 */
package com.beltenor.xzccparent.ui.me;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.ui.workshop.WorkShopListFragment;

/**
 * 我的工作坊列表
 */
public class OfflineWorkshopActivity extends BaseActivity {

    private void initView() {

        // After recreation the fragment manager restores the earlier fragment, so the list is
        // added only when the container is still empty.
        if (getSupportFragmentManager().findFragmentById(R.id.f_content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.f_content,
                    WorkShopListFragment.newInstance(1)).commit();
        }

    }

    @Override
    public void initData2() {
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_offline_workshop;
    }


}
