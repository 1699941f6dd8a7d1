/*
 * Binds text chat messages through the stock provider, then caps the width of the message TextView
 * so that long text wraps before reaching the screen edge.
 */
package message;

import android.widget.TextView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;

import io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.message.TextMessage;

import java.util.List;

import app.util.DensityUtil2;

public class MaxWidthTextProvider extends TextMessageItemProvider {

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder,
                                                ViewHolder parentHolder,
                                                TextMessage content,
                                                UiMessage message,
                                                int position,
                                                List<UiMessage> list,
                                                IViewProviderListener<UiMessage> listener) {
        // The superclass binds the text first, and the width cap is applied afterwards to that
        // same view.
        super.bindMessageContentViewHolder(holder, parentHolder, content, message, position, list, listener);

        // 设置 TextView 的最大宽度
        TextView textView = (TextView) holder.getView(R.id.rc_text);
        // The cap is the screen width minus the dp2px result for 106; for example, 1080 minus 318
        // gives 762.
        textView.setMaxWidth(DensityUtil2.getScreenWidth(BaseApp.getContext()) - DensityUtil2.dp2px(BaseApp.getContext(),106));
    }
}
