/*
 * Renders chat messages as two kinds of rows, picked by whether senderType is 1 (the user) or
 * anything else. getViewType maps each item to one of two companion constants, and getItemLayoutId
 * turns that constant into a layout. convert then fills the row with avatar and name from the user
 * or staff fields, the text content, a nested image grid built from a comma-separated string, and
 * the timestamp. Tapping a thumbnail opens a full-screen viewer over all images of that message.
 */
package app.ui.chat

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.flyjingfish.openimagelib.OpenImage
import com.beltenor.xzccparent.R
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2
import com.beltenor.xzccparent.model.bean.SaleServProgressDetailBean.MessageResult.MessageInfo
import com.beltenor.xzccparent.util.CustomPicPreviewActivity
import com.beltenor.xzccparent.view.UrlImageItem

class ChatMessageAdapter(
    context: Context?,
    private val datas: MutableList<MessageInfo>?
) : CommonBaseAdapter<MessageInfo>(context, datas, false) {


    override fun getViewType(position: Int, item: MessageInfo): Int {
        return if (item.senderType == 1) VIEW_TYPE_SELF else VIEW_TYPE_OTHER
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return if (viewType == VIEW_TYPE_SELF) {
            R.layout.item_conversation_self
        } else {
            R.layout.item_conversation
        }
    }

    override fun convert(holder: ViewHolder2, data: MessageInfo, position: Int) {
        val handleSelf = data.senderType == 1
        val iconUrl = if (handleSelf)data.userAvatar else data.staffAvatar
        val nickname = if (handleSelf)data.userName else data.staffName
        val iv_avatar = holder.getView<ImageView>(R.id.iv_avatar)
        Glide.with(mContext)
            .load(iconUrl)
            .placeholder(R.drawable.ic_info_default_avatar)
            .centerInside()
            .into(iv_avatar)
        holder.setText(R.id.tv_nickname, nickname ?: "")
        if (data.content.isNullOrEmpty()) {
            holder.setVisibility(R.id.tv_last_message, View.GONE)
        } else {
            holder.setVisibility(R.id.tv_last_message, View.VISIBLE)
            holder.setText(R.id.tv_last_message, data.content)
        }
        val rv_images = holder.getView<RecyclerView>(R.id.rv_images)
        val imagesStr = data.images
        if (imagesStr.isNullOrEmpty()) {
            rv_images.visibility = View.GONE
        } else {
            // For example "a.jpg, ,b.jpg" becomes [a.jpg, b.jpg]: pieces are trimmed and blanks
            // dropped.
            val images = imagesStr.split(",")
                .map {
                    it.trim()
                }.filter {
                    it.isNotEmpty()
                }
            // Built in the same order as images, so the click position of a thumbnail indexes the
            // matching entry in the viewer list.
            val mImageHolders = images.map {
                UrlImageItem(it)
            }
            // A string of only commas or spaces passes the earlier check but leaves this list
            // empty, so the grid is hidden here as well.
            if (images.isNullOrEmpty()) {
                rv_images.visibility = View.GONE
            } else {
                rv_images.visibility = View.VISIBLE
                // A new nested adapter is created on every bind, replacing whatever adapter a
                // recycled row still held.
                val imageAdapter = ChatImageAdapter(mContext, images)
                imageAdapter.setOnItemChildClickListener(R.id.iv_image) { itemHolder, _, position ->
                    OpenImage.with(mContext)
                        .setClickImageView(itemHolder.getView<ImageView>(R.id.iv_image))
                        .setClickPosition(position)
                        .setImageUrlList(mImageHolders)
                        .setOpenImageActivityCls(CustomPicPreviewActivity::class.java)
                        .show()
                }
                rv_images.adapter = imageAdapter
            }
        }
        // Every hyphen becomes a slash, so "a-b-c" is shown as "a/b/c".
        holder.setText(R.id.tv_time, data.createdAt.replace("-", "/"))
    }

    companion object {
        private const val VIEW_TYPE_SELF = 10086
        private const val VIEW_TYPE_OTHER = 10010
    }
}
