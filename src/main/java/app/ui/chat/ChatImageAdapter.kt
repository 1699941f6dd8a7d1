/*
 * Binds a list of image URL strings to rounded thumbnails. convert loads each URL with Glide into
 * the item's image view and posts a resize, and adjustSquareSize then copies the measured width
 * into the height so each cell is square.
 */
package app.ui.chat

import android.content.Context
import com.bumptech.glide.Glide
import com.beltenor.xzccparent.R
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2
import com.beltenor.xzccparent.view.SquareRoundImageView

class ChatImageAdapter(context: Context?, datas: List<String>?) :
    CommonBaseAdapter<String>(context, datas, false) {
    override fun convert(holder: ViewHolder2, data: String, position: Int) {
        val ivImage: SquareRoundImageView = holder.getView(R.id.iv_image)
        // Posting waits until the view has been measured; read synchronously during bind,
        // measuredWidth could still be 0 and no height would be set.
        ivImage.post {
            adjustSquareSize(ivImage)
        }
        Glide.with(mContext)
            .load(data)
            .placeholder(R.drawable.ic_load_img_default)
            .into(ivImage)
    }

    // 动态调整为正方形
    private fun adjustSquareSize(iv: SquareRoundImageView) {
        val width = iv.measuredWidth
        // While the view is still unmeasured (width 0) the height is left alone, but the corner
        // radii below are applied either way.
        if (width > 0) {
            val params = iv.layoutParams
            params.height = width
            iv.layoutParams = params
            iv.requestLayout()
        }
        iv.setRadii(8, 8, 8, 8)
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_conversation_image
    }
}
