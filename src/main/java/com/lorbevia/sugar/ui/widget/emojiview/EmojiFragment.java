/*
 * One page of the emoji grid. newInstance stores its emoji list in the arguments under "emoji".
 * initViews reads the list back, appends a delete entry and builds the adapter. bindViews attaches
 * that adapter to a 7-column grid, so it depends on initViews having run first. Taps go to the
 * EmojiView listener as a selection or a delete.
 */
package com.lorbevia.sugar.ui.widget.emojiview;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.Emoji;
import com.lorbevia.sugar.ui.base.BaseFragment;
import com.lorbevia.sugar.ui.widget.GridItemDecoration;
import com.lorbevia.sugar.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class EmojiFragment extends BaseFragment {
    private Unbinder unbinder;
    private List<Emoji> emojis;
    private EmojiAdapter adapter;
    /**
     * This may stay null, and clicks are then ignored. EmojiView sets it both on new pages and on
     * pages restored by the FragmentManager.
     */
    private EmojiView.EmojiListener listener;

    @BindView(R.id.emoji_rv)
    RecyclerView mEmojiRv;

    public static EmojiFragment newInstance(ArrayList<Emoji> emojis) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("emoji", emojis);
        EmojiFragment emojiFragment = new EmojiFragment();
        emojiFragment.setArguments(bundle);
        return emojiFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_emoji;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // The arguments are present only when the fragment was created through newInstance.
        emojis = getArguments().getParcelableArrayList("emoji");
        // The last cell acts as the delete key
        emojis.add(new Emoji("delete", -1));
        adapter = new EmojiAdapter();
        adapter.setNewData(emojis);
        adapter.setOnItemClickListener(this::onEmojiClicked);
    }

    private void onEmojiClicked(BaseQuickAdapter adapter, View view, int position) {
        if (listener == null) {
            return;
        }
        // The delete key is found by position rather than by name. For a full page of 20 emojis it
        // sits at position 20, the last index.
        if (position == emojis.size() - 1) {
            listener.onDelete();
        } else {
            listener.onEmojiSelected(emojis.get(position));
        }
    }

    @Override
    protected void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        // With 7 columns, a full page of 20 emojis plus the delete key gives exactly 21 cells, or
        // three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 7);
        int space = DensityUtils.dpToPx(12);
        mEmojiRv.setLayoutManager(layoutManager);
        // The column count passed to the decoration must match the layout manager's 7 for the
        // spacing to line up.
        mEmojiRv.addItemDecoration(new GridItemDecoration(space, 7));
        mEmojiRv.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {

    }

    public void setOnEmojiListener(EmojiView.EmojiListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is still null if bindViews never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
