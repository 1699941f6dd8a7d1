/*
 * Shows the invoice form for the items that ApplyInvoicingActivity placed on the shared
 * AfterSaleViewModel. The user picks a personal or enterprise heading through the radio buttons or
 * the description views beside them; choosing enterprise also shows the tax id row. Each radio
 * change and text edit reruns updateSubmitState, which enables submit only when the fields
 * required for the checked type are filled. The observer on the invoicing-applications data totals
 * the amounts and shows them with a two-colour unit suffix.
 */
package com.beltenor.xzccparent.ui.saleserv;

import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.ApplyInvoicingListBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import aftersale.AfterSaleViewModel;
import common.SpanRange;
import app.util.DrawableUtils;
import adapter.SimpleTextWatcher;

@Route(path = "/xzjy/sale_serv/invoicing")
public class InvoicingActivity extends BaseActivity {

    @BindView(R.id.radioPersonal)
    RadioButton radioPersonal;
    @BindView(R.id.radioPersonalDes)
    View radioPersonalDes;
    @BindView(R.id.radioEnterprise)
    RadioButton radioEnterprise;
    @BindView(R.id.radioEnterpriseDes)
    View radioEnterpriseDes;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.taxIdLayout)
    View taxIdLayout;
    @BindView(R.id.invoicingHeadEdit)
    EditText invoicingHeadEdit;
    @BindView(R.id.taxEdit)
    EditText taxEdit;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.submit)
    View submit;

    /**
     * RadioButton.toggle only checks an unchecked button and never unchecks it, so a repeated tap
     * keeps the choice. The group listener then runs.
     */
    private void onPersonalDesClick(View view) {
        radioPersonal.toggle();
    }

    private void onEnterpriseDesClick(View view) {
        radioEnterprise.toggle();
    }

    private void onRadioChanged(RadioGroup group, int checkedId) {
        // GONE removes the tax row from the layout entirely for personal invoices.
        taxIdLayout.setVisibility(checkedId == R.id.radioEnterprise ? View.VISIBLE : View.GONE);
        updateSubmitState();
    }

    private void updateSubmitState() {
        boolean en = false;
        // With nothing checked, the id is -1, no case matches and submit stays disabled. For
        // example, enterprise with a heading typed but an empty tax field also gives false.
        int id = radioGroup.getCheckedRadioButtonId();
        switch (id) {
            case R.id.radioEnterprise:
                en = invoicingHeadEdit.getText().length() > 0
                        && taxEdit.getText().length() > 0;
                break;
            case R.id.radioPersonal:
                en = invoicingHeadEdit.getText().length() > 0;
                break;
        }
        submit.setEnabled(en);
    }

    private void initData() {
        AfterSaleViewModel.Companion.getInstance().getInvoicingApplicationsData().observe(this, new Observer<List<ApplyInvoicingListBean>>() {
            @Override
            public void onChanged(List<ApplyInvoicingListBean> applyInvoicingListBeans) {
                // Amounts are parsed from strings, so a non-numeric amount makes Float.valueOf
                // throw NumberFormatException.
                float amt = 0;
                for (ApplyInvoicingListBean b : applyInvoicingListBeans) {
                    amt += Float.valueOf(b.getAmount());
                }
                // For example, "30" and "19.9" sum to 49.9, which is formatted as 49.90 followed
                // by the suffix character.
                String format = String.format("%.2f", amt) + "元";

                List<SpanRange> ranges = new ArrayList<>();
                // The digits never contain the suffix, so indexOf finds the appended one. In the
                // example it sits at index 5, giving ranges 0–5 in purple_874 and 5–6 in grey_999.
                ranges.add(new SpanRange(0, format.indexOf("元"), getResources().getColor(R.color.purple_874)));
                ranges.add(new SpanRange(format.indexOf("元"), format.length(), getResources().getColor(R.color.grey_999)));
                SpannableString span = DrawableUtils.buildColoredText(format, ranges);
                amount.setText(span);
            }
        });
    }

    @Override
    public void initData2() {
        radioPersonalDes.setOnClickListener(this::onPersonalDesClick);
        radioEnterpriseDes.setOnClickListener(this::onEnterpriseDesClick);
        radioGroup.setOnCheckedChangeListener(this::onRadioChanged);
        // Both fields revalidate after every edit, so clearing a required field disables submit
        // again.
        invoicingHeadEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
        taxEdit.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
        // The fromHtml overload that takes a flag exists only from API 24. Older devices use the
        // single-argument form with the same markup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tip.setText(Html.fromHtml("<font color='#909099'>1.请您仔细核对您填写的发票信息，发票一经开出，若非发票内容有误，原则上不予退换。若发票内容有误，请您在收到发票后7个工作日内，再次申请，</font><font color='#1D1D1F'>重开发票后不允许再次修改 </font><br>" +
                    "<font color='#909099'>2.按照新的信息重新开发票以后，原来的旧发票将作废，不能进行报销 <br>3.电子发票开通后会由对应的开发人员发送至您的微信，如有任何问题请及时联系我们 </font>", Html.FROM_HTML_MODE_LEGACY));
        }else{
            tip.setText(Html.fromHtml("<font color='#909099'>1.请您仔细核对您填写的发票信息，发票一经开出，若非发票内容有误，原则上不予退换。若发票内容有误，请您在收到发票后7个工作日内，再次申请，</font><font color='#1D1D1F'>重开发票后不允许再次修改 </font><br>" +
                    "<font color='#909099'>2.按照新的信息重新开发票以后，原来的旧发票将作废，不能进行报销 <br>3.电子发票开通后会由对应的开发人员发送至您的微信，如有任何问题请及时联系我们 </font>"));
        }
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sale_serv_invoicing;
    }
}
