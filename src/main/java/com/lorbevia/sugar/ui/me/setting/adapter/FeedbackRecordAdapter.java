/*
 * Binds one feedback record row. The row shows the user's feedback (time, optional text, optional
 * image) and an optional reply block (time, text, image). Rows are recycled, so each branch sets
 * the visibility of the views it touches explicitly instead of relying on the layout's defaults.
 * The reply image and the feedback image are registered as child-click targets for the adapter's
 * owner.
 */
package com.lorbevia.sugar.ui.me.setting.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.FeedbackRecord;
import com.lorbevia.sugar.loader.GlideHelper;
import com.lorbevia.sugar.util.TimeUtils;

public class FeedbackRecordAdapter extends BaseQuickAdapter<FeedbackRecord, BaseViewHolder>
{

    public FeedbackRecordAdapter()
    {
        super(R.layout.item_feedback_record);
    }

    /**
     * Makes the view visible before loading because a recycled row may have hidden it. It passes a
     * corner value of 8 and the same default banner drawable for both fallback slots.
     */
    private void loadImage(String imageUrl, AppCompatImageView imageView)
    {
        imageView.setVisibility(View.VISIBLE);
        GlideHelper.loadRoundedCornersAll(mContext, imageUrl, 8, R.drawable.img_default_banner, R.drawable.img_default_banner, imageView);
    }

    /**
     * Calling this is also what makes a time label reappear after an earlier bind hid it, since it
     * forces the view visible.
     */
    private void setTime(AppCompatTextView textView, long time, String pattern)
    {
        textView.setVisibility(View.VISIBLE);
        String date = TimeUtils.formatDate(time, pattern);
        textView.setText(date);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FeedbackRecord item)
    {
        View replyRoot = helper.getView(R.id.fd_parent);
        AppCompatTextView replyTime = helper.getView(R.id.ai_reply_time);
        TextView replyText = helper.getView(R.id.ai_reply_text);
        AppCompatImageView replyImg = helper.getView(R.id.ai_reply_img);
        AppCompatTextView feedbackTime = helper.getView(R.id.ai_feedback_time);
        TextView feedbackText = helper.getView(R.id.ai_feedback_text);
        AppCompatImageView feedbackImg = helper.getView(R.id.ai_feedback_image);

        helper.addOnClickListener(R.id.ai_reply_img, R.id.ai_feedback_image);
        // 回复
        String replyMsg = item.getReplyText();
        String replyImage = item.getReplyImg();
        // 反馈
        String feedbackMsg = item.getFeedbackText();
        String feedbackImage = item.getFeedbackImg();
        // 处理回复消息的显示和隐藏
        if (TextUtils.isEmpty(replyMsg) && TextUtils.isEmpty(replyImage))
        {
            replyRoot.setVisibility(View.GONE);
            replyTime.setVisibility(View.GONE);
            replyText.setVisibility(View.GONE);
            replyImg.setVisibility(View.GONE);
        }
        else
        {
            // Three cases follow. Reply text "ok" with an empty image URL takes the first case: it
            // hides the image and shows the text and the time. An image with no text takes the
            // second case. When both are present, the third case shows both.
            if (TextUtils.isEmpty(replyImage))
            {
                replyRoot.setVisibility(View.VISIBLE);
                replyImg.setVisibility(View.GONE);
                replyText.setVisibility(View.VISIBLE);
                replyText.setText(replyMsg);
                long replyTimeStamp = item.getReplyTime();
                setTime(replyTime, replyTimeStamp, "yyyy/MM/dd HH:mm");
            }
            else if (TextUtils.isEmpty(replyMsg))
            {
                replyRoot.setVisibility(View.VISIBLE);
                // The image view becomes visible inside loadImage, not here.
                replyText.setVisibility(View.GONE);
                // Load the reply image
                loadImage(replyImage, replyImg);
                long replyTimeStamp = item.getReplyTime();
                setTime(replyTime, replyTimeStamp, "yyyy/MM/dd HH:mm");
            }
            else
            {
                replyRoot.setVisibility(View.VISIBLE);
                replyText.setVisibility(View.VISIBLE);
                replyText.setText(replyMsg);
                loadImage(replyImage, replyImg);
                long replyTimeStamp = item.getReplyTime();
                setTime(replyTime, replyTimeStamp, "yyyy/MM/dd HH:mm");
            }
        }
        // The feedback time is shown for every record, even one with neither text nor image.
        long feedbackTimeStamp = item.getFeedbackTime();
        // Set the feedback time
        setTime(feedbackTime, feedbackTimeStamp, "yyyy/MM/dd HH:mm");

        // Text and image are toggled on their own, so a record with only an image shows just the
        // time and the image.
        if (TextUtils.isEmpty(feedbackMsg))
        {
            feedbackText.setVisibility(View.GONE);
        }
        else
        {
            feedbackText.setVisibility(View.VISIBLE);
            feedbackText.setText(feedbackMsg);
        }
        if (TextUtils.isEmpty(feedbackImage))
        {
            feedbackImg.setVisibility(View.GONE);
        }
        else
        {
            // Load the feedback image
            loadImage(feedbackImage, feedbackImg);
        }
    }
}
