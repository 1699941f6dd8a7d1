/*
 * Shows a dialog in which the parent writes feedback about a coach, who is passed as the
 * serializable "data" argument. onCreateView inflates the layout, puts the coach's name in the
 * title, and wires the cancel and submit buttons. Submit trims the input and rejects empty text
 * with a toast. Otherwise it sends the text through ApiClient.submitFeedback, prefixed with the
 * coach's name and with an empty list. Success shows a toast and closes the dialog; failure shows
 * a toast and leaves it open.
 */
package feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.CardCoachInfo;

import java.util.ArrayList;

import app.api.ApiClient;
import app.api.ChatManager;
import app.util.ToastUtil;

/* Missing own class (the coach page's "疑问反馈" opens it): a dialog where the parent writes a
 * question or complaint about the coach passed as the "data" argument (CardCoachInfo); it is sent
 * as feedback naming the coach. */
public class FeedbackDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_coach_feedback, container, false);
        // Missing arguments or a missing coach give a null coach, and the name used in the title
        // and prefix becomes empty.
        CardCoachInfo coach = getArguments() == null ? null : (CardCoachInfo) getArguments().getSerializable("data");
        String coachName = coach == null ? "" : coach.getServiceCoachName();
        TextView titleView = view.findViewById(R.id.tv_feedback_title);
        titleView.setText("对指导师" + coachName + "的疑问反馈");
        EditText inputView = view.findViewById(R.id.et_feedback_content);
        view.findViewById(R.id.tv_feedback_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_feedback_submit).setOnClickListener(v -> {
            String content = inputView.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showToast(getContext(), "请输入反馈内容");
                return;
            }
            // The coach's name is put in a bracketed prefix ahead of the text, so the feedback
            // says which coach it concerns. The empty list means nothing else is attached.
            ApiClient.submitFeedback("【指导师" + coachName + "】" + content, new ArrayList<>(), new ChatManager.UserInfoCallback<String>() {
                @Override
                public void success(String data) {
                    ToastUtil.showToast(getContext(), "反馈已提交");
                    // Closes with state loss allowed because the callback can arrive after the
                    // host has saved its state.
                    dismissAllowingStateLoss();
                }

                @Override
                public void fail(String msg) {
                    // The dialog stays open with the text still in place, so the parent can press
                    // submit again.
                    ToastUtil.showToast(getContext(), "提交失败，请稍后再试");
                }
            });
        });
        return view;
    }
}
