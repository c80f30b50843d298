/*
 * Supplies pages to the com.youth.banner carousel from a list of strings. Each page holder wraps
 * one full-size ImageView built in code, with no layout inflation.
 */
package tw.edu.belnonia.act.Adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.youth.banner.adapter.BannerAdapter

class AdapterCarousel (val context : Context,val items : List<String>) :
    BannerAdapter<String,AdapterCarousel.BannerViewHolder>(items) {

    /**
     * The ImageView is the holder's root view, so the holder needs no separate layout.
     */
    class BannerViewHolder internal constructor(var imageView: ImageView) : RecyclerView.ViewHolder(imageView)
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        var holder: BannerViewHolder
        val imageView =  ImageView(context)
        /**
         * MATCH_PARENT on both axes lets the image fill the whole banner page. CENTER_CROP then
         * scales it to cover that page, keeping its aspect ratio and cropping any overflow.
         */
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP

        holder = BannerViewHolder(imageView)
        return holder
    }

    override fun onBindView(holder: BannerViewHolder?, data: String?, position: Int, size: Int) {
        TODO("Not yet implemented")
    }

}
