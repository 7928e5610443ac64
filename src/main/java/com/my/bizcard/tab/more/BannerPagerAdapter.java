/*
 * Pages through a list of banners, inflating one banner_item per position and loading its image
 * with Glide, scaled with fitCenter. Tapping a banner opens its link. setPrimaryItem hands the
 * current page's view to the CustomPager so the pager can size itself to that page, which means
 * the container must be a CustomPager.
 */
package com.my.bizcard.tab.more;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.my.bizcard.R;
import com.my.bizcard.common.ui.NewPopupWebviewActivity;
import com.my.bizcard.common.ui.PopupWebviewActivity;
import com.my.bizcard.tab.more.item.BannerItem;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<BannerItem> banners;
    /**
     * Starts at -1 so the first primary page, whose position is at least 0, is always passed to
     * the pager.
     */
    private int selectedPosition = -1;

    /**
     * Keeps the given list itself; getCount and the click handler read it at the time they run.
     */
    public BannerPagerAdapter(Context context, ArrayList<BannerItem> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        LinearLayout banner = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.banner_item, container, false);
        ImageView product = banner.findViewById(R.id.iv_banner);
        DrawableRequestBuilder<String> builder = Glide.with(context).load(banners.get(position).getImageUrl());

        builder.fitCenter();
        builder.into(product);

        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looked up at click time, using the position captured when the page was built.
                BannerItem banner = banners.get(position);
                // A null or empty link does nothing. The service flag is checked first, so a flag
                // of "y" or "Y" opens NewPopupWebviewActivity even for a link with a store prefix.
                // With any other flag, a link with one of the two store prefixes goes to
                // ACTION_VIEW, and every other link opens PopupWebviewActivity.
                if (banner.getLinkUrl() != null && !banner.getLinkUrl().isEmpty()) {
                    Intent intent;
                    if (banner.getServiceFlag() != null && banner.getServiceFlag().equalsIgnoreCase("Y")) {
                        intent = new Intent(context, NewPopupWebviewActivity.class);
                        intent.putExtra("SERVICE", banner.getLinkUrl());
                        context.startActivity(intent);
                    } else if (banner.getLinkUrl().startsWith("market://details") || banner.getLinkUrl().startsWith("https://play.google.com/store/apps/")) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getLinkUrl())));
                    } else {
                        intent = new Intent(context, PopupWebviewActivity.class);
                        intent.putExtra("WEB_URL", "4");
                        intent.putExtra("POPUP_URL", banner.getLinkUrl());
                        context.startActivity(intent);
                    }
                }
            }
        });
        container.addView(banner);
        return banner;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison
        // matches a view to its key.
        return view == object;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // Skips the hand-off when the same position is reported again, so the pager does not
        // request a new layout for a page it already follows.
        if (position != selectedPosition) {
            LinearLayout banner = (LinearLayout) object;
            CustomPager pager = (CustomPager) container;
            if (banner != null) {
                selectedPosition = position;
                pager.setHeaderView(banner);
            }
        }
    }
}
