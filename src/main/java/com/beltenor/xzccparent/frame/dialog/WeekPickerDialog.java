/*
 * Dialog fragment that takes a PlanData from its arguments and copies its week list before the
 * base class finishes setup.
 */
package com.beltenor.xzccparent.frame.dialog;

import android.os.Bundle;
import androidx.annotation.Nullable;

import com.beltenor.xzccparent.frame.dialog.base.BaseDialogFragment;
import com.beltenor.xzccparent.model.bean.PlanData;
import com.beltenor.xzccparent.model.bean.WeekNumBean;

import java.util.ArrayList;
import java.util.List;

public class WeekPickerDialog extends BaseDialogFragment {

    private PlanData planData;
    private List<WeekNumBean> weekNums;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        // The arguments must hold a PlanData under "data". Missing arguments or another type
        // throws here.
        planData = (PlanData) getArguments().get("data");
        weekNums = new ArrayList<>();
        // A null week list leaves weekNums empty rather than null.
        if (planData.getWeekNumList() != null) {
            weekNums.addAll(planData.getWeekNumList());
        }

        super.onActivityCreated(savedInstanceState);
    }
}
