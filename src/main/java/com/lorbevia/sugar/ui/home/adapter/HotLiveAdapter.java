/*
 * Binds a mixed list of live-anchor rows and banner rows, choosing the layout and the binder from
 * each item's type code. Selection moves a highlight overlay between anchor rows: onItemSelected
 * and onItemDeselected change the visible overlay and the Anchor's select flag together, so
 * convert can redraw the overlay from the flag when a row is rebound. Data positions leave out
 * header views, so the view lookups and the insert notification add the header count. getAnchors
 * and getAnchorPosition give callers an anchor-only view of the list, with banners skipped.
 */
package com.lorbevia.sugar.ui.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.Anchor;
import com.lorbevia.sugar.data.model.HotBanner;
import com.lorbevia.sugar.data.model.Live;
import com.lorbevia.sugar.data.model.UserBase;
import com.lorbevia.sugar.util.NumberFormatter;
import com.lorbevia.sugar.loader.BannerImageLoader;
import com.lorbevia.sugar.loader.GlideHelper;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HotLiveAdapter extends BaseLiveAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Handed to each banner when it is bound; see bindBanner.
     */
    private OnBannerListener bannerListener;

    public HotLiveAdapter(List<MultiItemEntity> data) {
        super(data);
    }

    /**
     * Shows the overlay on the new row first, then hides the old row's overlay and clears its
     * flag, and finally records the new index and sets its flag.
     */
    @Override
    public void onItemSelected(int position) {
        super.onItemSelected(position);
        // position is a data index, not an adapter position; rows other than type 1 (banners) are
        // ignored and the current selection stays as it was.
        MultiItemEntity data = getData().get(position);
        if (data.getItemType() != 1) {
            return;
        }
        // getViewByPosition takes an adapter position, hence the header offset; it gives null when
        // the row is not laid out, and then only the flag set below records the selection.
        View llSelect = getViewByPosition(getHeaderLayoutCount() + position, R.id.ll_select);
        if (llSelect != null) {
            llSelect.setVisibility(View.VISIBLE);
        }
        if (selectedPosition != RecyclerView.NO_POSITION) {
            View preSelect = getViewByPosition(getHeaderLayoutCount()
                    + selectedPosition, R.id.ll_select);
            if (preSelect != null) {
                // The old item's overlay is hidden when its view is on screen; its select flag is
                // cleared either way, so the overlay stays hidden when it is rebound.
                preSelect.setVisibility(View.INVISIBLE);
            }
            // The bounds and type checks cover a list that changed since the old index was stored,
            // such as a banner now sitting at that index.
            if (selectedPosition < getData().size() && getData().get(selectedPosition) instanceof Anchor) {
                ((Anchor) getData().get(selectedPosition)).setSelect(false);
            }
        }
        selectedPosition = position;
        // The cast holds because type 1 items are Anchor instances, which convert also relies on.
        Anchor anchor = (Anchor) data;
        anchor.setSelect(true);
    }

    @Override
    public void onItemDeselected(int position) {
        super.onItemDeselected(position);
        MultiItemEntity data = getData().get(position);
        if (data.getItemType() != 1) {
            return;
        }
        View llSelect = getViewByPosition(getHeaderLayoutCount()
                + position, R.id.ll_select);
        if (llSelect != null) {
            llSelect.setVisibility(View.INVISIBLE);
        }
        // RecyclerView.NO_POSITION is -1, the same "nothing selected" value the base class starts
        // with.
        selectedPosition = RecyclerView.NO_POSITION;
        Anchor anchor = (Anchor) data;
        anchor.setSelect(false);
    }

    /**
     * Items with any type code other than 1 or 2 bind nothing.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        int type = item.getItemType();
        // 1 = live anchor, 2 = banner
        switch (type) {
            case 2:
                bindBanner(helper, (HotBanner) item);
                break;
            case 1:
                bindAnchor(helper, (Anchor) item);
                break;
        }
    }

    /**
     * The item's own type code becomes the view type, which onCreateDefViewHolder turns into a
     * layout through getLayoutId.
     */
    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    private int getLayoutId(int viewType) {
        switch (viewType) {
            case 2:
                return R.layout.item_live_square_banner;
            case 1:
                return R.layout.item_live_square_normal;
        }
        // Any other code yields 0, which is not a valid resource id, so only types 1 and 2 can be
        // inflated.
        return 0;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Anchor rows have no banner view, so getView finds nothing for them; only banner rows
        // stop auto-play when their holder is recycled.
        Banner banner = holder.getView(R.id.banner);
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    /**
     * Type 2 joins the library's fixed types (header, footer, empty, loading), which the library
     * gives the full row width in grid layouts.
     */
    @Override
    protected boolean isFixedViewType(int type) {
        return super.isFixedViewType(type) || type == 2;
    }

    /**
     * Returns a new list of the anchors in data order, with banners left out; empty data gives an
     * empty list.
     */
    public List<Anchor> getAnchors() {
        List<Anchor> anchors = new ArrayList<>();
        if (!getData().isEmpty()) {
            for (MultiItemEntity item : getData()) {
                if (item.getItemType() == 1) {
                    anchors.add((Anchor) item);
                }
            }
        }
        return anchors;
    }

    // Maps an adapter position to a position among the live items by skipping other item types
    public int getAnchorPosition(int position) {
        if (position == 0) {
            return position;
        }
        int i = 0, newPosition = position;
        // Every item before position is scanned, whatever the count of skipped banners.
        while (i < position) {
            if (getData().get(i).getItemType() != 1) {
                newPosition --;
            }
            i ++;
        }
        // Example: with data [anchor, banner, anchor, anchor] and position 3, only index 1 is not
        // type 1, so newPosition drops from 3 to 2. Position 0 returns 0 at once, without checking
        // its type.
        return newPosition;
    }

    public void addItem(int position, MultiItemEntity item) {
        if (position < 0 || position > getData().size()) {
            // An out-of-range position appends. With 5 items, position 9 or -1 becomes 5, and with
            // one header the insert is notified at adapter position 6.
            position = getData().size();
        }
        getData().add(position, item);
        // The data position is shifted by the header count to reach the adapter position.
        notifyItemInserted(position + getHeaderLayoutCount());
    }

    private void bindBanner(@NonNull BaseViewHolder holder, HotBanner item) {
        Banner banner = holder.getView(R.id.banner);
        // Loader, images and listener are set again on every bind because a recycled banner holder
        // may have shown another HotBanner.
        banner.setImageLoader(new BannerImageLoader());
        banner.setImages(item.getBanners());
        // The listener is read at bind time, so setBannerListener must run before banners are
        // bound; a banner that is already bound keeps the listener it got then, possibly null.
        banner.setOnBannerListener(bannerListener);
        banner.start();
    }

    private void bindAnchor(@NonNull BaseViewHolder holder, Anchor item) {
        TextView textTag = holder.getView(R.id.text_tag);
        TextView textPk = holder.getView(R.id.text_pk);
        TextView textCount = holder.getView(R.id.text_count);
        TextView textTitle = holder.getView(R.id.text_title);
        ImageView ivFire = holder.getView(R.id.iv_fire);
        ImageView ivHappy = holder.getView(R.id.iv_happy);
        LinearLayoutCompat llSelect = holder.getView(R.id.ll_select);
        Live live = item.getLive();
        if (live != null) {
            textTitle.setText(live.getTitle());
            textCount.setText(NumberFormatter.formatCount(live.getAudienceCount()));
            GlideHelper.loadWithPlaceholder(mContext, live.getCover(), R.drawable.ic_placeholder_square_corner,
                    R.drawable.ic_placeholder_square_corner, (ImageView) holder.getView(R.id.iv_cover));
            List<String> tags = live.getTags();
            // A missing or empty tag list uses GONE so the row closes the gap; otherwise only the
            // first tag is shown.
            if (tags == null || tags.isEmpty()) {
                textTag.setVisibility(View.GONE);
            } else {
                textTag.setVisibility(View.VISIBLE);
                textTag.setText(tags.get(0));
            }
            // The PK and happy icons use INVISIBLE and keep their space, while the fire icon uses
            // GONE. The happy-time text follows the same hot flag as the fire icon, not
            // isHappyTime.
            textPk.setVisibility(live.inPk() ? View.VISIBLE : View.INVISIBLE);
            ivFire.setVisibility(live.isUseHotNow() ? View.VISIBLE : View.GONE);
            ivHappy.setVisibility(live.isHappyTime() ? View.VISIBLE : View.INVISIBLE);
            holder.setVisible(R.id.text_happy_time, live.isUseHotNow());
        } else {
            // Without a Live, each badge view is hidden, using the same GONE or INVISIBLE choice
            // as the "off" case above.
            textTag.setVisibility(View.INVISIBLE);
            textPk.setVisibility(View.INVISIBLE);
            ivFire.setVisibility(View.GONE);
            ivHappy.setVisibility(View.INVISIBLE);
            holder.setVisible(R.id.text_happy_time, false);
        }
        UserBase userBase = item.getUserBase();
        if (userBase != null) {
            holder.setText(R.id.text_name, userBase.getName());
        }
        // The overlay is redrawn from the Anchor's flag, so a row scrolled back into view shows
        // the selection that onItemSelected recorded while the row was off screen.
        llSelect.setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);
        // Taps on these child views go to the adapter's item-child click listener, not to the
        // plain item click listener.
        holder.addOnClickListener(R.id.layout_live, R.id.fl_cover, R.id.ll_info);
    }

    public void setBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
    }
}
