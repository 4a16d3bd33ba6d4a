/*
 * Screen for entering a whole-number amount. The amount is copied into tvMoney as it is typed and
 * checked against an optional min–max range before it is returned as an int. The caller passes the
 * starting amount as a String and the range as a Parcelable; the same key then carries the int
 * result back.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.MindMoneyRange;

import app.util.ToastUtils;
import app.context.ContextManager;
import app.base.presenter.Presenter;

public class MoreMoneyActivity extends MiBaseActivity {

    /**
     * The same key is used for the incoming String amount and the outgoing int result, so callers
     * must read the result with getIntExtra.
     */
    public final static String EXTRA_MORE_MONEY_RESULT = "EXTRA_MORE_MONEY_RESULT";
    private final static String EXTRA_MONEY_RANGE = "EXTRA_MONEY_RANGE";

    @BindView(R.id.etMoney)
    public EditText etMoney;
    @BindView(R.id.tvMoney)
    public TextView tvMoney;

    private String initialMoney;
    private MindMoneyRange moneyRange;

    @Override
    public int getLayout() {
        return R.layout.mi_activity_more_money;
    }

    @Override
    public void initData() {
        super.initData();
        initialMoney = getIntent().getStringExtra(EXTRA_MORE_MONEY_RESULT);
        moneyRange = getIntent().getParcelableExtra(EXTRA_MONEY_RANGE);
    }

    @Override
    public void initViews() {
        super.initViews();

        etMoney.setText(initialMoney);
        tvMoney.setText(initialMoney);
        // Puts the caret after any preset text; a null or empty amount places it at 0.
        etMoney.setSelection(TextUtils.isEmpty(initialMoney) ? 0 : initialMoney.length());

        if (moneyRange != null) {
            // With a range of 10 to 200 the hint reads "10-200".
            etMoney.setHint(moneyRange.getMindMinAmount() + "-" + moneyRange.getMindMaxAmount());
        }

        // 0 is a fully transparent color, so the title bar shows no background.
        titleBar.setBackgroundColor(0);
        titleBar.setOnReturnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the return arrow always reports RESULT_CANCELED with no data.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors every edit into tvMoney.
                tvMoney.setText(s);
            }
        });
    }

    public static void startForResult(Activity activity, MindMoneyRange range, String money, int reqCode) {
        Intent intent = new Intent(activity, MoreMoneyActivity.class);
        intent.putExtra(EXTRA_MORE_MONEY_RESULT, money);
        intent.putExtra(EXTRA_MONEY_RANGE, range);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public int getTitleResId() {
        return R.string.mi_more_money;
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @OnClick(R.id.btnSure)
    public void onViewClicked() {
        try {
            String inputMoneyStr = String.valueOf(etMoney.getText());
            if (TextUtils.isEmpty(inputMoneyStr)) {
                ToastUtils.showShort(ContextManager.getContext(), "请输入金额");
                return;
            }
            // Integer.valueOf throws NumberFormatException on non-digits or on values beyond int
            // range, such as "3000000000". The catch below turns that into the error toast.
            int money = Integer.valueOf(inputMoneyStr);

            if (moneyRange != null) {
                // Both bounds are inclusive: with 10 to 200, both 10 and 200 pass and 201 is
                // rejected. With no range, any int is accepted.
                if (money < moneyRange.getMindMinAmount() || money > moneyRange.getMindMaxAmount()) {
                    ToastUtils.showShort(ContextManager.getContext(), String.format("请输入%s-%s之间的金额", moneyRange.getMindMinAmount(), moneyRange.getMindMaxAmount()));
                    return;
                }
            }

            Intent intent = new Intent();
            intent.putExtra(EXTRA_MORE_MONEY_RESULT, money);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            ToastUtils.showShortRes(ContextManager.getContext(), R.string.mi_money_error);
        }
    }
}
