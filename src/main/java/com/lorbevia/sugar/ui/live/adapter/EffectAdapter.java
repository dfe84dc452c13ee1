/*
 * Shows a grid of face effects, each with an icon and a badge for its state, and highlights the
 * selected one. Tapping an effect in state 2 starts its download and switches it to state 4.
 * Download events later come back through onDownloadProgress, matched by path, and flip the state
 * again. Tapping any other effect that is not in state 4 selects it, notifies the SelectListener,
 * and may send its description to the MessageListener.
 */
package com.lorbevia.sugar.ui.live.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.en.download.core.Download;
import com.en.download.event.DownloadEvent;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.storage.FilePaths;
import live.callback.LiveCallbacks;

import java.util.List;

public class EffectAdapter extends BaseQuickAdapter<com.faceunity.entity.Effect, BaseViewHolder> {
  private MessageListener messageListener;
  private SelectListener selectListener;
  /**
   * -1 means nothing is selected; indexOf also gives -1 when the selected effect is not in the
   * list.
   */
  private int selectedPosition = -1;

  public EffectAdapter(@Nullable List<com.faceunity.entity.Effect> data) {
    super(R.layout.item_effect, data);
    if (data != null && !data.isEmpty()) {
      // The initial selection comes from the effect LiveCallbacks reports as selected.
      selectedPosition = data.indexOf(LiveCallbacks.getSelectedEffect());
    }
  }

  private void onItemClick(com.faceunity.entity.Effect item, int position, View view) {
    // State 2 shows the download badge; a tap marks the item as downloading and requests the file
    // into the effect directory.
    if (item.getState() == 2) {
      item.setState(4);
      notifyItemChanged(position);
      Download.Companion.getInstance().download(item.getPath(), FilePaths.getEffectDir(), null);
      return;
    }
    if (item.getState() == 4) {
      // 下载中
      return;
    }
    // Tapping the already-selected effect does nothing, so listeners are not notified twice.
    if (selectedPosition == position) {
      // 重复选择
      return;
    }
    List<com.faceunity.entity.Effect> effectList = getData();
    selectedPosition = position;
    com.faceunity.entity.Effect effect = effectList.get(selectedPosition);
    if (selectListener != null) {
      selectListener.onSelected(effect, position);
    }
    // A full refresh is needed because both the old and the new highlighted rows must redraw.
    notifyDataSetChanged();
    // State 1 items take their text from a string resource id, where 0 means none. Other states
    // use the plain desc text when it is not empty.
    if (item.getState() == 1 && item.getDescription() != 0) {
      messageListener.onMessage(mContext.getString(effect.getDescription()));
    } else if (item.getState() != 1 && !TextUtils.isEmpty(item.getDesc())) {
      messageListener.onMessage(item.getDesc());
    }
  }

  public void addEffects(List<com.faceunity.entity.Effect> effects) {
    getData().addAll(effects);
    // The selection is recomputed after appending, because the selected effect may be among the
    // new items.
    selectedPosition = getData().indexOf(LiveCallbacks.getSelectedEffect());
    notifyDataSetChanged();
  }

  @Override
  protected void convert(@NonNull BaseViewHolder helper, com.faceunity.entity.Effect item) {
    // Position comes from the first entry equal to the item, not from the holder.
    int position = getData().indexOf(item);
    ConstraintLayout clIcon = helper.getView(R.id.cl_icon);
    AppCompatImageView ivIcon = helper.getView(R.id.iv_icon);
    AppCompatImageView ivBadge = helper.getView(R.id.iv_badge);
    // Clears any spin animation left on a recycled badge.
    ivBadge.clearAnimation();
    // State 1 items use a bundled icon resource and no badge; all other states load the icon from
    // a URL.
    if (item.getState() == 1) {
      ivIcon.setImageResource(item.getIconId());
      ivBadge.setVisibility(View.INVISIBLE);
    } else {
      GlideHelper.loadImage(mContext, item.getIconUrl(), ivIcon);
      switch (item.getState()) {
        case 2:
          ivBadge.setImageResource(R.drawable.ic_badge_download);
          ivBadge.setVisibility(View.VISIBLE);
          break;
        case 3:
          ivBadge.setVisibility(View.INVISIBLE);
          break;
        case 4:
          ivBadge.setImageResource(R.drawable.ic_badge_downloading);
          ivBadge.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_circle_round));
          ivBadge.setVisibility(View.VISIBLE);
          break;
      }
    }
    // The click handler captures the position computed for this bind.
    clIcon.setOnClickListener(view -> {
      onItemClick(item, position, view);
    });
    // Position 0 never gets the highlight ring, even when it is the selection.
    if (selectedPosition == position && selectedPosition != 0) {
      clIcon.setBackgroundResource(R.drawable.bg_oval_effect);
    } else {
      // Resource 0 removes the background left by a previously highlighted row.
      clIcon.setBackgroundResource(0);
    }
  }

  public void onDownloadProgress(DownloadEvent event) {
    String url = event.getUrl();
    for (int i = 0; i < getData().size(); i++) {
      // State 1 items are skipped, since they have no download to match.
      if (getData().get(i).getState() == 1) continue;
      if (TextUtils.equals(getData().get(i).getPath(), url)) {
        // Event state 2 replaces the item's path with the event's path and sets state 3. Event
        // state 3 returns the item to state 2 so it can be tapped again. Each matching row is
        // redrawn.
        if (event.getState() == 2) {
          getData().get(i).setState(3);
          getData().get(i).setPath(event.getPath());
          notifyItemChanged(i);
        } else if (event.getState() == 3) {
          getData().get(i).setState(2);
          notifyItemChanged(i);
        }
      }
    }
  }

  public void setMessageListener(MessageListener messageListener) {
    this.messageListener = messageListener;
  }

  public void setSelectListener(SelectListener selectListener) {
    this.selectListener = selectListener;
  }

  public interface SelectListener {
    void onSelected(com.faceunity.entity.Effect effect, int position);
  }

  public interface MessageListener {
    void onMessage(String message);
  }
}
